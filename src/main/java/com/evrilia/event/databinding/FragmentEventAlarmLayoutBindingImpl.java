/*
 * Connects the event alarm fragment layout to its alarms view model. It puts the selected
 * station's text into a TextView, passes the alarm list to a RecyclerView and shows a placeholder
 * when that list is empty. setVm, invalidateAll and the two LiveData observers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later consumes those bits and recomputes only
 * the affected expressions. Every method that touches mDirtyFlags holds the object's lock while
 * doing so.
 */
package com.evrilia.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrilia.event.BR;
import com.evrilia.event.R;

public class FragmentEventAlarmLayoutBindingImpl extends FragmentEventAlarmLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 8 of the bindings array hold views reachable only by id. Slots 0 to 3 hold
        // the views carrying binding expressions, which mapBindings locates by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top, 4);
        sViewsWithIds.put(R.id.company_choose, 5);
        sViewsWithIds.put(R.id.edit_text, 6);
        sViewsWithIds.put(R.id.fresh_layout, 7);
        sViewsWithIds.put(R.id.choose, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public FragmentEventAlarmLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEventAlarmLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for currentChooseCompany and slot 1 for
        // eventList, matching the ids used with updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.evrilia.event.view.EventChooseView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Ties this binding to the root view, so looking up the binding on that view later yields
        // this instance.
        setRootTag(root);
        // Because field initializers run before this body, this call overwrites the all-ones
        // starting value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 3 is enough for a complete refresh, since 0x8 lies inside both
                // the 0xd and 0xe masks.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.vm is the only variable this layout accepts. Other ids return false, so callers know
        // the variable was not applied.
        if (BR.vm == variableId) {
            setVm((com.evrilia.event.vm.EventAlarmsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.evrilia.event.vm.EventAlarmsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 2 falls inside both masks, so a new view model refreshes both the station text
            // and the alarm list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the slots registered in executeBindings: 0 is the station LiveData and 1
        // is the alarm list. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurrentChooseCompany((androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.StationInfoBean>) object, fieldId);
            case 1 :
                return onChangeVmEventList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.component.bean.EventListResponseBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurrentChooseCompany(androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.StationInfoBean> VmCurrentChooseCompany, int fieldId) {
        // Only a BR._all change counts. A true result makes the base class request a rebind, and
        // any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEventList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.component.bean.EventListResponseBean>> VmEventList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step keeps bits set during this pass for
            // the following rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCurrentChooseCompanyGetTextJavaLangStringNull = null;
        java.util.ArrayList vmEventListValue = null;
        com.evrilia.component.bean.StationInfoBean vmCurrentChooseCompanyValue = null;
        com.evrilia.event.vm.EventAlarmsViewModel vm = mVm;
        int vmEventListValueSize = 0;
        boolean eventListEmtpy = false;
        int eventListEmtpyVISIBLEAndEVENTListVISIBLE = 0;

        // 0xd covers bits 0, 2 and 3 for the text, and 0xe covers bits 1, 2 and 3 for the list. A
        // station-only change (0x1) therefore leaves the RecyclerView alone.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                    // read vm.currentChooseCompany
                    androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.StationInfoBean> vmCurrentChooseCompany = null;
                    if (vm != null) {
                        // read vm.currentChooseCompany
                        vmCurrentChooseCompany = vm.getCurrentChooseCompany();
                    }
                    // With vm null, a null registration removes the observer attached to a
                    // previous view model's LiveData.
                    updateLiveDataRegistration(0, vmCurrentChooseCompany);


                    if (vmCurrentChooseCompany != null) {
                        // read vm.currentChooseCompany.value
                        vmCurrentChooseCompanyValue = vmCurrentChooseCompany.getValue();
                    }


                    if (vmCurrentChooseCompanyValue != null) {
                        // read vm.currentChooseCompany.value.getText()
                        vmCurrentChooseCompanyGetTextJavaLangStringNull = vmCurrentChooseCompanyValue.getText();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    // read vm.eventList
                    androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.component.bean.EventListResponseBean>> vmEventList = null;
                    if (vm != null) {
                        // read vm.eventList
                        vmEventList = vm.getEventList();
                    }
                    updateLiveDataRegistration(1, vmEventList);


                    if (vmEventList != null) {
                        // read vm.eventList.value
                        vmEventListValue = vmEventList.getValue();
                    }
                    // read vm.eventList.value.size()
                    if (vmEventListValue != null) {
                        vmEventListValueSize = vmEventListValue.size();
                    }
                    // A null vm, LiveData or value leaves the size at 0, so each of these shows
                    // the placeholder.
                    eventListEmtpy = (vmEventListValueSize) == (0);
                if((dirtyFlags & 0xeL) != 0) {
                    if(eventListEmtpy) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.eventList.value.size() == 0 ? VISIBLE : GONE
                    eventListEmtpyVISIBLEAndEVENTListVISIBLE = ((eventListEmtpy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmCurrentChooseCompanyGetTextJavaLangStringNull);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // vmEventListValue is still null here whenever vm, its LiveData or its value was null.
            com.evrilia.bfm.binding.RecycleBindingExt.setRecycle(this.mboundView2, com.evrilia.event.R.layout.item_event_list_layout, vmEventListValue, (com.evrilia.bfm.recycle.IRecycleViewTypeCreator)null, vm, (androidx.recyclerview.widget.RecyclerView.LayoutManager)null, (com.evrilia.bfm.recycle.BindingRecycleAdapter)null);
            // For instance, five alarms set the placeholder to GONE, while zero alarms or a null
            // list set it to VISIBLE.
            this.mboundView3.setVisibility(eventListEmtpyVISIBLEAndEVENTListVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.currentChooseCompany
        flag 1 (0x2L): vm.eventList
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.eventList.value.size() == 0 ? VISIBLE : GONE
        flag 5 (0x20L): vm.eventList.value.size() == 0 ? VISIBLE : GONE
    flag mapping end*/
}
