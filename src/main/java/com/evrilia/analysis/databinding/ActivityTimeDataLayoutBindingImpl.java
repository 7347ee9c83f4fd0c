/*
 * Concrete binding for the time data layout that pushes a TimeDataViewModel's LiveData into the
 * views. Setting vm, or a change in either observed LiveData, sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings then takes and clears the bits and refreshes only the views
 * those bits feed. The text shows deviceInfoBean's text, and the RecyclerView receives
 * deviceMeasureList's value with the item time data layout.
 */
package com.evrilia.analysis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.BR;
import com.evrilia.analysis.R;

public class ActivityTimeDataLayoutBindingImpl extends ActivityTimeDataLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the three bound views are found through their tags, which
        // the constructor clears afterwards.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTimeDataLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityTimeDataLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 for vm.deviceInfoBean and slot 1 for vm.deviceMeasureList,
        // matching the indexes given to updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks 0xd and 0xe used in executeBindings, so a full
                // invalidate refreshes both the text and the list.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm, which is 2, is accepted; item or _all make this return false and change
        // nothing, and a value of the wrong type fails on the cast.
        if (BR.vm == variableId) {
            setVm((com.evrilia.analysis.vm.TimeDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.evrilia.analysis.vm.TimeDataViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new model rereads both LiveData and refreshes both
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots, so slot 0 goes to the device info handler
        // and slot 1 to the measure list handler; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDeviceInfoBean((androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.StationInfoBean>) object, fieldId);
            case 1 :
                return onChangeVmDeviceMeasureList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.analysis.bean.DeviceNewBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDeviceInfoBean(androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.StationInfoBean> VmDeviceInfoBean, int fieldId) {
        switch (fieldId) {
            // Only BR._all counts as a change; any other field id returns false and sets no flag.
            case BR._all: {
                synchronized(this) {
                        // 0x1 falls only within mask 0xd, so the text updates and the list is left
                        // alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmDeviceMeasureList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.analysis.bean.DeviceNewBean>> VmDeviceMeasureList, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // 0x2 falls only within mask 0xe, so only the list is rebound.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDeviceInfoBeanText = null;
        com.evrilia.analysis.vm.TimeDataViewModel vm = mVm;
        java.util.ArrayList<com.evrilia.analysis.bean.DeviceNewBean> vmDeviceMeasureListValue = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.analysis.bean.DeviceNewBean>> vmDeviceMeasureList = null;
        com.evrilia.component.bean.StationInfoBean vmDeviceInfoBeanValue = null;
        androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.StationInfoBean> vmDeviceInfoBean = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers bits 0, 2 and 3: device info changed, vm replaced, or full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.deviceInfoBean
                    vmDeviceInfoBean = vm.getDeviceInfoBean();
                }
                // Re-registering on each pass moves observation to whatever LiveData the current
                // model returns; with no model, null is registered in slot 0.
                updateLiveDataRegistration(0, vmDeviceInfoBean);


                if (vmDeviceInfoBean != null) {
                    // read vm.deviceInfoBean.getValue()
                    vmDeviceInfoBeanValue = vmDeviceInfoBean.getValue();
                }


                // A null model, LiveData or value at any step leaves the text null, which is what
                // setText then receives.
                if (vmDeviceInfoBeanValue != null) {
                    // read vm.deviceInfoBean.getValue().getText()
                    vmDeviceInfoBeanText = vmDeviceInfoBeanValue.getText();
                }
            }
            // 0xe covers bits 1, 2 and 3; for example flags of 0x2 pass here but fail the 0xd test
            // above.
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.deviceMeasureList
                    vmDeviceMeasureList = vm.getDeviceMeasureList();
                }
                updateLiveDataRegistration(1, vmDeviceMeasureList);


                if (vmDeviceMeasureList != null) {
                    // read vm.deviceMeasureList.getValue()
                    vmDeviceMeasureListValue = vmDeviceMeasureList.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The list value may be null; the view type creator, layout manager and adapter are
            // all passed as null.
            com.evrilia.bfm.binding.RecycleBindingExt.setRecycle(this.recycler, R.layout.item_time_data_layout, vmDeviceMeasureListValue, (com.evrilia.bfm.recycle.IRecycleViewTypeCreator) null, vm, (androidx.recyclerview.widget.RecyclerView.LayoutManager) null, (com.evrilia.bfm.recycle.BindingRecycleAdapter) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, vmDeviceInfoBeanText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.deviceInfoBean
        flag 1 (0x2L): vm.deviceMeasureList
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
