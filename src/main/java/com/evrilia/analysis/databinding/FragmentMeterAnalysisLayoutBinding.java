/*
 * Declares the binding for the meter analysis fragment layout, exposing seven widgets found by id
 * and no bindable variables. The static inflate and bind factories each resolve to ViewDataBinding
 * with fragment_meter_analysis_layout. The shorter forms fill in the default binding component.
 * This binding sets no content, so filling recycler or showing nullInfo is left to code that holds
 * it.
 */
package com.evrilia.analysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.analysis.R;

public abstract class FragmentMeterAnalysisLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout companyChoose;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final LinearLayout nullInfo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final LinearLayout top;

  /**
   * The subclass passes 0 as _localFieldCount because it observes no fields.
   */
  protected FragmentMeterAnalysisLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout companyChoose, EditText edit, ImageView imgChoose,
      LinearLayout nullInfo, RecyclerView recycler, TextView stationName, LinearLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyChoose = companyChoose;
    this.edit = edit;
    this.imgChoose = imgChoose;
    this.nullInfo = nullInfo;
    this.recycler = recycler;
    this.stationName = stationName;
    this.top = top;
  }

  @NonNull
  public static FragmentMeterAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. In that case, or when attachToRoot is false, nothing is attached.
    return ViewDataBinding.<FragmentMeterAnalysisLayoutBinding>inflateInternal(inflater, R.layout.fragment_meter_analysis_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeterAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the returned root is unattached and the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentMeterAnalysisLayoutBinding>inflateInternal(inflater, R.layout.fragment_meter_analysis_layout, null, false, component);
  }

  public static FragmentMeterAnalysisLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeterAnalysisLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from fragment_meter_analysis_layout, since the cast relies on
    // it.
    return (FragmentMeterAnalysisLayoutBinding)bind(component, view, R.layout.fragment_meter_analysis_layout);
  }
}
