/*
 * Declares the binding for the data analysis fragment layout. It holds nine widgets located by id
 * and one bindable view-model variable. Callers get an instance through an inflate or bind
 * factory, and each factory leads to ViewDataBinding with the fixed layout resource. The caller
 * then hands the binding a view model through setVm. The subclass supplies setVm and all
 * rebinding, so this class only stores the views and returns the current view model.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.analysis.R;
import com.evrilia.analysis.vm.DataAnalysisViewModel;

public abstract class FragmentDataAnalysisLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout companyChoose;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final LinearLayout nullInfo;

  @NonNull
  public final RecyclerView recyclerviewChannel;

  @NonNull
  public final RecyclerView recycleviewDevice;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView textFlag;

  @NonNull
  public final LinearLayout top;

  /**
   * Written by setVm in the implementation and read back by getVm. It is null until a view model
   * is supplied.
   */
  @Bindable
  protected DataAnalysisViewModel mVm;

  /**
   * Receives widgets the subclass has already located. The subclass passes 1 as _localFieldCount
   * because it observes one LiveData field of the view model.
   */
  protected FragmentDataAnalysisLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout companyChoose, EditText edit, ImageView imgChoose, LinearLayout nullInfo,
      RecyclerView recyclerviewChannel, RecyclerView recycleviewDevice, TextView stationName,
      TextView textFlag, LinearLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyChoose = companyChoose;
    this.edit = edit;
    this.imgChoose = imgChoose;
    this.nullInfo = nullInfo;
    this.recyclerviewChannel = recyclerviewChannel;
    this.recycleviewDevice = recycleviewDevice;
    this.stationName = stationName;
    this.textFlag = textFlag;
    this.top = top;
  }

  @Nullable
  public DataAnalysisViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract so the implementation can mark the view model dirty and schedule a rebind as well as
   * storing it.
   */
  public abstract void setVm(@Nullable DataAnalysisViewModel vm);

  @NonNull
  public static FragmentDataAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true, and returns the binding
    // created for fragment_data_analysis_layout.
    return ViewDataBinding.<FragmentDataAnalysisLayoutBinding>inflateInternal(inflater, R.layout.fragment_data_analysis_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDataAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and never attaches, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentDataAnalysisLayoutBinding>inflateInternal(inflater, R.layout.fragment_data_analysis_layout, null, false, component);
  }

  public static FragmentDataAnalysisLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDataAnalysisLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_data_analysis_layout.
    return (FragmentDataAnalysisLayoutBinding)bind(component, view, R.layout.fragment_data_analysis_layout);
  }
}
