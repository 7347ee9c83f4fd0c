/*
 * Declares the binding for a time-data row layout, exposing one image view and two bindable
 * variables: a DeviceNewBean item and a TimeDataViewModel. Instances come from the static
 * factories, which inflate or bind item_time_data_layout through ViewDataBinding. setItem and
 * setVm are abstract and left to a subclass, while the getters return the stored fields.
 */
package com.evrilia.analysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.R;
import com.evrilia.analysis.bean.DeviceNewBean;
import com.evrilia.analysis.vm.TimeDataViewModel;

public abstract class ItemTimeDataLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Null until setItem is called, and getItem returns it unchanged.
   */
  @Bindable
  protected DeviceNewBean mItem;

  /**
   * Row-level view model, a different type from the DataAnalysisViewModel used by the measure
   * rows.
   */
  @Bindable
  protected TimeDataViewModel mVm;

  /**
   * icon is the only widget exposed, and _localFieldCount is passed on from the subclass.
   */
  protected ItemTimeDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  @Nullable
  public DeviceNewBean getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable DeviceNewBean item);

  @Nullable
  public TimeDataViewModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable TimeDataViewModel vm);

  @NonNull
  public static ItemTimeDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ItemTimeDataLayoutBinding>inflateInternal(inflater, R.layout.item_time_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimeDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the returned root is unattached.
    return ViewDataBinding.<ItemTimeDataLayoutBinding>inflateInternal(inflater, R.layout.item_time_data_layout, null, false, component);
  }

  public static ItemTimeDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimeDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_time_data_layout.
    return (ItemTimeDataLayoutBinding)bind(component, view, R.layout.item_time_data_layout);
  }
}
