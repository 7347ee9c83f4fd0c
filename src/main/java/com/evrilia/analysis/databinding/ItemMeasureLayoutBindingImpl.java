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
    sViewsWithIds = null;
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemMeasureLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 is the RelativeLayout root and 1 is text. Neither needs an id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemMeasureLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clearing the tags stops the root and text from being looked up again as unbound views.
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
    // Stores vm without setting a dirty bit or requesting a rebind, because no expression in this
    // row reads it.
    this.mVm = Vm;
  }
  public void setItem(@Nullable com.evrilia.component.bean.StationInfoBean Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x2 is item. Together with 0x4 it forms the 0x6 mask checked in executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a setItem call during binding triggers
    // another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evrilia.component.bean.StationInfoBean item = mItem;
    java.lang.String itemText = null;

    if ((dirtyFlags & 0x6L) != 0) {

            // A null item binds null text and clears whatever the row showed before.
            if (item != null) {
              // read item.text
              itemText = item.getText();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemText);
    }
  }
  /* flag mapping
      flag 1 (0x2L): item
      flag 2 (0x4L): null
    flag mapping end*/
}
