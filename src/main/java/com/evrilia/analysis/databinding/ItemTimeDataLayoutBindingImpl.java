/*
 * Binds a measure point row: the text view shows the item's text, while vm is accepted but no
 * expression reads it. setItem stores the value and sets a bit in mDirtyFlags. executeBindings
 * takes and clears the bits under the lock, then rewrites only the views whose bits were set.
 */
package com.evrilia.analysis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.BR;
import com.evrilia.analysis.R;

/**
 * A measure point row: the text shows item.text ("group-point"); vm drives no view.
 */
public class ItemTimeDataLayoutBindingImpl extends ItemTimeDataLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the icon is found by id, into slot 2; slots 0 and 1 hold the root and the text view,
    // which the constructor keeps as private fields.
    sViewsWithIds.put(R.id.icon, 2);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  private long mDirtyFlags = -1L;

  public ItemTimeDataLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemTimeDataLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 is the 'all' bit, and executeBindings tests 0x5, so a full invalidate rewrites the
        // text just as a new item does.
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
    // An id that is neither item nor vm returns false, so the caller knows the variable was not
    // taken.
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.evrilia.analysis.bean.DeviceNewBean) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.evrilia.analysis.vm.TimeDataViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.evrilia.analysis.bean.DeviceNewBean Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  public void setVm(@Nullable com.evrilia.analysis.vm.TimeDataViewModel Vm) {
    // The value is only stored: no bit is set and no rebind is requested, since no view depends on
    // vm.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step means a setter that runs during the bind
      // leaves its bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evrilia.analysis.bean.DeviceNewBean item = mItem;
    java.lang.String itemText = null;

    // 0x5 is the item bit plus the all bit: after setItem, 0x1 & 0x5 = 1, so the text is rebuilt;
    // with no bits set, nothing is written.
    if ((dirtyFlags & 0x5L) != 0) {

            // A null item leaves itemText null, and the text view is then given null text.
            if (item != null) {
              // read item.text
              itemText = item.getText();
            }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemText);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
    flag mapping end*/
}
