/*
 * Declares the four view fields and the factory methods for the about-us layout binding, and
 * leaves setVm to the concrete subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_about_us_layout, and every bind overload
 * ends in ViewDataBinding.bind with the same id, so the layout and the binding type always match.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.evrilia.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evrilia.person.R;
import com.evrilia.person.vm.AboutUsViewModel;

/**
 * Binding for activity_about_us_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class ActivityAboutUsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final TextView updateVersion;

  @NonNull
  public final View updateVersionDot;

  @NonNull
  public final TextView versionText;

  @Bindable
  protected AboutUsViewModel mVm;

  /**
   * The view arguments are taken in the same order as binding indexes 1 to 4, which the subclass
   * passes from mapBindings.
   */
  protected ActivityAboutUsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout updateLayout, TextView updateVersion, View updateVersionDot, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateLayout = updateLayout;
    this.updateVersion = updateVersion;
    this.updateVersionDot = updateVersionDot;
    this.versionText = versionText;
  }

  /**
   * Implementations assign mVm; getVm only reads that field back.
   */
  public abstract void setVm(@Nullable AboutUsViewModel vm);

  @Nullable
  public AboutUsViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root; root may be null.
   */
  @NonNull
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutUsLayoutBinding>inflateInternal(inflater, R.layout.activity_about_us_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutUsLayoutBinding>inflateInternal(inflater, R.layout.activity_about_us_layout, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivityAboutUsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to ActivityAboutUsLayoutBindingImpl in the person
    // module's DataBinderMapperImpl.
    return (ActivityAboutUsLayoutBinding)bind(component, view, R.layout.activity_about_us_layout);
  }
}
