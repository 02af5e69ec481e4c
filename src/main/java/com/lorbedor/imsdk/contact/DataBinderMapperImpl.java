/*
 * Turns the contact module's layouts into binding objects. getDataBinder maps a global layout id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local constant, checks the root view's tag and builds the
 * matching binding. getLayoutId goes the other way, from tag to layout id, through
 * InnerLayoutIdLookup. convertBrIdToString knows only BR id 0. Both lookup tables are filled once
 * in static blocks when their classes load and are only read afterwards.
 */
package com.lorbedor.imsdk.contact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.imsdk.contact.databinding.FragmentContactTabFriendBindingImpl;
import com.lorbedor.imsdk.contact.databinding.FragmentContactTabGroupBindingImpl;
import com.lorbedor.imsdk.contact.databinding.FragmentContactTabSubsetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper for the contact module's three tab fragment layouts: turns a layout id into
 * its binding class after checking the root view's tag ("layout/<name>_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCONTACTTABFRIEND = 1;

  private static final int LAYOUT_FRAGMENTCONTACTTABGROUP = 2;

  private static final int LAYOUT_FRAGMENTCONTACTTABSUBSET = 3;

  // SparseIntArray.get returns 0 for a layout of another module, so the constants start at 1.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_tab_friend, LAYOUT_FRAGMENTCONTACTTABFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_tab_group, LAYOUT_FRAGMENTCONTACTTABGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_tab_subset, LAYOUT_FRAGMENTCONTACTTABSUBSET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout that is not one of the three gives 0 and falls through to null, telling the caller
    // this mapper does not handle it.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag was not inflated as a data binding layout, so no binding can be built
      // for it.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTCONTACTTABFRIEND: {
          // The tag must be exactly the layout name with "_0"; any other tag on the right layout
          // is rejected instead of binding the wrong views.
          if ("layout/fragment_contact_tab_friend_0".equals(tag)) {
            return new FragmentContactTabFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_tab_friend is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCONTACTTABGROUP: {
          if ("layout/fragment_contact_tab_group_0".equals(tag)) {
            return new FragmentContactTabGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_tab_group is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCONTACTTABSUBSET: {
          if ("layout/fragment_contact_tab_subset_0".equals(tag)) {
            return new FragmentContactTabSubsetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_tab_subset is invalid. Received: " + tag);
        }
      }
    }
    // Also reached only for unknown layouts, since every local constant from 1 to 3 has a case
    // that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for every id except 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty list: this mapper pulls in no other modules' mappers.
    return new ArrayList<DataBinderMapper>(0);
  }

  public static class InnerBrLookup {
    /**
     * Id 0 stands for "_all", the data binding id that means every property changed.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings checked in getDataBinder, or getLayoutId returns 0 for a
     * valid root.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_contact_tab_friend_0", R.layout.fragment_contact_tab_friend);
      sKeys.put("layout/fragment_contact_tab_group_0", R.layout.fragment_contact_tab_group);
      sKeys.put("layout/fragment_contact_tab_subset_0", R.layout.fragment_contact_tab_subset);
    }
  }
}
