/*
 * Implements the measure row binding with three dirty bits: one for the view model, one for the
 * item and one for a full invalidation. setVm and setItem each store their value, set their bit
 * and request a rebind. executeBindings takes and clears the bits and writes item.getText() into
 * text. It then asks the view model for the item's status string and drawable and applies both to
 * the second text view. The status needs both variables, so while either is null that view gets
 * null text and no background.
 */
package com.evrilia.analysis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.BR;

public class ItemMeasureLayoutBindingImpl extends ItemMeasureLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // There is no id table, because each bound view is reached through its binding tag.
    sViewsWithIds = null;
  }

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  /**
   * Bit 0x1 is vm, 0x2 is item and 0x4 a full invalidation. The initial -1 is replaced by 0x4 in
   * the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ItemMeasureLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: 0 is the RelativeLayout root, 1 is text and 2 the status badge. None needs an id
    // map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemMeasureLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields, so later changes inside the item reach the row only when setItem or
    // invalidateAll runs again.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Clears the tags of the three bound views after mapping. setRootTag lets bind find this
    // binding from the root.
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Accepts vm and item; any other id returns false.
    if (BR.vm == variableId) {
      setVm((com.evrilia.analysis.vm.DataAnalysisViewModel) variable);
    }
    else if (BR.item == variableId) {
      setItem((com.evrilia.component.bean.StationInfoBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.evrilia.analysis.vm.DataAnalysisViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Sets only bit 0x1, which mask 0x6 excludes, so a new vm refreshes the status view but
      // leaves text untouched.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }
  public void setItem(@Nullable com.evrilia.component.bean.StationInfoBean Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x2 falls in both masks, so a new item refreshes both the text and the status.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so there is no field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taken and cleared under the lock, so a setter running during this pass schedules a fresh
      // pass.
      mDirtyFlags = 0;
    }
    com.evrilia.component.bean.StationInfoBean item = mItem;
    java.lang.String itemText = null;
    com.evrilia.analysis.vm.DataAnalysisViewModel vm = mVm;
    java.lang.String vmGetStatusDataItem = null;
    android.graphics.drawable.Drawable vmGetStatusBgItem = null;

    // Mask 0x6 means an item change or a full invalidation. After setVm alone, dirty is 0x1 and
    // 0x1 & 0x6 is 0, so the text is not rewritten.
    if ((dirtyFlags & 0x6L) != 0) {

            if (item != null) {
              // read item.text
              itemText = item.getText();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemText);
    }
    // Mask 0x7 means any bit. If vm or item is null, both locals stay null and the status view
    // loses its text and background.
    if ((dirtyFlags & 0x7L) != 0) {

            // read vm.getStatusData(item) and vm.getStatusBg(item): the device's online badge
            if (vm != null && item != null) {
              vmGetStatusDataItem = vm.getStatusData(item);
              vmGetStatusBgItem = vm.getStatusBg(item);
            }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmGetStatusDataItem);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, vmGetStatusBgItem);
    }
  }
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): item
      flag 2 (0x4L): null
    flag mapping end*/
}
