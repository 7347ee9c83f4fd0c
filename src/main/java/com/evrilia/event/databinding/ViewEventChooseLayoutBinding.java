/*
 * Declares the typed binding for view_event_choose_layout. It exposes 19 of its views, such as
 * text labels, images, layouts and two RecyclerViews, as public final fields for direct use, and
 * holds one bindable EventChooseViewModel. The protected constructor receives every view reference
 * and stores it once. The static inflate and bind overloads create or attach the layout, and those
 * without a component delegate to DataBindingUtil's default component.
 */
package com.evrilia.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.event.R;
import com.evrilia.event.view.EventChooseViewModel;

public abstract class ViewEventChooseLayoutBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor and typed by how the layout declares it,
   * so a type change in the layout must be matched here.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView confirmLevel;

  @NonNull
  public final TextView confirmType;

  @NonNull
  public final LinearLayout date;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout infoLevel;

  @NonNull
  public final RelativeLayout infoType;

  @NonNull
  public final RelativeLayout level;

  /**
   * The RecyclerView fields give callers direct access for setting adapters and layout managers,
   * which this binding does not do itself.
   */
  @NonNull
  public final RecyclerView levelRecycle;

  @NonNull
  public final TextView reloadLevel;

  @NonNull
  public final TextView reloadType;

  @NonNull
  public final TextView textLevel;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  @NonNull
  public final RelativeLayout time;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final RelativeLayout type;

  @NonNull
  public final RecyclerView typeRecycle;

  /**
   * This is the only bindable variable; the concrete setVm sets it, and getVm returns it as
   * stored.
   */
  @Bindable
  protected EventChooseViewModel mVm;

  /**
   * The parameter order must match the order in which the subclass passes the views, because
   * several parameters share a type and a swap would not be caught at compile time.
   */
  protected ViewEventChooseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg, TextView confirmLevel, TextView confirmType, LinearLayout date, ImageView imgLevel,
      ImageView imgType, LinearLayout infoLevel, RelativeLayout infoType, RelativeLayout level,
      RecyclerView levelRecycle, TextView reloadLevel, TextView reloadType, TextView textLevel,
      TextView textTime, TextView textType, RelativeLayout time, LinearLayout top,
      RelativeLayout type, RecyclerView typeRecycle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.confirmLevel = confirmLevel;
    this.confirmType = confirmType;
    this.date = date;
    this.imgLevel = imgLevel;
    this.imgType = imgType;
    this.infoLevel = infoLevel;
    this.infoType = infoType;
    this.level = level;
    this.levelRecycle = levelRecycle;
    this.reloadLevel = reloadLevel;
    this.reloadType = reloadType;
    this.textLevel = textLevel;
    this.textTime = textTime;
    this.textType = textType;
    this.time = time;
    this.top = top;
    this.type = type;
    this.typeRecycle = typeRecycle;
  }

  /**
   * Implementations store the vm and schedule a rebind; null is permitted.
   */
  public abstract void setVm(@Nullable EventChooseViewModel vm);

  public EventChooseViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root supplies only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEventChooseLayoutBinding>inflateInternal(inflater, R.layout.view_event_choose_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent, so the root view is not attached anywhere.
    return ViewDataBinding.<ViewEventChooseLayoutBinding>inflateInternal(inflater, R.layout.view_event_choose_layout, null, false, component);
  }

  public static ViewEventChooseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventChooseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_event_choose_layout.
    return (ViewEventChooseLayoutBinding)bind(component, view, R.layout.view_event_choose_layout);
  }
}
