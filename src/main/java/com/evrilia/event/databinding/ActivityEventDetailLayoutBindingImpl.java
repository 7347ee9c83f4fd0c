/*
 * Fills the event detail views from two LiveData values on the view model, the run alarm in
 * vm.bean and the energy alarm in vm.energyBean. Each LiveData holds one observed slot; a change
 * in it, or a new vm, sets dirty bits, and executeBindings reruns only the block whose mask those
 * bits hit. Each block re-registers its slot, reads the current value, toggles its container's
 * visibility and writes texts and backgrounds from it.
 */
package com.evrilia.event.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evrilia.component.bean.EventListResponseBean;
import com.evrilia.component.utils.StringUtils;
import com.evrilia.event.BR;
import com.evrilia.event.bean.EventEnergyResponseBean;
import com.evrilia.event.vm.EventDetailViewModel;

/**
 * binding_1..8: the run alarm (vm.bean): part, level badge, station, channel, device, type,
 * description, time. binding_9..15: the energy alarm (vm.energyBean): part, level badge, node,
 * period type, handled state, value with unit, time.
 */
public class ActivityEventDetailLayoutBindingImpl extends ActivityEventDetailLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view needs an id lookup; all sixteen views are reached through the binding tags in the
     * layout, slots 0 to 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;

    public ActivityEventDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityEventDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves observed slots 0 and 1 for the two LiveData values registered in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to no variable but lies in both 0xd and 0xe, so the pass after
                // invalidation fills both parts.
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
        if (BR.vm == variableId) {
            setVm((EventDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable EventDetailViewModel Vm) {
        // A new vm sets 0x4, which also lies in both masks, so both parts are re-read and both
        // slots re-registered against the new model's LiveData.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Lets listeners on this binding hear that vm changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData slots report changes with BR._all, and only slots 0 and 1 exist; shifting by
        // the slot number gives the flag, so slot 1 gives 0x2.
        if (fieldId == BR._all && (localFieldId == 0 || localFieldId == 1)) {
            synchronized(this) {
                    // slot 0: vm.bean, slot 1: vm.energyBean
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives while views
            // are being set marks new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once, so both blocks use the same model even if setVm runs meanwhile.
        EventDetailViewModel vm = mVm;

        // 0xd is vm.bean (0x1), vm (0x4) and invalidation (0x8); a new value in vm.energyBean sets
        // only 0x2, misses this mask and leaves the run-alarm views as they are.
        if ((dirtyFlags & 0xdL) != 0) {
            // read vm.bean
            MutableLiveData<EventListResponseBean> vmBean = vm != null ? vm.getBean() : null;
            // Points slot 0 at the current LiveData, or releases it when null; once the binding
            // has a lifecycle owner, later values come back through onFieldChange.
            updateLiveDataRegistration(0, vmBean);
            EventListResponseBean bean = vmBean != null ? vmBean.getValue() : null;
            String level = bean != null ? bean.getEventClassStr() : null;
            // With no bean the whole run-alarm part is GONE, while its texts are still set from
            // nulls.
            this.mboundView1.setVisibility(bean != null ? View.VISIBLE : View.GONE);
            // One level string feeds both the badge text and its background, so the two always
            // come from the same value.
            TextViewBindingAdapter.setText(this.mboundView2, vm != null ? vm.getEventLevelText(level) : null);
            ViewBindingAdapter.setBackground(this.mboundView2, vm != null ? vm.getEventLevelBg(level) : null);
            TextViewBindingAdapter.setText(this.mboundView3, StringUtils.INSTANCE.getStringOrNull(bean != null ? bean.getStationName() : null));
            TextViewBindingAdapter.setText(this.mboundView4, StringUtils.INSTANCE.getStringOrNull(bean != null ? bean.getChannelName() : null));
            TextViewBindingAdapter.setText(this.mboundView5, StringUtils.INSTANCE.getStringOrNull(bean != null ? bean.getDeviceName() : null));
            TextViewBindingAdapter.setText(this.mboundView6, StringUtils.INSTANCE.getStringOrNull(bean != null ? bean.getEventTypeStr() : null));
            TextViewBindingAdapter.setText(this.mboundView7, StringUtils.INSTANCE.getStringOrNull(bean != null ? bean.getDescription() : null));
            TextViewBindingAdapter.setText(this.mboundView8, StringUtils.INSTANCE.timeToString(bean != null ? bean.getEventTime() : null));
        }
        // 0xe is vm.energyBean (0x2), vm (0x4) and invalidation (0x8); a change in vm.bean alone
        // (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {
            // read vm.energyBean
            MutableLiveData<EventEnergyResponseBean> vmEnergyBean = vm != null ? vm.getEnergyBean() : null;
            updateLiveDataRegistration(1, vmEnergyBean);
            EventEnergyResponseBean energy = vmEnergyBean != null ? vmEnergyBean.getValue() : null;
            // Alarm type, value and unit are read first because the badge and the value line each
            // use one of them more than once or in combination.
            Integer alarmType = energy != null ? energy.getAlarmType() : null;
            Float realValue = energy != null ? energy.getRealValue() : null;
            String unit = energy != null ? energy.getEnergyTypeUnit() : null;
            this.mboundView9.setVisibility(energy != null ? View.VISIBLE : View.GONE);
            // The text comes from getTextLevel and the background from getEventLevelBg, both keyed
            // by the numeric alarm type rather than the string used for the run alarm.
            TextViewBindingAdapter.setText(this.mboundView10, vm != null ? vm.getTextLevel(alarmType) : null);
            ViewBindingAdapter.setBackground(this.mboundView10, vm != null ? vm.getEventLevelBg(alarmType) : null);
            TextViewBindingAdapter.setText(this.mboundView11, StringUtils.INSTANCE.getStringOrNull(energy != null ? energy.getNodeName() : null));
            TextViewBindingAdapter.setText(this.mboundView12, vm != null ? vm.getEnergyTimeType(energy != null ? energy.getIntervalType() : null) : null);
            TextViewBindingAdapter.setText(this.mboundView13, vm != null ? vm.alarmHandleText(energy != null ? energy.getState() : null) : null);
            // A value of 12.5 with unit kWh shows 12.5kWh, with no unit 12.5, and with no value
            // "--", which also covers a missing energy bean.
            TextViewBindingAdapter.setText(this.mboundView14, realValue == null ? "--" : realValue + (unit == null ? "" : unit));
            TextViewBindingAdapter.setText(this.mboundView15, StringUtils.INSTANCE.timeToString(energy != null ? energy.getEventTime() : null));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.bean
        flag 1 (0x2L): vm.energyBean
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
