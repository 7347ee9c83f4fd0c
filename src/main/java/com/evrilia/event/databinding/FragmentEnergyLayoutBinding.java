/*
 * Holds the typed binding for the energy list fragment layout: direct references to the views that
 * carry ids, plus the bindable view model. The static factories either inflate
 * fragment_energy_layout or attach to a view already inflated from it. The abstract setVm is
 * supplied by the concrete subclass that the factories return, and that subclass also evaluates
 * the layout's expressions.
 */
package com.evrilia.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.event.R;
import com.evrilia.event.view.EventChooseView;
import com.evrilia.event.vm.EventEnergyViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentEnergyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EventChooseView choose;

  @NonNull
  public final LinearLayout companyChoose;

  @NonNull
  public final EditText editText;

  @NonNull
  public final SmartRefreshLayout freshLayout;

  @NonNull
  public final LinearLayout top;

  /**
   * Read through getVm; only the subclass's setVm writes it, and that call also schedules a
   * rebind.
   */
  @Bindable
  protected EventEnergyViewModel mVm;

  /**
   * The local field count tells the base class how many observable slots to reserve for the
   * LiveData values that the layout expressions observe.
   */
  protected FragmentEnergyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EventChooseView choose, LinearLayout companyChoose, EditText editText,
      SmartRefreshLayout freshLayout, LinearLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choose = choose;
    this.companyChoose = companyChoose;
    this.editText = editText;
    this.freshLayout = freshLayout;
    this.top = top;
  }

  /**
   * Callers can also reach this through setVariable with BR.vm.
   */
  public abstract void setVm(@Nullable EventEnergyViewModel vm);

  @Nullable
  public EventEnergyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which stays null unless the app installs
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class the data binding mapper creates. The cast is safe
    // only because that id maps to this type.
    return ViewDataBinding.<FragmentEnergyLayoutBinding>inflateInternal(inflater, R.layout.fragment_energy_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back unattached. The layout_
    // attributes on its root element take no effect until the view is added to a parent.
    return ViewDataBinding.<FragmentEnergyLayoutBinding>inflateInternal(inflater, R.layout.fragment_energy_layout, null, false, component);
  }

  public static FragmentEnergyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnergyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_energy_layout and has not
    // already been bound to another layout.
    return (FragmentEnergyLayoutBinding)bind(component, view, R.layout.fragment_energy_layout);
  }
}
