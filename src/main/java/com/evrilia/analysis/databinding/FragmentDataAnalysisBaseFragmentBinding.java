/*
 * Abstract binding for the data analysis base fragment layout, exposing its TabLayout and
 * ViewPager2; it declares no variables. Static inflate and bind factories either create the view
 * hierarchy or wrap one already inflated, and the short overloads supply the default binding
 * component.
 */
package com.evrilia.analysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilia.analysis.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentDataAnalysisBaseFragmentBinding extends ViewDataBinding {
  /**
   * Both view fields are final and filled once from the subclass's mapped views.
   */
  public final TabLayout tab;

  public final ViewPager2 viewPager;

  /**
   * The subclass supplies the observed-field count and the two views in this order.
   */
  protected FragmentDataAnalysisBaseFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tab, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.viewPager = viewPager;
  }

  public static FragmentDataAnalysisBaseFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  public static FragmentDataAnalysisBaseFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentDataAnalysisBaseFragmentBinding>inflateInternal(inflater, R.layout.fragment_data_analysis_base_fragment, root, attachToRoot, component);
  }

  public static FragmentDataAnalysisBaseFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  public static FragmentDataAnalysisBaseFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent; the caller attaches the returned root.
    return ViewDataBinding.<FragmentDataAnalysisBaseFragmentBinding>inflateInternal(inflater, R.layout.fragment_data_analysis_base_fragment, null, false, component);
  }

  public static FragmentDataAnalysisBaseFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static FragmentDataAnalysisBaseFragmentBinding bind(View view, Object component) {
    // The cast relies on the mapper building FragmentDataAnalysisBaseFragmentBindingImpl for this
    // layout id; a root view whose tag is not the layout's _0 tag throws instead.
    return (FragmentDataAnalysisBaseFragmentBinding)bind(component, view, R.layout.fragment_data_analysis_base_fragment);
  }
}
