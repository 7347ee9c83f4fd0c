/*
 * Abstract binding for the report detail layout. It holds the five views that have ids, together
 * with the bindable view model. Its static factories either inflate the layout or bind an existing
 * view, with the default component or a given one. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's fixed resource id. bind resolves the concrete
 * class through the base bind lookup, which uses the mapper's tag check.
 */
package com.evrilia.reportinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.reportinfo.R;
import com.evrilia.reportinfo.report.vm.ReportDetailViewModel;

public abstract class ActivityReportDetailLayoutBinding extends ViewDataBinding {
  public final TextView cycleText;

  public final TextView flagText;

  public final TextView left;

  public final TextView right;

  public final WebView webView;

  /**
   * Written only through the subclass's setVm; getVm simply reads it back.
   */
  @Bindable
  protected ReportDetailViewModel mVm;

  protected ActivityReportDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cycleText, TextView flagText, TextView left, TextView right,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cycleText = cycleText;
    this.flagText = flagText;
    this.left = left;
    this.right = right;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable ReportDetailViewModel vm);

  @Nullable
  public ReportDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_report_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view is not attached to
    // anything.
    return ViewDataBinding.<ActivityReportDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_report_detail_layout, null, false, component);
  }

  public static ActivityReportDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper builds the detail implementation only for a root tagged
    // with this layout; any other tag throws before the cast is reached.
    return (ActivityReportDetailLayoutBinding)bind(component, view, R.layout.activity_report_detail_layout);
  }
}
