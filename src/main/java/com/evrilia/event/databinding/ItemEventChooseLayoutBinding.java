/*
 * Declares the binding for one row of the event filter list. It carries a single bindable
 * EventBean and exposes no views by id, so callers change the row only through setItem. The static
 * factories inflate item_event_choose_layout or attach to a view already inflated from it.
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
import com.evrilia.event.enumpkg.EventBean;

/**
 * 事件筛选
 */
public abstract class ItemEventChooseLayoutBinding extends ViewDataBinding {
  /**
   * Returned by getItem. It is null until setItem is called and may be set back to null.
   */
  @Bindable
  protected EventBean mItem;

  protected ItemEventChooseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract here; the concrete class returned by the factories provides it.
   */
  public abstract void setItem(@Nullable EventBean item);

  @Nullable
  public EventBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes along the default binding component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the mapper creating this binding type for item_event_choose_layout.
    return ViewDataBinding.<ItemEventChooseLayoutBinding>inflateInternal(inflater, R.layout.item_event_choose_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row view is returned without a parent, for a container such as a list adapter to attach.
    return ViewDataBinding.<ItemEventChooseLayoutBinding>inflateInternal(inflater, R.layout.item_event_choose_layout, null, false, component);
  }

  public static ItemEventChooseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventChooseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from item_event_choose_layout.
    return (ItemEventChooseLayoutBinding)bind(component, view, R.layout.item_event_choose_layout);
  }
}
