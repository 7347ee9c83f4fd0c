/*
 * Locates the main layout's views once and runs a bind cycle with nothing to bind. The constructor
 * asks mapBindings for 5 slots, the root at 0 and the four views with ids at 1 to 4, and hands 1
 * to 4 to the parent constructor. It then clears the root's lookup tag, stores the binding on the
 * root and calls invalidateAll, which sets bit 0x2 and schedules a rebind. executeBindings only
 * resets the bits.
 */
package com.evrilia.pecapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evrilia.pecapp.BR;
import com.evrilia.pecapp.R;
import com.evrilia.pecapp.vm.MainViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Concrete binding with no expressions: vm is stored but drives no view.
 */
public class ActivityMainLayoutBindingImpl extends ActivityMainLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its index in the bindings array, and these indices decide the casts in the
    // constructor.
    sViewsWithIds.put(R.id.fresh_text, 1);
    sViewsWithIds.put(R.id.prepare_text, 2);
    sViewsWithIds.put(R.id.tab, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public ActivityMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TabLayout) bindings[3]
        , (ViewPager2) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Until the scheduled executeBindings runs, hasPendingBindings reports true.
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
    // Any id but BR.vm (2) returns false, BR.item included.
    if (BR.vm == variableId) {
      setVm((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable MainViewModel Vm) {
    // No dirty bit and no rebind, so changing vm leaves the views as they are.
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
   * All bits set until the constructor's invalidateAll overwrites them with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
