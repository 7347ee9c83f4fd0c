/*
 * Builds the binding for the event-choose layout. The constructor maps twenty views by id, hands
 * nineteen of them to the superclass and marks everything dirty. setVm, called directly or through
 * setVariable with BR.vm, stores the view model, sets dirty bit 0 and schedules a rebind.
 * executeBindings then reads two lists and two layout managers from the view model and feeds each
 * pair to RecycleBindingExt.setRecycle for the level and type RecyclerViews. The dirty flags are
 * the state shared between these steps: every change sets them under the binding's lock, and
 * executeBindings reads and clears them in one locked step.
 */
package com.evrilia.event.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evrilia.event.BR;
import com.evrilia.event.R;
import com.evrilia.event.view.EventChooseViewModel;

/**
 * Binds the level and type grids to the view model's lists (item_event_choose_layout rows, vm for
 * clicks, the vm's grid layout managers); every other view is only found by id.
 */
public class ViewEventChooseLayoutBindingImpl extends ViewEventChooseLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id's slot must match the cast applied to bindings[n] in the private constructor. The
    // array size of 20 covers the root at slot 0 plus these 19 views.
    sViewsWithIds.put(R.id.bg, 1);
    sViewsWithIds.put(R.id.confirm_level, 2);
    sViewsWithIds.put(R.id.confirm_type, 3);
    sViewsWithIds.put(R.id.date, 4);
    sViewsWithIds.put(R.id.img_level, 5);
    sViewsWithIds.put(R.id.img_type, 6);
    sViewsWithIds.put(R.id.info_level, 7);
    sViewsWithIds.put(R.id.info_type, 8);
    sViewsWithIds.put(R.id.level, 9);
    sViewsWithIds.put(R.id.level_recycle, 10);
    sViewsWithIds.put(R.id.reload_level, 11);
    sViewsWithIds.put(R.id.reload_type, 12);
    sViewsWithIds.put(R.id.text_level, 13);
    sViewsWithIds.put(R.id.text_time, 14);
    sViewsWithIds.put(R.id.text_type, 15);
    sViewsWithIds.put(R.id.time, 16);
    sViewsWithIds.put(R.id.top, 17);
    sViewsWithIds.put(R.id.type, 18);
    sViewsWithIds.put(R.id.type_recycle, 19);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ViewEventChooseLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ViewEventChooseLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // simply returns false.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[7]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[9]
        , (RecyclerView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (RelativeLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (RelativeLayout) bindings[18]
        , (RecyclerView) bindings[19]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 alone still falls inside the 0x3 mask tested in executeBindings, so a full
        // invalidate repeats the recycler setup even when vm has not changed.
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
    // Only BR.vm is accepted, and any other id returns false. An object of the wrong type passed
    // for vm fails at the cast.
    boolean variableSet = true;
    if (BR.vm == variableId) {
      setVm((EventChooseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable EventChooseViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // OR-ing keeps bits that are already pending. For example, after invalidateAll the flags
        // are 0x2 and become 0x3 here.
        mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told that vm changed, and then the rebind that will run
    // executeBindings is requested.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a copy and zeroing the flags under the lock means a setVm that arrives while the
      // code below runs sets a fresh bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EventChooseViewModel vm = mVm;
    java.util.ArrayList<com.evrilia.event.enumpkg.EventBean> vmLevelList = null;
    java.util.ArrayList<com.evrilia.event.enumpkg.EventBean> vmTypeList = null;
    RecyclerView.LayoutManager vmLayoutManager = null;
    RecyclerView.LayoutManager vmLayoutManager2 = null;

    // Either bit 0 (vm) or bit 1 (full invalidate) triggers the recycler setup. When no bit is
    // set, neither grid is touched.
    if ((dirtyFlags & 0x3L) != 0) {
        // When vm is null, the four locals stay null and setRecycle is still called, so both grids
        // are given null lists and null layout managers.
        if (vm != null) {
            // read vm.levelList, vm.typeList, vm.layoutManager, vm.layoutManager2
            vmLevelList = vm.getLevelList();
            vmTypeList = vm.getTypeList();
            vmLayoutManager = vm.getLayoutManager();
            vmLayoutManager2 = vm.getLayoutManager2();
        }
        // Both grids use the same item layout and the same vm; only the list and the layout
        // manager differ. The two null arguments mean no view-type creator and no prepared adapter
        // are supplied.
        com.evrilia.bfm.binding.RecycleBindingExt.setRecycle(this.levelRecycle, R.layout.item_event_choose_layout, vmLevelList, (com.evrilia.bfm.recycle.IRecycleViewTypeCreator)null, vm, vmLayoutManager, (com.evrilia.bfm.recycle.BindingRecycleAdapter)null);
        com.evrilia.bfm.binding.RecycleBindingExt.setRecycle(this.typeRecycle, R.layout.item_event_choose_layout, vmTypeList, (com.evrilia.bfm.recycle.IRecycleViewTypeCreator)null, vm, vmLayoutManager2, (com.evrilia.bfm.recycle.BindingRecycleAdapter)null);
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
