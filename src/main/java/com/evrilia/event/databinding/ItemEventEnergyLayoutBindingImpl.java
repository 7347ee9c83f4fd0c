/*
 * Binds an EventEnergyResponseBean row, with help from an EventEnergyViewModel, to five TextViews
 * under a RelativeLayout root. setItem sets bit 0x1, setVm sets bit 0x2 and invalidateAll sets
 * 0x4. executeBindings takes a snapshot of these bits and updates only the views whose inputs
 * changed. Node name, state colour and event time depend on the item alone and refresh under mask
 * 0x5. The level background and text, the handling text and the count text come from vm calls and
 * refresh under 0x7, so a new vm alone redraws only those.
 */
package com.evrilia.event.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evrilia.component.utils.StringUtils;
import com.evrilia.event.BR;
import com.evrilia.event.R;
import com.evrilia.event.bean.EventEnergyResponseBean;
import com.evrilia.event.vm.EventEnergyViewModel;

public class ItemEventEnergyLayoutBindingImpl extends ItemEventEnergyLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4. The
     * bits are 0x1 for item, 0x2 for vm and 0x4 for refresh everything.
     */
    private long mDirtyFlags = -1L;

    public ItemEventEnergyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 collected views map to indices 0 through 5: the RelativeLayout root followed by
        // five TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemEventEnergyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x4 satisfies both the 0x7 and 0x5 checks, so the first pass writes every
            // view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Both item and vm are routed to their typed setters; any other id returns false.
        if (BR.item == variableId) {
            setItem((EventEnergyResponseBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((EventEnergyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable EventEnergyResponseBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable EventEnergyViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit alone (0x2) only reaches the 0x7 branch, because the node name, colour
            // and time do not depend on the vm.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field notifications never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so updates arriving during
            // this pass schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventEnergyResponseBean item = mItem;
        EventEnergyViewModel vm = mVm;
        Integer itemAlarmType = null;
        Float itemRealValue = null;
        String itemEventTime = null;
        Integer itemState = null;
        boolean itemStateInt1 = false;
        int itemStateInt1MboundView3HappenColorMboundView3CommonColor = 0;
        String vmGetTextLevelItemAlarmType = null;
        String itemNodeName = null;
        String cetComponentUtilsStringUtilsINSTANCETimeToStringITEMItemEventTimeJavaLangObjectNull = null;
        String itemNodeNameJavaLangString = null;
        Drawable itemEventLevelBgVmGetEventLevelBgItemAlarmTypeVmGetEventLevelBgItemAlarmType = null;
        String vmGetAlarmCountStringItemRealValue = null;
        String vmAlarmHandleText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The 0x5 test means this runs for an item change or a full refresh, but not when only
            // the vm changed.
            if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.eventTime
                    itemEventTime = item.getEventTime();
                    // read item.nodeName
                    itemNodeName = item.getNodeName();
                }

                    // read StringUtils.INSTANCE.timeToString(item.eventTime)
                    cetComponentUtilsStringUtilsINSTANCETimeToStringITEMItemEventTimeJavaLangObjectNull = StringUtils.INSTANCE.timeToString(itemEventTime);

                    // read StringUtils.INSTANCE.getStringOrNull(item.nodeName)
                    itemNodeNameJavaLangString = StringUtils.INSTANCE.getStringOrNull(itemNodeName);
            }

                // The item is reread here for any dirty bit, so a vm-only change still hands the
                // current alarm type, state and value to the vm.
                if (item != null) {
                    // read item.alarmType
                    itemAlarmType = item.getAlarmType();
                    // read item.state
                    itemState = item.getState();
                    // read item.realValue
                    itemRealValue = item.getRealValue();
                }
                // With a null vm, all four results stay null, so view 1 loses its background and
                // views 1, 3 and 4 get null text.
                if (vm != null) {
                    // read vm.getEventLevelBg(item.alarmType)
                    itemEventLevelBgVmGetEventLevelBgItemAlarmTypeVmGetEventLevelBgItemAlarmType = vm.getEventLevelBg(itemAlarmType);
                    // read vm.getTextLevel(item.alarmType)
                    vmGetTextLevelItemAlarmType = vm.getTextLevel(itemAlarmType);
                    // read vm.alarmHandleText(item.state)
                    vmAlarmHandleText = vm.alarmHandleText(itemState);
                    // read vm.getAlarmCountString(item.realValue)
                    vmGetAlarmCountStringItemRealValue = vm.getAlarmCountString(itemRealValue);
                }
            if ((dirtyFlags & 0x5L) != 0) {
                // read item.state == 1
                itemStateInt1 = ViewDataBinding.safeUnbox(itemState) == 1;
                if (itemStateInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                // The colour is resolved against mboundView3 and applied to that same view's text
                // below.
                itemStateInt1MboundView3HappenColorMboundView3CommonColor = getColorFromResource(mboundView3, (itemStateInt1) ? (R.color.happen_color) : (R.color.common_color));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Background and text for view 1, and the vm-derived texts for views 3 and 4, are
            // written whenever any bit in 0x7 is set.
            ViewBindingAdapter.setBackground(this.mboundView1, itemEventLevelBgVmGetEventLevelBgItemAlarmTypeVmGetEventLevelBgItemAlarmType);
            TextViewBindingAdapter.setText(this.mboundView1, vmGetTextLevelItemAlarmType);
            TextViewBindingAdapter.setText(this.mboundView3, vmAlarmHandleText);
            TextViewBindingAdapter.setText(this.mboundView4, vmGetAlarmCountStringItemRealValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, itemNodeNameJavaLangString);
            // Only an item change or a full refresh recolours view 3. A vm change updates its text
            // but keeps the last colour.
            this.mboundView3.setTextColor(itemStateInt1MboundView3HappenColorMboundView3CommonColor);
            TextViewBindingAdapter.setText(this.mboundView5, cetComponentUtilsStringUtilsINSTANCETimeToStringITEMItemEventTimeJavaLangObjectNull);
        }
    }
}
