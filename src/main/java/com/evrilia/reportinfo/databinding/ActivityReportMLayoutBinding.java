/*
 * Abstract binding for the report M layout. It holds the five views that have ids, together with
 * the bindable ReportMViewModel. Static factories inflate the layout or bind an existing view,
 * with the default component or a given one. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. bind casts the result of the
 * base lookup, which picks the concrete class through the mapper's tag check.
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
import com.evrilia.reportinfo.report.vm.ReportMViewModel;

public abstract class ActivityReportMLayoutBinding extends ViewDataBinding {
  public final TextView flagText;

  public final TextView left;

  public final TextView right;

  public final TextView textCycle;

  public final WebView webView;

  /**
   * Set by the subclass's setVm, which also flags a rebind; getVm only reads it.
   */
  @Bindable
  protected ReportMViewModel mVm;

  protected ActivityReportMLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView flagText, TextView left, TextView right, TextView textCycle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagText = flagText;
    this.left = left;
    this.right = right;
    this.textCycle = textCycle;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable ReportMViewModel vm);

  @Nullable
  public ReportMViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportMLayoutBinding>inflateInternal(inflater, R.layout.activity_report_m_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root view comes back unattached.
    return ViewDataBinding.<ActivityReportMLayoutBinding>inflateInternal(inflater, R.layout.activity_report_m_layout, null, false, component);
  }

  public static ActivityReportMLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportMLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tag matches this layout; a mismatched tag throws in the
    // mapper first.
    return (ActivityReportMLayoutBinding)bind(component, view, R.layout.activity_report_m_layout);
  }
}
