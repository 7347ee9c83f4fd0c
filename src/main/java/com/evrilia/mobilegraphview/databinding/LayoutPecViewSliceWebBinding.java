/*
 * Abstract binding for layout_pec_view_slice_web. It holds an EditText, a SmartRefreshLayout, a
 * LinearLayout, a RecyclerView and a TextView as final fields, plus a bindable vm slot. The
 * inflate overloads pass this layout id to inflateInternal. bind asks the runtime's mapper for the
 * same id, which produces LayoutPecViewSliceWebBindingImpl. The subclass implements setVm, and
 * getVm returns whatever that setter stored.
 */
package com.evrilia.mobilegraphview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evrilia.mobilegraphview.R;
import com.evrilia.mobilegraphview.vm.PecViewWebSliceViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout_pec_view_slice_web: the views with ids, found once at bind time; vm drives no view.
 */
public abstract class LayoutPecViewSliceWebBinding extends ViewDataBinding {
  @NonNull
  public final EditText edit;

  @NonNull
  public final SmartRefreshLayout fresh;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvDir;

  @Bindable
  protected PecViewWebSliceViewModel mVm;

  protected LayoutPecViewSliceWebBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edit, SmartRefreshLayout fresh, LinearLayout ll, RecyclerView recycle, TextView tvDir) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.fresh = fresh;
    this.ll = ll;
    this.recycle = recycle;
    this.tvDir = tvDir;
  }

  public abstract void setVm(@Nullable PecViewWebSliceViewModel vm);

  @Nullable
  public PecViewWebSliceViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutPecViewSliceWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component from DataBindingUtil is filled in here, so this overload matches the
    // four-argument form called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPecViewSliceWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutPecViewSliceWebBinding>inflateInternal(inflater, R.layout.layout_pec_view_slice_web, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPecViewSliceWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPecViewSliceWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating with a null root and no attach leaves the view detached, without parent layout
    // parameters.
    return ViewDataBinding.<LayoutPecViewSliceWebBinding>inflateInternal(inflater, R.layout.layout_pec_view_slice_web, null, false, component);
  }

  public static LayoutPecViewSliceWebBinding bind(@NonNull View view) {
    // bind expects a view already inflated from this layout and still carrying its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPecViewSliceWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper returns LayoutPecViewSliceWebBindingImpl for this id, which is why the cast
    // holds. A wrong tag on the view throws IllegalArgumentException in the mapper.
    return (LayoutPecViewSliceWebBinding)bind(component, view, R.layout.layout_pec_view_slice_web);
  }
}
