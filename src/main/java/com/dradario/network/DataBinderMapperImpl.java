/*
 * Maps data-binding layout tags and binding ids for this module, which registers no layouts of its
 * own. LAYOUTS and idsByName start empty and this class never fills them, so getLayoutId yields 0
 * for any tag and both getDataBinder overloads return null. Their tag checks only throw when
 * LAYOUTS holds a positive value for the layout id. Dependencies come from the base adapters
 * mapper, and BrIdMap names only id 0.
 */
package com.dradario.network;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray LAYOUTS = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIdMap.namesById.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown layout id skips the tag
        // check and falls through to null.
        if (LAYOUTS.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        int result = 0;
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.idsByName.get(tag);
        // A tag with no entry in idsByName falls back to 0, the same value a null tag gets.
        return tmpVal != null ? tmpVal.intValue() : result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // The null and length checks come first so that view[0] is read only when it exists; an
        // empty array returns null without any tag check.
        if (view != null && view.length != 0 && LAYOUTS.get(layoutId) > 0 && view[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> idsByName = new HashMap<>(0);
    }

    public static class BrIdMap {
        public static final SparseArray<String> namesById = new SparseArray<>(1);

        static {
            namesById.put(0, "_all");
        }
    }
}
