/*
 * Turns a layout resource id and an inflated root view into the binding object for one of the
 * event module's eight data-bound layouts. getDataBinder first maps the resource id to a local
 * number, then checks the root's tag against the expected layout tag before constructing the
 * matching Impl class. getLayoutId and convertBrIdToString answer the reverse lookups, tag to
 * layout id and BR id to name, and collectDependencies lists the mappers of other modules that
 * cover layouts this one does not.
 */
package com.evrilia.event;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.event.databinding.ActivityEventDetailLayoutBindingImpl;
import com.evrilia.event.databinding.FragmentEnergyLayoutBindingImpl;
import com.evrilia.event.databinding.FragmentEventAlarmLayoutBindingImpl;
import com.evrilia.event.databinding.FragmentEventBaseLayoutBindingImpl;
import com.evrilia.event.databinding.ItemEventChooseLayoutBindingImpl;
import com.evrilia.event.databinding.ItemEventEnergyLayoutBindingImpl;
import com.evrilia.event.databinding.ItemEventListLayoutBindingImpl;
import com.evrilia.event.databinding.ViewEventChooseLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYEVENTDETAILLAYOUT = 1;

  private static final int LAYOUT_FRAGMENTENERGYLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTEVENTALARMLAYOUT = 3;

  private static final int LAYOUT_FRAGMENTEVENTBASELAYOUT = 4;

  private static final int LAYOUT_ITEMEVENTCHOOSELAYOUT = 5;

  private static final int LAYOUT_ITEMEVENTENERGYLAYOUT = 6;

  private static final int LAYOUT_ITEMEVENTLISTLAYOUT = 7;

  private static final int LAYOUT_VIEWEVENTCHOOSELAYOUT = 8;

  /**
   * Keyed by the R.layout id of each layout; the initial capacity 8 matches the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail_layout, LAYOUT_ACTIVITYEVENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_energy_layout, LAYOUT_FRAGMENTENERGYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_alarm_layout, LAYOUT_FRAGMENTEVENTALARMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_base_layout, LAYOUT_FRAGMENTEVENTBASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_choose_layout, LAYOUT_ITEMEVENTCHOOSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_energy_layout, LAYOUT_ITEMEVENTENERGYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_list_layout, LAYOUT_ITEMEVENTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_choose_layout, LAYOUT_VIEWEVENTCHOOSELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is absent here, yields 0, skips the switch and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be checked against its layout, so it is rejected before any
      // binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEVENTDETAILLAYOUT: {
          // Only the _0 tag is accepted for each layout; any other tag on a known layout id throws
          // instead of building a binding whose view casts could fail.
          if ("layout/activity_event_detail_layout_0".equals(tag)) {
            return new ActivityEventDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENERGYLAYOUT: {
          if ("layout/fragment_energy_layout_0".equals(tag)) {
            return new FragmentEnergyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_energy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTALARMLAYOUT: {
          if ("layout/fragment_event_alarm_layout_0".equals(tag)) {
            return new FragmentEventAlarmLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_alarm_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTBASELAYOUT: {
          if ("layout/fragment_event_base_layout_0".equals(tag)) {
            return new FragmentEventBaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTCHOOSELAYOUT: {
          if ("layout/item_event_choose_layout_0".equals(tag)) {
            return new ItemEventChooseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event_choose_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTENERGYLAYOUT: {
          if ("layout/item_event_energy_layout_0".equals(tag)) {
            return new ItemEventEnergyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event_energy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTLISTLAYOUT: {
          if ("layout/item_event_list_layout_0".equals(tag)) {
            return new ItemEventListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTCHOOSELAYOUT: {
          if ("layout/view_event_choose_layout_0".equals(tag)) {
            return new ViewEventChooseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_event_choose_layout is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No branch here builds a binding: a known layout id whose first view is tagged still returns
    // null, and only a missing tag throws.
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
    // 0 is the no-layout answer, both for a null tag and for a tag not in the table.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here first loads that nested class, so its map is built only
    // when a tag lookup happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0 to 2, since SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These three mappers let bindings from the base adapters, com.evrilia.bfm and
    // com.evrilia.component be found alongside this module's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids and names match the constants in BR: 0 _all, 1 item, 2 vm.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tags getDataBinder checks, mapped back to their layout ids in this
     * module's R class.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_event_detail_layout_0", com.evrilia.event.R.layout.activity_event_detail_layout);
      sKeys.put("layout/fragment_energy_layout_0", com.evrilia.event.R.layout.fragment_energy_layout);
      sKeys.put("layout/fragment_event_alarm_layout_0", com.evrilia.event.R.layout.fragment_event_alarm_layout);
      sKeys.put("layout/fragment_event_base_layout_0", com.evrilia.event.R.layout.fragment_event_base_layout);
      sKeys.put("layout/item_event_choose_layout_0", com.evrilia.event.R.layout.item_event_choose_layout);
      sKeys.put("layout/item_event_energy_layout_0", com.evrilia.event.R.layout.item_event_energy_layout);
      sKeys.put("layout/item_event_list_layout_0", com.evrilia.event.R.layout.item_event_list_layout);
      sKeys.put("layout/view_event_choose_layout_0", com.evrilia.event.R.layout.view_event_choose_layout);
    }
  }
}
