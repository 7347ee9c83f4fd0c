/*
 * Gives typed access to the main screen's two text views, tab strip and ViewPager2, plus a slot
 * for a MainViewModel. The inflate and bind methods route through the data binding library with
 * R.layout.activity_main_layout and cast its result to this type. The concrete subclass passes the
 * four views to the constructor, which fixes them in final fields, and getVm returns whatever
 * setVm last stored, null until then.
 */
package com.evrilia.pecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evrilia.pecapp.R;
import com.evrilia.pecapp.vm.MainViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_main_layout: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class ActivityMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView freshText;

  @NonNull
  public final TextView prepareText;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds the last value passed to setVm.
   */
  @Bindable
  protected MainViewModel mVm;

  /**
   * _localFieldCount counts the observed LiveData slots; the subclass passes 0.
   */
  protected ActivityMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView freshText, TextView prepareText, TabLayout tab, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freshText = freshText;
    this.prepareText = prepareText;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the subclass, where it only stores the value.
   */
  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  /**
   * Default component; with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainLayoutBinding>inflateInternal(inflater, R.layout.activity_main_layout, root, attachToRoot, component);
  }

  /**
   * No parent, so the root comes back unattached.
   */
  @NonNull
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainLayoutBinding>inflateInternal(inflater, R.layout.activity_main_layout, null, false, component);
  }

  /**
   * Fails if an earlier binding already cleared the root's tag, since getDataBinder throws on a
   * missing tag.
   */
  public static ActivityMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainLayoutBinding)bind(component, view, R.layout.activity_main_layout);
  }
}
