/*
 * Holds the WebView of the privacy screen and its vm variable, and builds instances by inflating
 * layout_privacy_activity or by binding a root inflated from it. All inflate and bind overloads
 * funnel into one library call keyed by that layout id, and the concrete subclass supplies setVm.
 */
package com.evrilia.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evrilia.component.R;
import com.evrilia.component.vm.BasePecViewModel;

/**
 * Binding for layout_privacy_activity: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class LayoutPrivacyActivityBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @Bindable
  protected BasePecViewModel mVm;

  /**
   * The WebView comes in already looked up and cast; being final, it stays the same view for the
   * life of the binding.
   */
  protected LayoutPrivacyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setVm(@Nullable BasePecViewModel vm);

  @Nullable
  public BasePecViewModel getVm() {
    return mVm;
  }

  /**
   * Passing a parent lets the root pick up that parent's layout params; attachToRoot true also
   * adds it as a child.
   */
  @NonNull
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyActivityBinding>inflateInternal(inflater, R.layout.layout_privacy_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyActivityBinding>inflateInternal(inflater, R.layout.layout_privacy_activity, null, false, component);
  }

  /**
   * Only a root of this layout can be bound, because the lookup is keyed by this layout id and the
   * result is cast to this type.
   */
  public static LayoutPrivacyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrivacyActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPrivacyActivityBinding)bind(component, view, R.layout.layout_privacy_activity);
  }
}
