/*
 * Resolves layout resource ids and root-view tags to the generated binding classes of this
 * module's seven layouts. A layout id is first narrowed to a local index from 1 to 7 through a
 * static table, and that index picks which binding class to build once the view's tag is
 * confirmed. Two further tables turn tags back into layout ids and variable ids into names.
 * Layouts this mapper does not know are left to the dependency mappers it lists.
 */
package com.evrilia.analysis;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.analysis.databinding.ActivityHistoryDataLayoutBindingImpl;
import com.evrilia.analysis.databinding.ActivityTimeDataLayoutBindingImpl;
import com.evrilia.analysis.databinding.FragmentDataAnalysisBaseFragmentBindingImpl;
import com.evrilia.analysis.databinding.FragmentDataAnalysisLayoutBindingImpl;
import com.evrilia.analysis.databinding.FragmentMeterAnalysisLayoutBindingImpl;
import com.evrilia.analysis.databinding.ItemMeasureLayoutBindingImpl;
import com.evrilia.analysis.databinding.ItemTimeDataLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYHISTORYDATALAYOUT = 1;

  private static final int LAYOUT_ACTIVITYTIMEDATALAYOUT = 2;

  private static final int LAYOUT_FRAGMENTDATAANALYSISBASEFRAGMENT = 3;

  private static final int LAYOUT_FRAGMENTDATAANALYSISLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTMETERANALYSISLAYOUT = 5;

  private static final int LAYOUT_ITEMMEASURELAYOUT = 6;

  private static final int LAYOUT_ITEMTIMEDATALAYOUT = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Each layout resource maps to exactly one local index; adding a layout needs an entry here, a
    // case in getDataBinder and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_data_layout, LAYOUT_ACTIVITYHISTORYDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_data_layout, LAYOUT_ACTIVITYTIMEDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_analysis_base_fragment, LAYOUT_FRAGMENTDATAANALYSISBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_analysis_layout, LAYOUT_FRAGMENTDATAANALYSISLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_analysis_layout, LAYOUT_FRAGMENTMETERANALYSISLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_measure_layout, LAYOUT_ITEMMEASURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_data_layout, LAYOUT_ITEMTIMEDATALAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_measure_layout gives 6 and selects the item measure case, while
    // an id from another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view carries no tag is a hard error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHISTORYDATALAYOUT: {
          // The tag must equal the layout name with suffix _0 exactly; any other tag, even for the
          // right layout, throws IllegalArgumentException carrying the tag received.
          if ("layout/activity_history_data_layout_0".equals(tag)) {
            return new ActivityHistoryDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMEDATALAYOUT: {
          if ("layout/activity_time_data_layout_0".equals(tag)) {
            return new ActivityTimeDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATAANALYSISBASEFRAGMENT: {
          if ("layout/fragment_data_analysis_base_fragment_0".equals(tag)) {
            return new FragmentDataAnalysisBaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_analysis_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATAANALYSISLAYOUT: {
          if ("layout/fragment_data_analysis_layout_0".equals(tag)) {
            return new FragmentDataAnalysisLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_analysis_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMETERANALYSISLAYOUT: {
          if ("layout/fragment_meter_analysis_layout_0".equals(tag)) {
            return new FragmentMeterAnalysisLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meter_analysis_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEASURELAYOUT: {
          if ("layout/item_measure_layout_0".equals(tag)) {
            return new ItemMeasureLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_measure_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMEDATALAYOUT: {
          if ("layout/item_time_data_layout_0".equals(tag)) {
            return new ItemTimeDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time_data_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null here means only that the layout is not one of this module's seven.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws; otherwise a known layout
      // still ends in null, as does any unknown one.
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
      return 0;
    }
    // Unlike the layout-id lookup, this HashMap yields null for unknown tags, so both a null tag
    // and an unknown tag map to 0; for example "layout/item_time_data_layout_0" gives
    // R.layout.item_time_data_layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry give null; for example 2 gives "vm" and 3 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of three mappers is built on every call: the androidx base adapters and two other
    // application modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the constants in BR; the two must be kept in step when a bindable variable is added.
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
   * Inverse of the tag check in getDataBinder: the same seven tag strings, each pointing back at
   * its layout resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_history_data_layout_0", com.evrilia.analysis.R.layout.activity_history_data_layout);
      sKeys.put("layout/activity_time_data_layout_0", com.evrilia.analysis.R.layout.activity_time_data_layout);
      sKeys.put("layout/fragment_data_analysis_base_fragment_0", com.evrilia.analysis.R.layout.fragment_data_analysis_base_fragment);
      sKeys.put("layout/fragment_data_analysis_layout_0", com.evrilia.analysis.R.layout.fragment_data_analysis_layout);
      sKeys.put("layout/fragment_meter_analysis_layout_0", com.evrilia.analysis.R.layout.fragment_meter_analysis_layout);
      sKeys.put("layout/item_measure_layout_0", com.evrilia.analysis.R.layout.item_measure_layout);
      sKeys.put("layout/item_time_data_layout_0", com.evrilia.analysis.R.layout.item_time_data_layout);
    }
  }
}
