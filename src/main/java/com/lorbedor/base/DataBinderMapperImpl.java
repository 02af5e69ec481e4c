/*
 * Maps this module's layout ids to generated bindings and BR ids to names for the data binding
 * runtime, which also consults the three mappers returned by collectDependencies.
 */
package com.lorbedor.base;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.base.databinding.FragmentSystemComplainBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the base module: the complaint form (fragment_system_complain), the one layout a screen
 * inflates through DataBindingUtil, binds by layout id; other lookups fall through to the
 * dependency mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dradario.network.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id gives null, so this mapper does not claim it.
    return layoutId == R.layout.fragment_system_complain ? new FragmentSystemComplainBinding(component, view) : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null for every id: no layout here binds from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 for every tag, so no layout is found by tag here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // BR id 0 is the "_all" entry; any other id returns null.
      sKeys.put(0, "_all");
    }
  }
}
