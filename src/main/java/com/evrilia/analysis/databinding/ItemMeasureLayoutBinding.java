/*
 * Declares the binding for one row of the measure list. It has a single text view and two bindable
 * variables: the station item shown in the row and the DataAnalysisViewModel the row queries. Rows
 * are inflated from item_measure_layout through the static factories. They then receive an item
 * and a view model through abstract setters, and the getters return the stored fields.
 */
package com.evrilia.analysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.R;
import com.evrilia.analysis.vm.DataAnalysisViewModel;
import com.evrilia.component.bean.StationInfoBean;

public abstract class ItemMeasureLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Null until setItem runs. The implementation shows its text, and its status once vm is also
   * set.
   */
  @Bindable
  protected StationInfoBean mItem;

  /**
   * Shared view model that the row asks for the status label and background of mItem.
   */
  @Bindable
  protected DataAnalysisViewModel mVm;

  /**
   * text is the only widget exposed by id. The root and the status view stay private to the
   * implementation.
   */
  protected ItemMeasureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @Nullable
  public StationInfoBean getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable StationInfoBean item);

  @Nullable
  public DataAnalysisViewModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable DataAnalysisViewModel vm);

  @NonNull
  public static ItemMeasureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeasureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ItemMeasureLayoutBinding>inflateInternal(inflater, R.layout.item_measure_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeasureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeasureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the caller must place the returned root view.
    return ViewDataBinding.<ItemMeasureLayoutBinding>inflateInternal(inflater, R.layout.item_measure_layout, null, false, component);
  }

  public static ItemMeasureLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeasureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_measure_layout.
    return (ItemMeasureLayoutBinding)bind(component, view, R.layout.item_measure_layout);
  }
}
