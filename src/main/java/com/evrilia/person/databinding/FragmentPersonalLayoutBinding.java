/*
 * Declares the six view fields and the factory methods for the personal fragment binding, leaving
 * setVm to the concrete subclass. notificationMessage is a CustomSwitch and the other five are
 * TextViews. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_personal_layout, and every bind overload reaches ViewDataBinding.bind with the
 * same id. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.evrilia.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evrilia.component.view.CustomSwitch;
import com.evrilia.component.vm.BasePecViewModel;
import com.evrilia.person.R;

/**
 * Binding for fragment_personal_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class FragmentPersonalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView exit;

  @NonNull
  public final CustomSwitch notificationMessage;

  @NonNull
  public final TextView reportLayout;

  @NonNull
  public final TextView shareLayout;

  @NonNull
  public final TextView updateLayout;

  @NonNull
  public final TextView yinsiLayout;

  @Bindable
  protected BasePecViewModel mVm;

  /**
   * The view arguments follow binding indexes 1 to 6 in this order, so reordering them here or in
   * the subclass would put views in the wrong fields.
   */
  protected FragmentPersonalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView exit, CustomSwitch notificationMessage, TextView reportLayout, TextView shareLayout, TextView updateLayout, TextView yinsiLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.notificationMessage = notificationMessage;
    this.reportLayout = reportLayout;
    this.shareLayout = shareLayout;
    this.updateLayout = updateLayout;
    this.yinsiLayout = yinsiLayout;
  }

  /**
   * Implementations assign mVm; getVm just returns it.
   */
  public abstract void setVm(@Nullable BasePecViewModel vm);

  @Nullable
  public BasePecViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root; root may be null.
   */
  @NonNull
  public static FragmentPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalLayoutBinding>inflateInternal(inflater, R.layout.fragment_personal_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalLayoutBinding>inflateInternal(inflater, R.layout.fragment_personal_layout, null, false, component);
  }

  /**
   * Binds an already inflated personal layout root using the default component.
   */
  public static FragmentPersonalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to FragmentPersonalLayoutBindingImpl in the
    // person module's DataBinderMapperImpl.
    return (FragmentPersonalLayoutBinding)bind(component, view, R.layout.fragment_personal_layout);
  }
}
