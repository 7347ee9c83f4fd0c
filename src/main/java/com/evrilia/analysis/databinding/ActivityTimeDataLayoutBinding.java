/*
 * Abstract binding for the time data layout, exposing its RecyclerView and TextView and a bindable
 * TimeDataViewModel. The subclass implements setVm, which records the model and schedules a
 * rebind, and getVm reads back whatever was last set. Static inflate and bind factories mirror
 * those of the other layout bindings, fixed to the time data layout.
 */
package com.evrilia.analysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.analysis.R;
import com.evrilia.analysis.vm.TimeDataViewModel;

public abstract class ActivityTimeDataLayoutBinding extends ViewDataBinding {
  public final RecyclerView recycler;

  public final TextView text;

  @Bindable
  protected TimeDataViewModel mVm;

  /**
   * Unlike the history binding, this one observes fields, so its subclass passes a non-zero
   * _localFieldCount.
   */
  protected ActivityTimeDataLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycler, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.text = text;
  }

  /**
   * Callers use this to connect the model; setVariable with BR.vm routes here as well.
   */
  public abstract void setVm(@Nullable TimeDataViewModel vm);

  @Nullable
  public TimeDataViewModel getVm() {
    return mVm;
  }

  public static ActivityTimeDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  public static ActivityTimeDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityTimeDataLayoutBinding>inflateInternal(inflater, R.layout.activity_time_data_layout, root, attachToRoot, component);
  }

  public static ActivityTimeDataLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  public static ActivityTimeDataLayoutBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent, leaving attachment to the caller.
    return ViewDataBinding.<ActivityTimeDataLayoutBinding>inflateInternal(inflater, R.layout.activity_time_data_layout, null, false, component);
  }

  public static ActivityTimeDataLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityTimeDataLayoutBinding bind(View view, Object component) {
    // Goes through the mapper, which throws if the view's tag is not the time data layout's _0
    // tag.
    return (ActivityTimeDataLayoutBinding)bind(component, view, R.layout.activity_time_data_layout);
  }
}
