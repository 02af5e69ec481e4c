/*
 * Maps this module's four envelope fragment layouts to their binding classes for Android data
 * binding. getDataBinder turns a layout resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected layout tag, then
 * builds the matching binding. getLayoutId does the reverse, from tag to layout id.
 * collectDependencies returns the mappers of other libraries and modules alongside this one.
 */
package com.lorbedor.im.readpack;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.im.readpack.databinding.FragmentEnvelopeGroupBindingImpl;
import com.lorbedor.im.readpack.databinding.FragmentEnvelopePrivateBindingImpl;
import com.lorbedor.im.readpack.databinding.FragmentEnvelopePublicBindingImpl;
import com.lorbedor.im.readpack.databinding.FragmentEnvelopeSingleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTENVELOPEGROUP = 1;

  private static final int LAYOUT_FRAGMENTENVELOPEPRIVATE = 2;

  private static final int LAYOUT_FRAGMENTENVELOPEPUBLIC = 3;

  private static final int LAYOUT_FRAGMENTENVELOPESINGLE = 4;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_envelope_group, LAYOUT_FRAGMENTENVELOPEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_envelope_private, LAYOUT_FRAGMENTENVELOPEPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_envelope_public, LAYOUT_FRAGMENTENVELOPEPUBLIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_envelope_single, LAYOUT_FRAGMENTENVELOPESINGLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_envelope_public yields 3, so the view's tag must be exactly
    // "layout/fragment_envelope_public_0". Any other tag throws IllegalArgumentException, a
    // missing tag throws RuntimeException, and an unlisted layout id gives 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTENVELOPEGROUP: {
          if ("layout/fragment_envelope_group_0".equals(tag)) {
            return new FragmentEnvelopeGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_envelope_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENVELOPEPRIVATE: {
          if ("layout/fragment_envelope_private_0".equals(tag)) {
            return new FragmentEnvelopePrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_envelope_private is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENVELOPEPUBLIC: {
          if ("layout/fragment_envelope_public_0".equals(tag)) {
            return new FragmentEnvelopePublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_envelope_public is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENVELOPESINGLE: {
          if ("layout/fragment_envelope_single_0".equals(tag)) {
            return new FragmentEnvelopeSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_envelope_single is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. For a known layout only the first view's tag is checked,
    // and since the switch has no cases, every call that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null or unknown tag, the same value getDataBinder treats as an unknown
    // layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, the only entry in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dradario.network.DataBinderMapperImpl());
    result.add(new com.lorbedor.base.DataBinderMapperImpl());
    result.add(new com.lorbedor.im.chat.DataBinderMapperImpl());
    result.add(new com.lorbedor.imsdk.contact.DataBinderMapperImpl());
    result.add(new com.lorbedor.mediapick.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings getDataBinder compares against, so this table and
   * INTERNAL_LAYOUT_ID_LOOKUP must change together when a layout is added.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_envelope_group_0", R.layout.fragment_envelope_group);
      sKeys.put("layout/fragment_envelope_private_0", R.layout.fragment_envelope_private);
      sKeys.put("layout/fragment_envelope_public_0", R.layout.fragment_envelope_public);
      sKeys.put("layout/fragment_envelope_single_0", R.layout.fragment_envelope_single);
    }
  }
}
