/*
 * Abstract binding for layout_pec_view_web. It holds two TextViews, a SmartRefreshLayout and a
 * ViewPager as final fields, plus a bindable vm slot. Each inflate overload hands this layout id
 * to inflateInternal. bind resolves the same id through the runtime's mapper, which yields
 * LayoutPecViewWebBindingImpl. The subclass supplies setVm, and getVm returns the stored value.
 */
package com.evrilia.mobilegraphview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.evrilia.mobilegraphview.R;
import com.evrilia.mobilegraphview.vm.PecViewWebViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout_pec_view_web: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class LayoutPecViewWebBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyFlag;

  @NonNull
  public final TextView firstShow;

  @NonNull
  public final SmartRefreshLayout fresh;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected PecViewWebViewModel mVm;

  protected LayoutPecViewWebBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyFlag, TextView firstShow, SmartRefreshLayout fresh, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyFlag = emptyFlag;
    this.firstShow = firstShow;
    this.fresh = fresh;
    this.viewPager = viewPager;
  }

  public abstract void setVm(@Nullable PecViewWebViewModel vm);

  @Nullable
  public PecViewWebViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutPecViewWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This overload passes the default component from DataBindingUtil and otherwise behaves like
    // the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPecViewWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and with attachToRoot set to true it also receives the
    // inflated view.
    return ViewDataBinding.<LayoutPecViewWebBinding>inflateInternal(inflater, R.layout.layout_pec_view_web, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPecViewWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPecViewWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated with no parent, so it is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<LayoutPecViewWebBinding>inflateInternal(inflater, R.layout.layout_pec_view_web, null, false, component);
  }

  public static LayoutPecViewWebBinding bind(@NonNull View view) {
    // The view passed in must be the root of this layout, still carrying its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPecViewWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper builds LayoutPecViewWebBindingImpl for this id, which makes the cast hold. A
    // mismatched tag throws IllegalArgumentException in the mapper.
    return (LayoutPecViewWebBinding)bind(component, view, R.layout.layout_pec_view_web);
  }
}
