/*
 * Declares the binding for a layout that holds a TabLayout and a ViewPager2, exposed as public
 * final fields. It declares no bindable variable, so nothing in it feeds data to those views. The
 * static factories either inflate fragment_event_base_layout or attach to a view already inflated
 * from it.
 */
package com.evrilia.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilia.event.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 事件报警基础布局
 */
public abstract class FragmentEventBaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The local field count reserves observable slots in the base class, and the two views are
   * stored exactly as the concrete subclass passes them.
   */
  protected FragmentEventBaseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tab, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentEventBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which binding class the mapper creates, and this cast relies on
    // that mapping.
    return ViewDataBinding.<FragmentEventBaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_event_base_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is unattached, and its root layout_ attributes wait until
    // it is added to a container.
    return ViewDataBinding.<FragmentEventBaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_event_base_layout, null, false, component);
  }

  public static FragmentEventBaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventBaseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from fragment_event_base_layout, otherwise the cast fails.
    return (FragmentEventBaseLayoutBinding)bind(component, view, R.layout.fragment_event_base_layout);
  }
}
