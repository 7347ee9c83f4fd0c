/*
 * Declares the typed binding for item_event_energy_layout. It holds an EventEnergyResponseBean
 * item and an EventEnergyViewModel vm as bindable fields, which subclasses fill through the
 * abstract setters. The static inflate and bind overloads either create the layout or attach to an
 * existing view; the overloads without a component delegate to DataBindingUtil's default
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

import com.evrilia.event.R;
import com.evrilia.event.bean.EventEnergyResponseBean;
import com.evrilia.event.vm.EventEnergyViewModel;

public abstract class ItemEventEnergyLayoutBinding extends ViewDataBinding {
  /**
   * This field is written only by the concrete setItem; getItem returns it directly, without
   * forcing a pending bind to run.
   */
  @Bindable
  protected EventEnergyResponseBean mItem;

  @Bindable
  protected EventEnergyViewModel mVm;

  protected ItemEventEnergyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the value in mItem and schedule a rebind; null is allowed.
   */
  public abstract void setItem(@Nullable EventEnergyResponseBean item);

  public EventEnergyResponseBean getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable EventEnergyViewModel vm);

  public EventEnergyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemEventEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root; when false, root is used
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to item_event_energy_layout; inflateInternal returns the
    // binding instance for that inflated layout.
    return ViewDataBinding.<ItemEventEnergyLayoutBinding>inflateInternal(inflater, R.layout.item_event_energy_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates without a parent and does not attach the view.
    return ViewDataBinding.<ItemEventEnergyLayoutBinding>inflateInternal(inflater, R.layout.item_event_energy_layout, null, false, component);
  }

  public static ItemEventEnergyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventEnergyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_event_energy_layout.
    return (ItemEventEnergyLayoutBinding)bind(component, view, R.layout.item_event_energy_layout);
  }
}
