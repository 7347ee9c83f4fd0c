/*
 * Builds the concrete binding for layout_pec_view_slice_web. mapBindings fills a six-slot array:
 * slot 0 is the LinearLayout root, and slots 1 to 5 are the edit field, the refresh layout, the
 * inner LinearLayout, the RecyclerView and the TextView, all handed to the superclass. setVm
 * stores the view model without marking anything dirty. The only pending state is the dirty bit
 * set by invalidateAll, which executeBindings clears.
 */
package com.evrilia.mobilegraphview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evrilia.mobilegraphview.BR;
import com.evrilia.mobilegraphview.R;
import com.evrilia.mobilegraphview.vm.PecViewWebSliceViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Concrete binding with no expressions: vm is stored but drives no view.
 */
public class LayoutPecViewSliceWebBindingImpl extends LayoutPecViewSliceWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit, 1);
    sViewsWithIds.put(R.id.fresh, 2);
    sViewsWithIds.put(R.id.ll, 3);
    sViewsWithIds.put(R.id.recycle, 4);
    // The slots here must match the casts on bindings[1] to bindings[5]. The size of 6 in the
    // mapBindings call counts the root as well.
    sViewsWithIds.put(R.id.tv_dir, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public LayoutPecViewSliceWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutPecViewSliceWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (SmartRefreshLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 1, the full-invalidate bit, is ever set here. Bit 0, listed for vm, stays
        // unused.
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
    // Only BR.vm is recognised. For any other id the value is ignored and false is returned.
    boolean variableSet = true;
    if (BR.vm == variableId) {
      // A value that is not a PecViewWebSliceViewModel fails at this cast.
      setVm((PecViewWebSliceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable PecViewWebSliceViewModel Vm) {
    // The value is only stored. Because no rebind is requested, hasPendingBindings does not change
    // after this call.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions, running the bindings just resets the flags to 0.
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
