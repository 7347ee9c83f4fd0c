/*
 * Holds the four views of the company-choose screen and its vm variable, and creates instances
 * either by inflating activity_company_choose_layout or by binding a root already inflated from
 * it. Every inflate and bind variant ends in a library call keyed by that layout id, which returns
 * the concrete subclass that supplies setVm.
 */
package com.evrilia.component.databinding;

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
import com.evrilia.component.R;
import com.evrilia.component.vm.CompanyChooseViewModel;

/**
 * Binding for activity_company_choose_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class ActivityCompanyChooseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView reload;

  @Bindable
  protected CompanyChooseViewModel mVm;

  /**
   * The views arrive already looked up and cast by the subclass; _localFieldCount tells the base
   * class how many observable slots to track.
   */
  protected ActivityCompanyChooseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView confirm, EditText editText, RecyclerView recycler, TextView reload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.editText = editText;
    this.recycler = recycler;
    this.reload = reload;
  }

  public abstract void setVm(@Nullable CompanyChooseViewModel vm);

  @Nullable
  public CompanyChooseViewModel getVm() {
    return mVm;
  }

  /**
   * With a parent, the root takes that parent's layout params, and attachToRoot decides whether it
   * is also added as a child.
   */
  @NonNull
  public static ActivityCompanyChooseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyChooseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyChooseLayoutBinding>inflateInternal(inflater, R.layout.activity_company_choose_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and takes no layout params from any
   * container.
   */
  @NonNull
  public static ActivityCompanyChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyChooseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyChooseLayoutBinding>inflateInternal(inflater, R.layout.activity_company_choose_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_company_choose_layout, because the lookup is
   * keyed by that layout id and its result is cast to this type.
   */
  public static ActivityCompanyChooseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyChooseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCompanyChooseLayoutBinding)bind(component, view, R.layout.activity_company_choose_layout);
  }
}
