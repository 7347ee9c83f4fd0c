/*
 * Binds the energy fragment layout to its view model. It shows the selected company's text and
 * feeds the event list into a RecyclerView, while toggling a placeholder for an empty list.
 * Calling setVm, or a change in either of the two observed LiveData values, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * re-evaluates only the expressions whose masks they hit. Each method that touches mDirtyFlags
 * does so under the object's lock.
 */
package com.evrilia.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrilia.event.BR;
import com.evrilia.event.R;

public class FragmentEnergyLayoutBindingImpl extends FragmentEnergyLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions go to slots 4 to 8 of the bindings array. Slots 0
        // to 3 hold the views that mapBindings finds through their binding tags.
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

    public FragmentEnergyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEnergyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves the LiveData slots used by updateLiveDataRegistration: slot 0 for
        // the selected company and slot 1 for the event list.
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
        // Stores this binding on the root view, so a later lookup on that view returns this
        // instance instead of creating a new one.
        setRootTag(root);
        // Also replaces the all-ones initial value of mDirtyFlags with 0x8, because Java runs
        // field initializers before this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone forces a full refresh, because both branch masks in executeBindings,
                // 0xd and 0xe, include 0x8.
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
        // Only the vm variable exists here. Returning false for any other id lets generic callers
        // see that this layout lacks that variable.
        if (BR.vm == variableId) {
            setVm((com.evrilia.event.vm.EventEnergyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.evrilia.event.vm.EventEnergyViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 2 hits both masks, so the text and the list are recomputed from the new object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration, so 0 is the company
        // LiveData and 1 is the event list. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurrentChooseCompany((androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.EnergyInfoBean>) object, fieldId);
            case 1 :
                return onChangeVmEventList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.event.bean.EventEnergyResponseBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurrentChooseCompany(androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.EnergyInfoBean> VmCurrentChooseCompany, int fieldId) {
        // Only a whole-object change (BR._all) marks the text dirty. Returning true makes the base
        // class schedule a rebind, while false leaves the views untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEventList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.event.bean.EventEnergyResponseBean>> VmEventList, int fieldId) {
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
            // Taking and clearing the flags together under the lock means a change that arrives
            // while bindings run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCurrentChooseCompanyGetTextJavaLangStringNull = null;
        java.util.ArrayList vmEventListValue = null;
        com.evrilia.component.bean.EnergyInfoBean vmCurrentChooseCompanyValue = null;
        com.evrilia.event.vm.EventEnergyViewModel vm = mVm;
        int vmEventListValueSize = 0;
        boolean eventListEmtpy = false;
        int eventListEmtpyVISIBLEAndEVENTListVISIBLE = 0;

        // Mask 0xd (bits 0, 2, 3) recomputes the company text, and mask 0xe (bits 1, 2, 3)
        // recomputes the list. For example, a company LiveData change sets only 0x1, so the list
        // branch is skipped.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                    // read vm.currentChooseCompany
                    androidx.lifecycle.MutableLiveData<com.evrilia.component.bean.EnergyInfoBean> vmCurrentChooseCompany = null;
                    if (vm != null) {
                        // read vm.currentChooseCompany
                        vmCurrentChooseCompany = vm.getCurrentChooseCompany();
                    }
                    // Registering a null LiveData, when vm is null, drops the observer left from
                    // an earlier view model.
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
                    androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.evrilia.event.bean.EventEnergyResponseBean>> vmEventList = null;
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
                    // A missing vm, a null list and an empty list all give a size of 0, so all
                    // three count as empty.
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

            // The list passed here is null when vm, its LiveData or its value is null.
            com.evrilia.bfm.binding.RecycleBindingExt.setRecycle(this.mboundView2, com.evrilia.event.R.layout.item_event_energy_layout, vmEventListValue, (com.evrilia.bfm.recycle.IRecycleViewTypeCreator)null, vm, (androidx.recyclerview.widget.RecyclerView.LayoutManager)null, (com.evrilia.bfm.recycle.BindingRecycleAdapter)null);
            // Example: a list of three events hides the placeholder with GONE, while a null or
            // empty list shows it with VISIBLE.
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
