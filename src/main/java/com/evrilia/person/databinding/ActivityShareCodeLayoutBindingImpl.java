/*
 * Concrete share-code binding that captures only the root LinearLayout and tracks two dirty flags.
 * The constructor maps the single root slot, clears its tag and calls invalidateAll, which leaves
 * only flag 0x2 set and requests a rebind. executeBindings then resets the flags to 0, and setVm
 * stores the model without touching the flags.
 */
package com.evrilia.person.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.evrilia.component.vm.BasePecViewModel;
import com.evrilia.person.BR;
import com.evrilia.person.R;

/**
 * Concrete binding with no expressions: vm is stored but drives no view.
 */
public class ActivityShareCodeLayoutBindingImpl extends ActivityShareCodeLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The map is empty, so mapBindings fills only slot 0, the root, which is why it is asked for a
    // size of 1.
    sViewsWithIds = new SparseIntArray();
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityShareCodeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ActivityShareCodeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 0 means no observable fields, matching onFieldChange's constant false.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root tag is cleared once mapping has used it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 1 (0x2) is set, so hasPendingBindings stays true until executeBindings clears
        // it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.vm is accepted; any other id returns false and leaves mVm unchanged.
    if (BR.vm == variableId) {
      setVm((BasePecViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable BasePecViewModel Vm) {
    // Stores only, with no dirty flag and no rebind request.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * All bits are set at first, but invalidateAll in the constructor narrows this to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
