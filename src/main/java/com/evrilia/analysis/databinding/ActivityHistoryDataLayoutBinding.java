/*
 * Abstract binding for the history data layout, holding direct references to eleven of its views
 * and offering static factories. inflate builds a new view hierarchy from the layout and returns
 * its binding, while bind wraps a view that was already inflated. Both go through the data binding
 * library, which creates the generated subclass. The shorter overloads supply the default binding
 * component and delegate to the deprecated ones.
 */
package com.evrilia.analysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.R;
import com.evrilia.cetcharts.view.EChartView;

public abstract class ActivityHistoryDataLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the subclass's mapped
   * views, so it cannot be reassigned later.
   */
  public final ImageView back;

  public final View colorTitle;

  public final EChartView echart;

  public final LinearLayout empty;

  public final ImageView fullScreen;

  public final LinearLayout legendLayout;

  public final RelativeLayout root;

  public final TextView text;

  public final RelativeLayout timeLayout;

  public final TextView timeText;

  public final RelativeLayout topLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views arrive by
   * position, so callers must keep this parameter order.
   */
  protected ActivityHistoryDataLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, View colorTitle, EChartView echart, LinearLayout empty,
      ImageView fullScreen, LinearLayout legendLayout, RelativeLayout root, TextView text,
      RelativeLayout timeLayout, TextView timeText, RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.colorTitle = colorTitle;
    this.echart = echart;
    this.empty = empty;
    this.fullScreen = fullScreen;
    this.legendLayout = legendLayout;
    this.root = root;
    this.text = text;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
    this.topLayout = topLayout;
  }

  public static ActivityHistoryDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  public static ActivityHistoryDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityHistoryDataLayoutBinding>inflateInternal(inflater, R.layout.activity_history_data_layout, root, attachToRoot, component);
  }

  public static ActivityHistoryDataLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  public static ActivityHistoryDataLayoutBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityHistoryDataLayoutBinding>inflateInternal(inflater, R.layout.activity_history_data_layout, null, false, component);
  }

  public static ActivityHistoryDataLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityHistoryDataLayoutBinding bind(View view, Object component) {
    // The cast holds because the mapper builds ActivityHistoryDataLayoutBindingImpl for this
    // layout; a view whose tag is not the layout's _0 tag throws instead.
    return (ActivityHistoryDataLayoutBinding)bind(component, view, R.layout.activity_history_data_layout);
  }
}
