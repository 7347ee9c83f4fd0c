/*
 * Base type for the share-code layout binding. It holds the bindable view model and offers inflate
 * and bind entry points, but declares no view fields. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The others call ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_share_code_layout, so the result is always this binding type.
 */
package com.evrilia.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evrilia.component.vm.BasePecViewModel;
import com.evrilia.person.R;

/**
 * Binding for activity_share_code_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class ActivityShareCodeLayoutBinding extends ViewDataBinding {
  @Bindable
  protected BasePecViewModel mVm;

  /**
   * Takes no view arguments, because only the root is captured for this layout.
   */
  protected ActivityShareCodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations assign mVm; getVm returns whatever was last stored, possibly null.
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
  public static ActivityShareCodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareCodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareCodeLayoutBinding>inflateInternal(inflater, R.layout.activity_share_code_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityShareCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareCodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareCodeLayoutBinding>inflateInternal(inflater, R.layout.activity_share_code_layout, null, false, component);
  }

  public static ActivityShareCodeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareCodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to ActivityShareCodeLayoutBindingImpl in the
    // person module's DataBinderMapperImpl.
    return (ActivityShareCodeLayoutBinding)bind(component, view, R.layout.activity_share_code_layout);
  }
}
