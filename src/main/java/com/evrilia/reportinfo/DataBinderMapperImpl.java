/*
 * Turns a layout resource id and a root view tag into the binding class for one of five report
 * layouts, and turns binding variable ids back into names. A layout id is first translated through
 * a sparse lookup into a local constant from 1 to 5. The root view's tag must then equal that
 * layout's expected string before the binding is built. getLayoutId goes the other way, from tag
 * string to resource id. collectDependencies returns three further mappers alongside this one.
 */
package com.evrilia.reportinfo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.reportinfo.databinding.ActivityReportDetailLayoutBindingImpl;
import com.evrilia.reportinfo.databinding.ActivityReportMLayoutBindingImpl;
import com.evrilia.reportinfo.databinding.ActivityReportPecLayoutBindingImpl;
import com.evrilia.reportinfo.databinding.FragmentReportLayoutBindingImpl;
import com.evrilia.reportinfo.databinding.ReportQueryFragmentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of these five.
   */
  private static final int LAYOUT_ACTIVITYREPORTDETAILLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYREPORTMLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYREPORTPECLAYOUT = 3;

  private static final int LAYOUT_FRAGMENTREPORTLAYOUT = 4;

  private static final int LAYOUT_REPORTQUERYFRAGMENTLAYOUT = 5;

  /**
   * Capacity 5 matches the five entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_detail_layout, LAYOUT_ACTIVITYREPORTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_m_layout, LAYOUT_ACTIVITYREPORTMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_pec_layout, LAYOUT_ACTIVITYREPORTPECLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_layout, LAYOUT_FRAGMENTREPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_query_fragment_layout, LAYOUT_REPORTQUERYFRAGMENTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId reads back as 0, which skips the switch and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREPORTDETAILLAYOUT: {
          // The tag must name the same layout. For example, a view tagged
          // "layout/fragment_report_layout_0" passed with the detail layout id lands in this case,
          // fails the equals test and throws IllegalArgumentException.
          if ("layout/activity_report_detail_layout_0".equals(tag)) {
            return new ActivityReportDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTMLAYOUT: {
          if ("layout/activity_report_m_layout_0".equals(tag)) {
            return new ActivityReportMLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_m_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTPECLAYOUT: {
          if ("layout/activity_report_pec_layout_0".equals(tag)) {
            return new ActivityReportPecLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_pec_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTLAYOUT: {
          if ("layout/fragment_report_layout_0".equals(tag)) {
            return new FragmentReportLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTQUERYFRAGMENTLAYOUT: {
          if ("layout/report_query_fragment_layout_0".equals(tag)) {
            return new ReportQueryFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_query_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    // Every known layout has a case that either returns or throws, so null is reached only for ids
    // missing from the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and no binding is built from an
    // array here, so the result is null unless that tag is missing.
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
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed value is unboxed; an unknown tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the BR constants, from variable id to name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Maps each expected root tag to its layout id. These are the same strings getDataBinder
   * compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_report_detail_layout_0", com.evrilia.reportinfo.R.layout.activity_report_detail_layout);
      sKeys.put("layout/activity_report_m_layout_0", com.evrilia.reportinfo.R.layout.activity_report_m_layout);
      sKeys.put("layout/activity_report_pec_layout_0", com.evrilia.reportinfo.R.layout.activity_report_pec_layout);
      sKeys.put("layout/fragment_report_layout_0", com.evrilia.reportinfo.R.layout.fragment_report_layout);
      sKeys.put("layout/report_query_fragment_layout_0", com.evrilia.reportinfo.R.layout.report_query_fragment_layout);
    }
  }
}
