package com.evrilia.reportinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evrilia.reportinfo.R;
import com.evrilia.reportinfo.report.vm.ReportQueryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for report_query_fragment_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class ReportQueryFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView nullInfo;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout refresh;

  @Bindable
  protected ReportQueryViewModel mVm;

  protected ReportQueryFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edit, TextView nullInfo, RecyclerView recycle, SmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.nullInfo = nullInfo;
    this.recycle = recycle;
    this.refresh = refresh;
  }

  public abstract void setVm(@Nullable ReportQueryViewModel vm);

  @Nullable
  public ReportQueryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReportQueryFragmentLayoutBinding>inflateInternal(inflater, R.layout.report_query_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ReportQueryFragmentLayoutBinding>inflateInternal(inflater, R.layout.report_query_fragment_layout, null, false, component);
  }

  public static ReportQueryFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportQueryFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReportQueryFragmentLayoutBinding)bind(component, view, R.layout.report_query_fragment_layout);
  }
}
