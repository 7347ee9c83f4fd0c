/*
 * Implements the data analysis fragment binding with one field of dirty bits, and rebuilds the
 * device list whenever the view model or its line list changes. Both setVm and a change in the
 * observed LiveData set a bit and request a rebind. executeBindings then snapshots and clears the
 * bits under the lock, re-reads vm.getLineListInfo() and re-registers the observer on that
 * LiveData in slot 0. It then passes the current list to RecycleBindingExt.setRecycle for
 * recycleviewDevice. The other widgets are only located and exposed, never bound.
 */
package com.evrilia.analysis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.analysis.BR;
import com.evrilia.analysis.R;

public class FragmentDataAnalysisLayoutBindingImpl extends FragmentDataAnalysisLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root and
    // slot 1 is recycleviewDevice, which is found through its binding tag rather than an id, so
    // neither appears here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top, 2);
    sViewsWithIds.put(R.id.company_choose, 3);
    sViewsWithIds.put(R.id.station_name, 4);
    sViewsWithIds.put(R.id.img_choose, 5);
    sViewsWithIds.put(R.id.edit, 6);
    sViewsWithIds.put(R.id.recyclerview_channel, 7);
    sViewsWithIds.put(R.id.text_flag, 8);
    sViewsWithIds.put(R.id.null_info, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The initial -1 is replaced by 0x4 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentDataAnalysisLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: the root, recycleviewDevice and the eight ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentDataAnalysisLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[3]
        , (EditText) bindings[6]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[9]
        , (RecyclerView) bindings[7]
        , (RecyclerView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags that mapBindings relied on. setRootTag then marks the root so bind can find
    // this binding again.
    this.mboundView0.setTag(null);
    this.recycleviewDevice.setTag(null);
    setRootTag(root);
    // Schedules a first pass, so setRecycle runs with a null list even before setVm is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. A full invalidation makes the other bits redundant, because
        // executeBindings tests all three together with mask 0x7.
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
    // Only BR.vm is accepted; any other id returns false so the caller learns the variable is not
    // part of this layout.
    if (BR.vm == variableId) {
      setVm((com.evrilia.analysis.vm.DataAnalysisViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.evrilia.analysis.vm.DataAnalysisViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // ORing keeps any pending list-change bit, so one pass covers both changes.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    // requestRebind schedules executeBindings rather than running it, so several changes in a row
    // lead to one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field and is registered in executeBindings. Any other slot
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeVmLineListInfo((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.component.bean.StationInfoBean>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmLineListInfo(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.component.bean.StationInfoBean>> VmLineListInfo, int fieldId) {
    // A LiveData change arrives with fieldId BR._all, and only that marks the list dirty.
    // Returning true asks the base class to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears under the lock, so a change during the pass sets fresh bits and
      // triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.ArrayList<com.evrilia.component.bean.StationInfoBean> vmGetLineListInfoGetValue = null;
    com.evrilia.analysis.vm.DataAnalysisViewModel vm = mVm;
    androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.component.bean.StationInfoBean>> vmLineListInfo = null;

    // Any of the three bits reloads the list. Dirty 0x1 from a LiveData update re-reads the value,
    // while dirty 0x2 after setVm may also switch which LiveData is observed.
    if ((dirtyFlags & 0x7L) != 0) {

            if (vm != null) {
              // read vm.getLineListInfo()
              vmLineListInfo = vm.getLineListInfo();
            }
        // Runs even when vmLineListInfo is null, so a previously observed LiveData is unregistered
        // when the view model is cleared or returns another instance.
        updateLiveDataRegistration(0, vmLineListInfo);

        if (vmLineListInfo != null) {
          // read vm.getLineListInfo().getValue()
          vmGetLineListInfoGetValue = vmLineListInfo.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

            // Passes the possibly null list and vm with item_measure_layout, whose binding
            // declares vm and item variables of matching types.
            com.evrilia.bfm.binding.RecycleBindingExt.setRecycle(this.recycleviewDevice, R.layout.item_measure_layout, vmGetLineListInfoGetValue,
                               (com.evrilia.bfm.recycle.IRecycleViewTypeCreator)null,
                               vm, (androidx.recyclerview.widget.RecyclerView.LayoutManager)null,
                               (com.evrilia.bfm.recycle.BindingRecycleAdapter)null);
    }
  }
  /* flag mapping
      flag 0 (0x1L): vm.lineListInfo
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
    flag mapping end*/
}
