/*
 * Declares the typed binding for item_event_list_layout. It holds an EventListResponseBean item
 * and an EventAlarmsViewModel vm as bindable fields, which subclasses fill through the abstract
 * setters. The static inflate overloads create the layout, and the bind overloads attach to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.evrilia.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.component.bean.EventListResponseBean;
import com.evrilia.event.R;
import com.evrilia.event.vm.EventAlarmsViewModel;

public abstract class ItemEventListLayoutBinding extends ViewDataBinding {
  /**
   * Set only by the concrete setItem; getItem returns it as stored, even if a bind is still
   * pending.
   */
  @Bindable
  protected EventListResponseBean mItem;

  @Bindable
  protected EventAlarmsViewModel mVm;

  protected ItemEventListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable EventListResponseBean item);

  public EventListResponseBean getItem() {
    return mItem;
  }

  /**
   * Implementations store the vm and schedule a rebind; a null vm clears the vm-derived views on
   * the next pass.
   */
  public abstract void setVm(@Nullable EventAlarmsViewModel vm);

  public EventAlarmsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemEventListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root supplies only layout parameters and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEventListLayoutBinding>inflateInternal(inflater, R.layout.item_event_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent at all, so the root gets no parent-derived layout
    // parameters.
    return ViewDataBinding.<ItemEventListLayoutBinding>inflateInternal(inflater, R.layout.item_event_list_layout, null, false, component);
  }

  public static ItemEventListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_event_list_layout.
    return (ItemEventListLayoutBinding)bind(component, view, R.layout.item_event_list_layout);
  }
}
