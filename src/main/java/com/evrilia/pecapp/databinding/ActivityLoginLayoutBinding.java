/*
 * Exposes the login screen's views that have ids as final fields and holds the LoginViewModel that
 * the concrete subclass binds. Callers obtain an instance through inflate or bind, which route
 * through the data binding library with R.layout.activity_login_layout and cast its result to this
 * type. The constructor stores the five views it is handed, and getVm returns whatever setVm last
 * stored, null until then.
 */
package com.evrilia.pecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.cetuiplugin.view.CETChooseView;
import com.evrilia.cetuiplugin.view.IpAddressView;
import com.evrilia.pecapp.R;
import com.evrilia.pecapp.vm.LoginViewModel;

/**
 * Binding for activity_login_layout: the views with ids, and the user name and password fields
 * bound both ways to vm.userName and vm.password.
 */
public abstract class ActivityLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptIcon;

  @NonNull
  public final CETChooseView chooseView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView login;

  @NonNull
  public final IpAddressView setting;

  /**
   * Null until setVm is called; while it is null, typed text is not written anywhere.
   */
  @Bindable
  protected LoginViewModel mVm;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes; it passes 2.
   */
  protected ActivityLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acceptIcon, CETChooseView chooseView, ImageView delete, TextView login,
      IpAddressView setting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptIcon = acceptIcon;
    this.chooseView = chooseView;
    this.delete = delete;
    this.login = login;
    this.setting = setting;
  }

  /**
   * Implemented by the subclass, which also marks vm dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_login_layout, root, attachToRoot, component);
  }

  /**
   * No parent, so the returned root is not attached to anything.
   */
  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_login_layout, null, false, component);
  }

  /**
   * Binding the same root twice fails, because the first binding's constructor clears the root's
   * tag and getDataBinder throws on a missing tag.
   */
  public static ActivityLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginLayoutBinding)bind(component, view, R.layout.activity_login_layout);
  }
}
