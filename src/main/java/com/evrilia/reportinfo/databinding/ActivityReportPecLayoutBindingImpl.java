/*
 * Keeps flagText in step with three calendar LiveData values on the view model. setVm and each
 * LiveData change set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, re-registers the three LiveData in slots 0 to 2, and recomputes the
 * text from their current values. The slot numbers, the flag bits in the mapping comment and the
 * onFieldChange cases must stay aligned, or a change would mark the wrong bit.
 */
package com.evrilia.reportinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evrilia.reportinfo.BR;
import com.evrilia.reportinfo.R;
import com.evrilia.reportinfo.report.vm.ReportPecViewModel;

import java.util.Calendar;

/**
 * Binding whose flag_text shows vm.getText(liveCalendar, liveMixCalendarStart, liveMixCalendarEnd),
 * as ActivityReportMLayoutBindingImpl does.
 */
public class ActivityReportPecLayoutBindingImpl extends ActivityReportPecLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Uses indexes 2 to 9 here. Index 1 is flagText, which is not looked up by id, and 0 is the
    // root, so mapBindings is asked for 10 slots.
    sViewsWithIds.put(R.id.image, 2);
    sViewsWithIds.put(R.id.left, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
    sViewsWithIds.put(R.id.right, 5);
    sViewsWithIds.put(R.id.right_text, 6);
    sViewsWithIds.put(R.id.root, 7);
    sViewsWithIds.put(R.id.text, 8);
    sViewsWithIds.put(R.id.web_view, 9);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityReportPecLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityReportPecLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A localFieldCount of 3 gives one observable slot for each LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 3
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[3]
        , (ProgressBar) bindings[4]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[6]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[8]
        , (WebView) bindings[9]
        );
    // The tags on flagText and the root are cleared after mapping has read them.
    this.flagText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets flag 4 (0x10) alone. It lies inside the 0x1f mask, so the first executeBindings
        // fetches, registers and renders.
        mDirtyFlags = 0x10L;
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
      setVm((ReportPecViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ReportPecViewModel Vm) {
    // Sets flag 3 (0x8) and notifies BR.vm before asking for a rebind, so the text is recomputed
    // from the new model's LiveData.
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration indexes in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeVmLiveData(0x1L, fieldId);
      case 1 :
        return onChangeVmLiveData(0x2L, fieldId);
      case 2 :
        return onChangeVmLiveData(0x4L, fieldId);
    }
    return false;
  }
  /**
   * Only a change reported as BR._all marks the flag and returns true; any other fieldId returns
   * false.
   */
  private boolean onChangeVmLiveData(long flag, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags in one locked step means that changes arriving during the
      // work set new bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String vmGetText = null;
    ReportPecViewModel vm = mVm;
    MutableLiveData<Calendar> vmLiveMixCalendarEnd = null;
    MutableLiveData<Calendar> vmLiveCalendar = null;
    MutableLiveData<Calendar> vmLiveMixCalendarStart = null;

    // 0x1f covers all five flags, so any change recomputes everything. Example: liveCalendar posts
    // a value, slot 1 maps to 0x2, and 0x2 & 0x1f is 0x2, so this branch runs.
    if ((dirtyFlags & 0x1fL) != 0) {
      if (vm != null) {
        vmLiveMixCalendarEnd = vm.getLiveMixCalendarEnd();
        vmLiveCalendar = vm.getLiveCalendar();
        vmLiveMixCalendarStart = vm.getLiveMixCalendarStart();
      }
      // When vm is null, null is registered in all three slots, replacing any LiveData registered
      // there before.
      updateLiveDataRegistration(0, vmLiveMixCalendarEnd);
      updateLiveDataRegistration(1, vmLiveCalendar);
      updateLiveDataRegistration(2, vmLiveMixCalendarStart);

      if (vm != null) {
        // A LiveData that is null, or one holding null, passes null for that argument to getText.
        vmGetText = vm.getText(vmLiveCalendar == null ? null : vmLiveCalendar.getValue(),
            vmLiveMixCalendarStart == null ? null : vmLiveMixCalendarStart.getValue(),
            vmLiveMixCalendarEnd == null ? null : vmLiveMixCalendarEnd.getValue());
      }
      // Runs even when vm is null, which sets the text to null.
      TextViewBindingAdapter.setText(this.flagText, vmGetText);
    }
  }
  /**
   * All bits are set at first; invalidateAll in the constructor narrows this to 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.liveMixCalendarEnd
      flag 1 (0x2L): vm.liveCalendar
      flag 2 (0x4L): vm.liveMixCalendarStart
      flag 3 (0x8L): vm
      flag 4 (0x10L): null
    flag mapping end*/
}
