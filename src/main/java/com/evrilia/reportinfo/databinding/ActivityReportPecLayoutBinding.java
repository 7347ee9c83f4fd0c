/*
 * Abstract binding for the report PEC layout. It holds nine views that have ids, including text,
 * image, progress bar, web view and three RelativeLayouts, together with the bindable
 * ReportPecViewModel. Static factories inflate the layout or bind an existing view, with the
 * default component or a given one. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's fixed resource id, and bind casts the result of the base lookup. The
 * constructor takes the views in the fixed order of its parameters; the concrete subclass is
 * picked by the mapper's tag check.
 */
package com.evrilia.reportinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.reportinfo.R;
import com.evrilia.reportinfo.report.vm.ReportPecViewModel;

public abstract class ActivityReportPecLayoutBinding extends ViewDataBinding {
  public final TextView flagText;

  public final ImageView image;

  public final RelativeLayout left;

  public final ProgressBar progressBar;

  public final RelativeLayout right;

  public final TextView rightText;

  /**
   * Holds the constructor's root argument; the _root argument is passed to the superclass
   * separately.
   */
  public final RelativeLayout root;

  public final TextView text;

  public final WebView webView;

  /**
   * Written only through the subclass's setVm; getVm simply reads it back.
   */
  @Bindable
  protected ReportPecViewModel mVm;

  protected ActivityReportPecLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView flagText, ImageView image, RelativeLayout left,
      ProgressBar progressBar, RelativeLayout right, TextView rightText, RelativeLayout root,
      TextView text, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagText = flagText;
    this.image = image;
    this.left = left;
    this.progressBar = progressBar;
    this.right = right;
    this.rightText = rightText;
    this.root = root;
    this.text = text;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable ReportPecViewModel vm);

  @Nullable
  public ReportPecViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportPecLayoutBinding>inflateInternal(inflater, R.layout.activity_report_pec_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root view comes back unattached.
    return ViewDataBinding.<ActivityReportPecLayoutBinding>inflateInternal(inflater, R.layout.activity_report_pec_layout, null, false, component);
  }

  public static ActivityReportPecLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportPecLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tag matches this layout; a mismatched tag throws in the
    // mapper first.
    return (ActivityReportPecLayoutBinding)bind(component, view, R.layout.activity_report_pec_layout);
  }
}
