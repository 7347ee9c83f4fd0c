/*
 * Declares the vm variable of the event detail screen and creates instances by inflating
 * activity_event_detail_layout or by binding an existing root of it. It exposes no view fields:
 * every bound view is private to the concrete subclass, so callers reach the screen only through
 * vm.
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
import com.evrilia.event.vm.EventDetailViewModel;

/**
 * Binding for the event detail screen: a run-alarm part bound to vm.bean and an energy-alarm part
 * bound to vm.energyBean, each shown only while its bean is set.
 */
public abstract class ActivityEventDetailLayoutBinding extends ViewDataBinding {
  /**
   * Only the subclass's setVm writes this field; getVm returns whatever was set last, or null
   * before the first call.
   */
  @Bindable
  protected EventDetailViewModel mVm;

  /**
   * No views are passed up; the subclass passes 2 as the local field count for its two LiveData
   * slots.
   */
  protected ActivityEventDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable EventDetailViewModel vm);

  @Nullable
  public EventDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityEventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the mapper built for its root,
    // cast to this type.
    return ViewDataBinding.<ActivityEventDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_event_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEventDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_event_detail_layout, null, false, component);
  }

  /**
   * Binding an existing view goes through the same tag check in the mapper, so a root from another
   * layout throws there.
   */
  public static ActivityEventDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEventDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEventDetailLayoutBinding)bind(component, view, R.layout.activity_event_detail_layout);
  }
}
