/*
 * Keeps the two text fields and the view model's user name and password LiveData in step in both
 * directions. Model to view: setVm, LiveData changes reported through onFieldChange, and
 * invalidateAll each set a bit in mDirtyFlags and schedule a rebind; executeBindings takes and
 * clears the bits under the lock, re-reads only the affected LiveData, re-registers it in its
 * observer slot and writes the text. View to model: text watchers attached on the first full
 * rebind call the two inverse listeners, which push typed text into the LiveData of the current
 * vm. LiveData is only observed once a lifecycle owner is set on the binding.
 */
package com.evrilia.pecapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evrilia.cetuiplugin.view.CETChooseView;
import com.evrilia.cetuiplugin.view.IpAddressView;
import com.evrilia.pecapp.BR;
import com.evrilia.pecapp.R;
import com.evrilia.pecapp.vm.LoginViewModel;

/**
 * Slot 0 observes userName and slot 1 observes password; the slot number is the localFieldId that
 * reaches onFieldChange.
 */
public class ActivityLoginLayoutBindingImpl extends ActivityLoginLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Indices 1 and 2 are the two bound fields without ids.
    sViewsWithIds = new SparseIntArray();
    // Views with ids take bindings indices 3 to 7; with the root at 0, the array has 8 slots in
    // all.
    sViewsWithIds.put(R.id.setting, 3);
    sViewsWithIds.put(R.id.delete, 4);
    sViewsWithIds.put(R.id.login, 5);
    sViewsWithIds.put(R.id.choose_view, 6);
    sViewsWithIds.put(R.id.accept_icon, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final EditText mboundView1;
  @NonNull
  private final EditText mboundView2;

  /**
   * Writes the typed user name back into vm.userName.
   */
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
      // mVm is read on each change, so after setVm this writes to the new vm; with no vm or no
      // LiveData the text is dropped.
      LoginViewModel vm = mVm;
      if (vm != null) {
        MutableLiveData<String> vmUserName = vm.getUserName();
        if (vmUserName != null) {
          // setValue wakes the slot 0 observer, which schedules a rebind; setText then finds the
          // field already holds this text and leaves it alone, ending the round trip.
          vmUserName.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Writes the typed password back into vm.password.
   */
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
      LoginViewModel vm = mVm;
      if (vm != null) {
        MutableLiveData<String> vmPassword = vm.getPassword();
        if (vmPassword != null) {
          // Same round trip as for the user name, through slot 1.
          vmPassword.setValue(callbackArg_0);
        }
      }
    }
  };

  public ActivityLoginLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root, the two fields without ids and the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityLoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 LiveData slots, for userName and password.
    super(bindingComponent, root, 2
        , (TextView) bindings[7]
        , (CETChooseView) bindings[6]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (IpAddressView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the lookup tags on the views that were found by tag, the root included.
    this.mboundView0.setTag(null);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    // Stores this binding on the root so it can be found from the view later.
    setRootTag(root);
    // This sets only bit 0x8, the one that attaches the text watchers on the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x8 alone passes both the 0xd and 0xe masks, so both fields are
        // refreshed.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any dirty bit until executeBindings clears them.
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
      // The cast throws ClassCastException for any other type; null is accepted and empties both
      // fields at the next rebind.
      setVm((LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable LoginViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // 0x4 passes both masks, so a new vm refreshes both fields and moves both observer slots
        // to its LiveData.
        mDirtyFlags |= 0x4L;
    }
    // Notifies listeners that watch this binding's vm property.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings.
    switch (localFieldId) {
      case 0 :
        // vm.userName
        return onChangeVmField(fieldId, 0x1L);
      case 1 :
        // vm.password
        return onChangeVmField(fieldId, 0x2L);
    }
    return false;
  }
  private boolean onChangeVmField(int fieldId, long flag) {
    // LiveData changes arrive with BR._all; any other field id is ignored and returns false, so no
    // rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= flag;
      }
      // True tells the base class to schedule a rebind for the bit just set.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so a change arriving during the rest of this method
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String vmUserNameValue = null;
    String vmPasswordValue = null;
    LoginViewModel vm = mVm;

    // 0xd is userName (0x1), vm (0x4) and the full-refresh bit (0x8). Example: a password-only
    // change leaves 0x2, and 0x2 & 0xd is 0, so the user name is neither re-read nor rewritten.
    if ((dirtyFlags & 0xdL) != 0) {
      // read vm.userName
      MutableLiveData<String> vmUserName = null;
      if (vm != null) {
        vmUserName = vm.getUserName();
      }
      // Registering null when vm is null drops the observer on the previous vm's LiveData.
      updateLiveDataRegistration(0, vmUserName);
      if (vmUserName != null) {
        vmUserNameValue = vmUserName.getValue();
      }
    }
    // 0xe is password (0x2), vm (0x4) and 0x8.
    if ((dirtyFlags & 0xeL) != 0) {
      // read vm.password
      MutableLiveData<String> vmPassword = null;
      if (vm != null) {
        vmPassword = vm.getPassword();
      }
      updateLiveDataRegistration(1, vmPassword);
      if (vmPassword != null) {
        vmPasswordValue = vmPassword.getValue();
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // A null value shows an empty field.
      TextViewBindingAdapter.setText(this.mboundView1, vmUserNameValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, vmPasswordValue);
    }
    // Only invalidateAll sets 0x8, so the watchers are attached on the first rebind after
    // construction and after any later invalidateAll; setVm does not re-attach them, and the
    // listeners follow a new vm anyway because they read mVm each time.
    if ((dirtyFlags & 0x8L) != 0) {
      // The watchers carry typed text back into the view model.
      TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.userName
      flag 1 (0x2L): vm.password
      flag 2 (0x4L): vm
      flag 3 (0x8L): null
    flag mapping end*/
}
