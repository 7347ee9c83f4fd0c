/*
 * Binds one EventBean to a row whose RelativeLayout root holds a single TextView. The TextView
 * shows the bean's text and takes one of two background drawables, depending on whether the bean
 * is chosen. setItem records the change as bit 0x1 in mDirtyFlags and asks for a rebind.
 * invalidateAll sets bit 0x2 instead. When the rebind runs, executeBindings takes a snapshot of
 * the flags, clears them and, if either bit was set, rereads the bean and writes both text and
 * background.
 */
package com.evrilia.event.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evrilia.event.BR;
import com.evrilia.event.R;
import com.evrilia.event.enumpkg.EventBean;

public class ItemEventChooseLayoutBindingImpl extends ItemEventChooseLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2. Bit 0x1
     * means the item changed and bit 0x2 means refresh everything. Both are guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ItemEventChooseLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and collects the 2 bound views into indices 0 (the
        // RelativeLayout) and 1 (the TextView), which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemEventChooseLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag after mapBindings has located the view leaves the view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Scheduling a full bind here means the row shows its defaults (null text, un_choose_bg)
        // even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR, so any pending 0x1 bit is replaced.
            // Since 0x2 alone still passes the 0x3 test in executeBindings, nothing is skipped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 0x2, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false so the caller learns this layout
        // has no such variable.
        if (BR.item == variableId) {
            setItem((EventBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable EventBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is ORed in under the lock, so a concurrent executeBindings either sees it
            // now or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (the super call passes a local field count of 0), so no
        // field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem that arrives while this pass
            // runs sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventBean item = mItem;
        Drawable androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBgItemIsChooseFlagStrsAndroidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBg = null;
        String itemText = null;
        boolean itemIsChooseFlagStr = false;
        int itemIsChooseFlagStrs = 0;
        Drawable androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBg = null;
        Drawable androidxAppcompatContentResResourcesGetDrawableMboundView1ContextUnChooseBg = null;

        // 0x3 covers both the item bit and the invalidate bit, so either one causes the bean to be
        // reread.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the text stays null and the chosen flag stays false, so the
                // row shows no text on the un_choose_bg background.
                if (item != null) {
                    // read item.isChoose()
                    itemIsChooseFlagStr = item.isChoose();
                    // read item.text
                    itemText = item.getText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsChooseFlagStr) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read item.isChoose() ? @drawable/choose_bg : @drawable/un_choose_bg
                itemIsChooseFlagStrs = (itemIsChooseFlagStr) ? (R.drawable.choose_bg) : (R.drawable.un_choose_bg);
            // Only the drawable that is needed is loaded, through AppCompatResources with the
            // TextView's own context, so it resolves against that view's theme.
            if (itemIsChooseFlagStr) {
                    // read @drawable/choose_bg
                    androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBg = AppCompatResources.getDrawable(mboundView1.getContext(), itemIsChooseFlagStrs);
            }
            else {
                    // read @drawable/un_choose_bg
                    androidxAppcompatContentResResourcesGetDrawableMboundView1ContextUnChooseBg = AppCompatResources.getDrawable(mboundView1.getContext(), itemIsChooseFlagStrs);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The chosen branch takes the choose_bg drawable and the other branch takes
            // un_choose_bg. The drawable that was not loaded stays null and is never applied.
            if(itemIsChooseFlagStr) {
                    androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBgItemIsChooseFlagStrsAndroidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBg = androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBg;
            }
            else {
                    androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBgItemIsChooseFlagStrsAndroidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBg = androidxAppcompatContentResResourcesGetDrawableMboundView1ContextUnChooseBg;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text and background are always written together, because both come from the same
            // dirty test.
            TextViewBindingAdapter.setText(this.mboundView1, itemText);
            ViewBindingAdapter.setBackground(this.mboundView1, androidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBgItemIsChooseFlagStrsAndroidxAppcompatContentResResourcesGetDrawableMboundView1ContextChooseBgMboundView1ContextUnChooseBg);
        }
    }
}
