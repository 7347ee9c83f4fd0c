/*
 * Builds the concrete binding for layout_pec_view_web. mapBindings fills a five-slot array: slot 0
 * is the FrameLayout root, and slots 1 to 4 are the two TextViews, the refresh layout and the
 * ViewPager, which go to the superclass. setVm keeps the view model but triggers no rebind.
 * invalidateAll sets a single dirty bit, and executeBindings clears it.
 */
package com.evrilia.mobilegraphview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.evrilia.mobilegraphview.BR;
import com.evrilia.mobilegraphview.R;
import com.evrilia.mobilegraphview.vm.PecViewWebViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Concrete binding with no expressions: vm is stored but drives no view.
 */
public class LayoutPecViewWebBindingImpl extends LayoutPecViewWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.empty_flag, 1);
    sViewsWithIds.put(R.id.first_show, 2);
    sViewsWithIds.put(R.id.fresh, 3);
    // These slots must match the casts on bindings[1] to bindings[4]. The size of 5 in the
    // mapBindings call includes the root.
    sViewsWithIds.put(R.id.view_pager, 4);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public LayoutPecViewWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutPecViewWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (SmartRefreshLayout) bindings[3]
        , (ViewPager) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the full-invalidate bit. Bit 0, mapped to vm, is never set in this class.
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
    // Returns true only when variableId equals BR.vm. Every other id is rejected with false.
    boolean variableSet = true;
    if (BR.vm == variableId) {
      // An object that is not a PecViewWebViewModel fails at this cast.
      setVm((PecViewWebViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable PecViewWebViewModel Vm) {
    // The value is only stored, with no dirty bit and no requestRebind, so the view is not
    // refreshed by this call.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions exist, so executing the bindings only clears the pending flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Every bit starts set until the constructor's invalidateAll narrows the value to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
