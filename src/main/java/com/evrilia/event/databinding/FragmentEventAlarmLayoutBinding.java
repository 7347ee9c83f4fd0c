/*
 * Holds the typed binding for the event alarm fragment layout. It exposes the views that have ids
 * as final fields and keeps the bindable alarms view model. The static factories inflate
 * fragment_event_alarm_layout or attach to a view already inflated from it. The abstract setVm is
 * filled in by the concrete subclass that the factories return, and that subclass also runs the
 * layout's expressions.
 */
package com.evrilia.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.event.R;
import com.evrilia.event.view.EventChooseView;
import com.evrilia.event.vm.EventAlarmsViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentEventAlarmLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EventChooseView choose;

  @NonNull
  public final LinearLayout companyChoose;

  @NonNull
  public final EditText editText;

  @NonNull
  public final SmartRefreshLayout freshLayout;

  @NonNull
  public final LinearLayout top;

  /**
   * Exposed through getVm. Only the subclass's setVm assigns it, and that call also requests a
   * rebind.
   */
  @Bindable
  protected EventAlarmsViewModel mVm;

  /**
   * The local field count sizes the base class's table of observable slots for the LiveData values
   * that the expressions watch.
   */
  protected FragmentEventAlarmLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EventChooseView choose, LinearLayout companyChoose, EditText editText,
      SmartRefreshLayout freshLayout, LinearLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choose = choose;
    this.companyChoose = companyChoose;
    this.editText = editText;
    this.freshLayout = freshLayout;
    this.top = top;
  }

  /**
   * Generic callers reach the same setter through setVariable with BR.vm.
   */
  public abstract void setVm(@Nullable EventAlarmsViewModel vm);

  @Nullable
  public EventAlarmsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentEventAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component, which is null unless the app sets
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the data binding mapper builds, and the cast
    // depends on that id mapping to this type.
    return ViewDataBinding.<FragmentEventAlarmLayoutBinding>inflateInternal(inflater, R.layout.fragment_event_alarm_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned with no parent. Layout_ attributes on its root element only apply once
    // it is added to one.
    return ViewDataBinding.<FragmentEventAlarmLayoutBinding>inflateInternal(inflater, R.layout.fragment_event_alarm_layout, null, false, component);
  }

  public static FragmentEventAlarmLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventAlarmLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from fragment_event_alarm_layout. A view bound to a different
    // layout fails the cast.
    return (FragmentEventAlarmLayoutBinding)bind(component, view, R.layout.fragment_event_alarm_layout);
  }
}
