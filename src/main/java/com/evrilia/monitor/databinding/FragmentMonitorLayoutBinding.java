/*
 * Gives callers typed access to the fragment_monitor_layout view tree and to its vm variable. The
 * static inflate and bind methods all end in the data binding library, which returns the binding
 * for this layout; the result is cast back to this type. The constructor fixes the frame layout
 * reference, while vm can be replaced at any time through setVm, and getVm only reads the stored
 * field.
 */
package com.evrilia.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evrilia.monitor.R;
import com.evrilia.monitor.vm.MonitorViewModel;

/**
 * Binding for fragment_monitor_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class FragmentMonitorLayoutBinding extends ViewDataBinding {
  /**
   * Non-null reference to the layout's frame_layout_monitor view, set once by the constructor.
   */
  @NonNull
  public final FrameLayout frameLayoutMonitor;

  /**
   * Backing field for vm, written by the subclass's setVm and read by getVm.
   */
  @Bindable
  protected MonitorViewModel mVm;

  protected FragmentMonitorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayoutMonitor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutMonitor = frameLayoutMonitor;
  }

  /**
   * Implemented by the concrete binding, which decides whether a new vm schedules any view update.
   */
  public abstract void setVm(@Nullable MonitorViewModel vm);

  @Nullable
  public MonitorViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates with the app-wide default component; with attachToRoot true the root view is also
   * added to root.
   */
  @NonNull
  public static FragmentMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonitorLayoutBinding>inflateInternal(inflater, R.layout.fragment_monitor_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches the returned root view itself.
   */
  @NonNull
  public static FragmentMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonitorLayoutBinding>inflateInternal(inflater, R.layout.fragment_monitor_layout, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of fragment_monitor_layout.
   */
  public static FragmentMonitorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMonitorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMonitorLayoutBinding)bind(component, view, R.layout.fragment_monitor_layout);
  }
}
