/*
 * Root data binding mapper that binds nothing itself. Every lookup answers null or 0, so layouts
 * and ids are resolved only by the mapper listed in collectDependencies.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data binding mapper, the one DataBindingUtil looks up by this name: it binds
 * nothing itself and hands every layout to the app module's mapper (cn.lorbedor.im), which
 * reaches the library modules' mappers in turn.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new mapper are built on every call; nothing is cached here.
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new cn.lorbedor.im.DataBinderMapperImpl());
    return result;
  }
}
