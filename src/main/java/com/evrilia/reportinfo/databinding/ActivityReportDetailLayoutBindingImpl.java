/*
 * Concrete binding for the detail layout that binds no expressions. It only picks out the five id
 * views from the inflated tree and stores the view model. mapBindings fills a six-slot array: slot
 * 0 is the root LinearLayout, and slots 1 to 5 follow the sViewsWithIds numbers. The private
 * constructor passes these slots to the superclass in its own parameter order. Dirty flags are
 * kept, but executeBindings only clears them.
 */
package com.evrilia.reportinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.reportinfo.BR;
import com.evrilia.reportinfo.R;
import com.evrilia.reportinfo.report.vm.ReportDetailViewModel;

public class ActivityReportDetailLayoutBindingImpl extends ActivityReportDetailLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout has no included layouts.
    sIncludes = null;
    // Each value is the slot index in the bindings array; slot 0 is taken by the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flag_text, 1);
    sViewsWithIds.put(R.id.cycle_text, 2);
    sViewsWithIds.put(R.id.left, 3);
    sViewsWithIds.put(R.id.right, 4);
    sViewsWithIds.put(R.id.web_view, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityReportDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root plus five id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityReportDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable is watched. Slots are reordered to match the
    // parameters, so cycleText takes slot 2 and flagText takes slot 1.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (WebView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the plain layout tag that the mapper checked; setRootTag then attaches this binding
    // to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation flag, separate from the vm flag 0x1.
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
    if (BR.vm == variableId) {
      setVm((ReportDetailViewModel) variable);
    }
    else {
      // Any id other than BR.vm is rejected by returning false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ReportDetailViewModel Vm) {
    // Only stores the model; no flag is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so clearing the flags is enough to make hasPendingBindings false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
