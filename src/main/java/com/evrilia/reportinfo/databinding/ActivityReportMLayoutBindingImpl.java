/*
 * Keeps two text views of the M report layout in step with the view model. flagText shows
 * vm.getText over three calendar LiveData values, and textCycle shows the name that vm.getNameById
 * returns for the chosen cycle's id. Each LiveData is observed in its own registration slot, 0 to
 * 3. A change sets that slot's bit in mDirtyFlags; setVm sets 0x10 and invalidateAll sets 0x20.
 * executeBindings snapshots the flags and uses masks to recompute and write only the text views
 * whose inputs changed, re-registering observers each time it rereads the model.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evrilia.reportinfo.BR;
import com.evrilia.reportinfo.R;
import com.evrilia.reportinfo.report.bean.CycleBean;
import com.evrilia.reportinfo.report.vm.ReportMViewModel;

import java.util.Calendar;

public class ActivityReportMLayoutBindingImpl extends ActivityReportMLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout has no included layouts.
    sIncludes = null;
    // Only the views without expressions are listed here. flagText and textCycle take slots 1 and
    // 2 through mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left, 3);
    sViewsWithIds.put(R.id.right, 4);
    sViewsWithIds.put(R.id.web_view, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityReportMLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: the root, the two bound text views and three id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityReportMLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 4 matches the four LiveData registration slots used in
    // executeBindings.
    super(bindingComponent, root, 4
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (WebView) bindings[5]
        );
    // Clears the marker tags on the bound views and the root once they have been located.
    this.flagText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textCycle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is in both update masks, so a full invalidation recomputes both texts.
        mDirtyFlags = 0x20L;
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
      setVm((ReportMViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ReportMViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x10 is the vm bit. It is in both masks, so a new model rereads all four LiveData and
      // re-registers their observers.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 end, 1 calendar, 2 cycle, 3
    // start. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeVmLiveMixCalendarEnd((MutableLiveData<Calendar>) object, fieldId);
      case 1 :
        return onChangeVmLiveCalendar((MutableLiveData<Calendar>) object, fieldId);
      case 2 :
        return onChangeVmCurrentChooseCycle((MutableLiveData<CycleBean>) object, fieldId);
      case 3 :
        return onChangeVmLiveMixCalendarStart((MutableLiveData<Calendar>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmLiveMixCalendarEnd(
      MutableLiveData<Calendar> VmLiveMixCalendarEnd, int fieldId) {
    // A LiveData change arrives as BR._all. Returning true after setting the bit asks for a
    // rebind; any other fieldId is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmLiveCalendar(MutableLiveData<Calendar> VmLiveCalendar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCurrentChooseCycle(MutableLiveData<CycleBean> VmCurrentChooseCycle,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmLiveMixCalendarStart(MutableLiveData<Calendar> VmLiveMixCalendarStart,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a change that arrives while binding sets
      // fresh bits and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String vmGetTextVmLiveCalendarVmLiveMixCalendarStartVmLiveMixCalendarEnd = null;
    MutableLiveData<CycleBean> vmCurrentChooseCycle = null;
    Calendar vmLiveMixCalendarEndGetValue = null;
    ReportMViewModel vm = mVm;
    Calendar vmLiveMixCalendarStartGetValue = null;
    MutableLiveData<Calendar> vmLiveMixCalendarEnd = null;
    MutableLiveData<Calendar> vmLiveCalendar = null;
    int vmCurrentChooseCycleGetCycleId = 0;
    MutableLiveData<Calendar> vmLiveMixCalendarStart = null;
    CycleBean vmCurrentChooseCycleGetValue = null;
    String vmGetNameByIdCycleId = null;
    Calendar vmLiveCalendarGetValue = null;

    // 0x3f covers all six flags.
    if ((dirtyFlags & 0x3fL) != 0) {

      // 0x3b is 0x1, 0x2, 0x8, 0x10 and 0x20: a calendar change, a new vm or full invalidation. A
      // change to only the cycle (0x4) skips this block.
      if ((dirtyFlags & 0x3bL) != 0) {
        if (vm != null) {
          vmLiveMixCalendarEnd = vm.getLiveMixCalendarEnd();
          vmLiveCalendar = vm.getLiveCalendar();
          vmLiveMixCalendarStart = vm.getLiveMixCalendarStart();
        }
        // When vm is null these are null, which drops any earlier observer in the slot.
        updateLiveDataRegistration(0, vmLiveMixCalendarEnd);
        updateLiveDataRegistration(1, vmLiveCalendar);
        updateLiveDataRegistration(3, vmLiveMixCalendarStart);

        if (vmLiveMixCalendarEnd != null) {
          vmLiveMixCalendarEndGetValue = vmLiveMixCalendarEnd.getValue();
        }
        if (vmLiveCalendar != null) {
          vmLiveCalendarGetValue = vmLiveCalendar.getValue();
        }
        if (vmLiveMixCalendarStart != null) {
          vmLiveMixCalendarStartGetValue = vmLiveMixCalendarStart.getValue();
        }

        if (vm != null) {
          // With a null vm or no calendar values, the arguments or the result stay null.
          vmGetTextVmLiveCalendarVmLiveMixCalendarStartVmLiveMixCalendarEnd = vm.getText(vmLiveCalendarGetValue, vmLiveMixCalendarStartGetValue, vmLiveMixCalendarEndGetValue);
        }
      }
      // 0x34 is 0x4, 0x10 and 0x20: a cycle change, a new vm or full invalidation.
      if ((dirtyFlags & 0x34L) != 0) {
        if (vm != null) {
          vmCurrentChooseCycle = vm.getCurrentChooseCycle();
        }
        updateLiveDataRegistration(2, vmCurrentChooseCycle);

        if (vmCurrentChooseCycle != null) {
          vmCurrentChooseCycleGetValue = vmCurrentChooseCycle.getValue();
        }
        // If there is no current cycle, the id stays 0 and getNameById(0) is still called.
        if (vmCurrentChooseCycleGetValue != null) {
          vmCurrentChooseCycleGetCycleId = vmCurrentChooseCycleGetValue.getCycleId();
        }
        if (vm != null) {
          vmGetNameByIdCycleId = vm.getNameById(vmCurrentChooseCycleGetCycleId);
        }
      }
    }
    // The same masks decide the writes, so each text view is set only when its own inputs were
    // flagged.
    if ((dirtyFlags & 0x3bL) != 0) {
      TextViewBindingAdapter.setText(this.flagText, vmGetTextVmLiveCalendarVmLiveMixCalendarStartVmLiveMixCalendarEnd);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.textCycle, vmGetNameByIdCycleId);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.liveMixCalendarEnd
      flag 1 (0x2L): vm.liveCalendar
      flag 2 (0x4L): vm.currentChooseCycle
      flag 3 (0x8L): vm.liveMixCalendarStart
      flag 4 (0x10L): vm
      flag 5 (0x20L): null
    flag mapping end*/
}
