/*
 * Abstract binding for activity_pec_web. It holds the back image, title, title bar and WebView as
 * final fields, plus a bindable vm slot. Every static inflate overload ends in inflateInternal
 * with this layout id. bind goes through the runtime's mapper with the same id, which produces
 * ActivityPecWebBindingImpl. Instances come from these factories, and the subclass decides what
 * setVm does.
 */
package com.evrilia.mobilegraphview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evrilia.mobilegraphview.R;
import com.evrilia.mobilegraphview.vm.PecWebViewModel;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding for activity_pec_web: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class ActivityPecWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final WebView webView;

  @Bindable
  protected PecWebViewModel mVm;

  protected ActivityPecWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgBack, TextView title, RelativeLayout titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.title = title;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable PecWebViewModel vm);

  @Nullable
  public PecWebViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPecWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This overload fills in the app-wide default component, so it behaves like the four-argument
    // form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPecWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also receives the inflated
    // view as a child.
    return ViewDataBinding.<ActivityPecWebBinding>inflateInternal(inflater, R.layout.activity_pec_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPecWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPecWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent and no parent
    // layout parameters.
    return ViewDataBinding.<ActivityPecWebBinding>inflateInternal(inflater, R.layout.activity_pec_web, null, false, component);
  }

  public static ActivityPecWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPecWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds ActivityPecWebBindingImpl for this layout id. A
    // root whose tag does not match makes the mapper throw IllegalArgumentException.
    return (ActivityPecWebBinding)bind(component, view, R.layout.activity_pec_web);
  }
}
