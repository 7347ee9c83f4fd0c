/*
 * Connects this module's three layouts to their binding classes for the data binding runtime. A
 * layout resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant.
 * getDataBinder then checks the root view's tag against the expected layout string before building
 * the matching Impl. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns a BR id into its name. collectDependencies returns the mappers of
 * three other libraries, so lookups can also reach layouts those libraries own.
 */
package com.evrilia.mobilegraphview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.mobilegraphview.databinding.ActivityPecWebBindingImpl;
import com.evrilia.mobilegraphview.databinding.LayoutPecViewSliceWebBindingImpl;
import com.evrilia.mobilegraphview.databinding.LayoutPecViewWebBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPECWEB = 1;

  private static final int LAYOUT_LAYOUTPECVIEWSLICEWEB = 2;

  private static final int LAYOUT_LAYOUTPECVIEWWEB = 3;

  /**
   * SparseIntArray returns 0 for a missing key. That is why the local constants start at 1 and
   * getDataBinder tests for a value greater than 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pec_web, LAYOUT_ACTIVITYPECWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pec_view_slice_web, LAYOUT_LAYOUTPECVIEWSLICEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pec_view_web, LAYOUT_LAYOUTPECVIEWWEB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPECWEB: {
          // Only the exact tag string is accepted. Any other tag on a known layout throws rather
          // than falling through to null.
          if ("layout/activity_pec_web_0".equals(tag)) {
            return new ActivityPecWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pec_web is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPECVIEWSLICEWEB: {
          if ("layout/layout_pec_view_slice_web_0".equals(tag)) {
            return new LayoutPecViewSliceWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pec_view_slice_web is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPECVIEWWEB: {
          if ("layout/layout_pec_view_web_0".equals(tag)) {
            return new LayoutPecViewWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pec_view_web is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids missing from the lookup return null, which leaves them for another mapper to
    // answer.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This view-array form never builds a binding. For a known layout it only checks that the
    // first view is tagged, and every other path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same "no layout" value an unknown tag gets below.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id not in InnerBrLookup, such as 3, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * These nested holders are initialised only on first access, so their tables are filled only
   * when a lookup needs them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The keys must match the values in BR: _all is 0, item is 1 and vm is 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Each tag maps back to the same layout id that INTERNAL_LAYOUT_ID_LOOKUP accepts, so
      // getLayoutId and getDataBinder agree.
      sKeys.put("layout/activity_pec_web_0", com.evrilia.mobilegraphview.R.layout.activity_pec_web);
      sKeys.put("layout/layout_pec_view_slice_web_0", com.evrilia.mobilegraphview.R.layout.layout_pec_view_slice_web);
      sKeys.put("layout/layout_pec_view_web_0", com.evrilia.mobilegraphview.R.layout.layout_pec_view_web);
    }
  }
}
