package androidx.databinding;

/**
 * The app's binding component, which the binding compiler writes per app; no module declares
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
