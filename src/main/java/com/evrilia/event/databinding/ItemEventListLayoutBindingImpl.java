/*
 * Binds an EventListResponseBean row, with help from an EventAlarmsViewModel, to five TextViews
 * under a RelativeLayout root. The setters and invalidateAll set bits 0x1 (item), 0x2 (vm) and 0x4
 * (all), and executeBindings refreshes only the affected views. Description, event type and time
 * depend on the item alone and refresh under 0x5. The level text, level background and event
 * string come from the vm and refresh under 0x7.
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

import com.evrilia.component.bean.EventListResponseBean;
import com.evrilia.component.utils.StringUtils;
import com.evrilia.event.BR;
import com.evrilia.event.vm.EventAlarmsViewModel;

public class ItemEventListLayoutBindingImpl extends ItemEventListLayoutBinding {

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
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x4, which
     * matches both the 0x5 and 0x7 tests.
     */
    private long mDirtyFlags = -1L;

    public ItemEventListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 collected views are the root at index 0 and TextViews at indices 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemEventListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((EventListResponseBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((EventAlarmsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable EventListResponseBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending vm bit, so item and vm changes made before the same pass are
            // both applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable EventAlarmsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes made during the pass set new bits for
            // a later pass.
            mDirtyFlags = 0;
        }
        EventListResponseBean item = mItem;
        EventAlarmsViewModel vm = mVm;
        String itemEventClassStr = null;
        Drawable vmGetEventLevelBgItemEventClassStr = null;
        String vmGetEventLevelTextItemEventClassStr = null;
        String vmGetEventStringTextItem = null;
        String javaLangStringItemEventTypeStr = null;
        String itemEventTypeStr = null;
        String itemDescription = null;
        String itemEventTime = null;
        String javaLangStringItemDescription = null;
        String cetComponentUtilsStringUtilsINSTANCETimeToStringITEMItemEventTimeJavaLangObjectNull = null;

        // The 0x7 mask is taken once from the snapshot. Each later test reads only this local
        // copy, so the two blocks agree on which bits were set.
        long dirtyFlagsAnd7 = dirtyFlags & 0x7L;
        // A vm-only change (0x2) skips this block, because description, type and time do not
        // depend on the vm.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.eventTypeStr
                    itemEventTypeStr = item.getEventTypeStr();
                    // read item.eventTime
                    itemEventTime = item.getEventTime();
                    // read item.description
                    itemDescription = item.getDescription();
                }


                    // read StringUtils.INSTANCE.getStringOrNull(item.eventTypeStr)
                    javaLangStringItemEventTypeStr = StringUtils.INSTANCE.getStringOrNull(itemEventTypeStr);


                    // read StringUtils.INSTANCE.timeToString(item.eventTime)
                    cetComponentUtilsStringUtilsINSTANCETimeToStringITEMItemEventTimeJavaLangObjectNull = StringUtils.INSTANCE.timeToString(itemEventTime);


                    // read StringUtils.INSTANCE.getStringOrNull(item.description)
                    javaLangStringItemDescription = StringUtils.INSTANCE.getStringOrNull(itemDescription);
        }
        if ((dirtyFlagsAnd7) != 0) {

                if (item != null) {
                    // read item.eventClassStr
                    itemEventClassStr = item.getEventClassStr();
                }
                // The whole item is passed, so getEventStringText receives null when no item is
                // set.
                if (vm != null) {
                    // read vm.getEventStringText(item)
                    vmGetEventStringTextItem = vm.getEventStringText(item);
                }
                // With a null vm, the level text, background and event string all stay null, and
                // views 1 and 2 are written with nulls.
                if (vm != null) {
                    // read vm.getEventLevelBg(item.eventClassStr)
                    vmGetEventLevelBgItemEventClassStr = vm.getEventLevelBg(itemEventClassStr);
                    // read vm.getEventLevelText(item.eventClassStr)
                    vmGetEventLevelTextItemEventClassStr = vm.getEventLevelText(itemEventClassStr);
                }


            TextViewBindingAdapter.setText(this.mboundView1, vmGetEventLevelTextItemEventClassStr);
            ViewBindingAdapter.setBackground(this.mboundView1, vmGetEventLevelBgItemEventClassStr);
            TextViewBindingAdapter.setText(this.mboundView2, vmGetEventStringTextItem);
        }
        // Views 3 to 5 are rewritten only for an item change or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, javaLangStringItemDescription);
            TextViewBindingAdapter.setText(this.mboundView4, javaLangStringItemEventTypeStr);
            TextViewBindingAdapter.setText(this.mboundView5, cetComponentUtilsStringUtilsINSTANCETimeToStringITEMItemEventTimeJavaLangObjectNull);
        }
    }
}
