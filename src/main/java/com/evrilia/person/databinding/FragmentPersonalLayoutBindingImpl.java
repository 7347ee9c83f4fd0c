/*
 * Fills the personal fragment binding's six view fields from the inflated tree and keeps dirty
 * flags that the code only sets and clears. The constructor maps the views by id, clears the root
 * tag and calls invalidateAll, which sets 0x2 and requests a rebind. executeBindings then zeroes
 * the flags. setVm and setVariable only store the view model.
 */
package com.evrilia.person.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.evrilia.component.view.CustomSwitch;
import com.evrilia.component.vm.BasePecViewModel;
import com.evrilia.person.BR;
import com.evrilia.person.R;

/**
 * Concrete binding with no expressions: vm is stored but drives no view.
 */
public class FragmentPersonalLayoutBindingImpl extends FragmentPersonalLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Values are indexes into the bindings array: 0 is the root and 1 to 6 are these views, so
    // mapBindings is asked for 7 slots.
    sViewsWithIds.put(R.id.exit, 1);
    sViewsWithIds.put(R.id.notification_message, 2);
    sViewsWithIds.put(R.id.report_layout, 3);
    sViewsWithIds.put(R.id.share_layout, 4);
    sViewsWithIds.put(R.id.update_layout, 5);
    sViewsWithIds.put(R.id.yinsi_layout, 6);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentPersonalLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentPersonalLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 0 means no observable fields; the six views follow in index order 1 to
    // 6.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (CustomSwitch) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root tag is cleared once mapping has read it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 1 (0x2) is set, so hasPendingBindings stays true until the next
        // executeBindings.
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
    // Only BR.vm is accepted; other ids return false and leave mVm unchanged.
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
    // Stores only: no flag is set and no rebind is requested.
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
   * All bits are set at first, but the constructor's invalidateAll narrows this to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
