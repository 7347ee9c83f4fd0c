/*
 * Finds the layout's views once in the constructor and runs a dirty-flag cycle that has nothing to
 * bind. The constructor maps the views, clears the root's lookup tag, attaches itself to the root
 * and calls invalidateAll, which sets bit 0x2 and schedules a rebind; executeBindings then just
 * clears the flags. Because setVm writes the field without touching the flags, hasPendingBindings
 * reports true after an invalidateAll and false again once executeBindings has run.
 */
package com.evrilia.monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.evrilia.monitor.BR;
import com.evrilia.monitor.R;
import com.evrilia.monitor.vm.MonitorViewModel;

/**
 * Concrete binding with no expressions: vm is stored but drives no view.
 */
public class FragmentMonitorLayoutBindingImpl extends FragmentMonitorLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The view with this id lands at index 1 of the bindings array; index 0 is the root.
    sViewsWithIds.put(R.id.frame_layout_monitor, 1);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public FragmentMonitorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills an array of 2 slots: the root and the frame
    // layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentMonitorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's lookup tag once it has been matched.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only vm is accepted; any other id returns false and leaves the binding unchanged.
    if (BR.vm == variableId) {
      setVm((MonitorViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable MonitorViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is registered and no change needs handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
   * rebind.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
