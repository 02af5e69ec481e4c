/*
 * Maps this module's seven data binding layouts to their generated binding classes. getDataBinder
 * first turns a layout resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP,
 * which picks a switch case. The view's tag must then equal that layout's "layout/<name>_0"
 * string, or the call throws. getLayoutId goes the other way, from a tag string to a resource id
 * through InnerLayoutIdLookup. convertBrIdToString resolves variable ids through InnerBrLookup,
 * and collectDependencies lists the mappers of six other modules so layouts not known here can be
 * resolved by them.
 */
package com.lorbedor.im.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.im.chat.databinding.FragmentEmojiBindingImpl;
import com.lorbedor.im.chat.databinding.FragmentFileMsgHistoryBindingImpl;
import com.lorbedor.im.chat.databinding.FragmentGroupAidAllBindingImpl;
import com.lorbedor.im.chat.databinding.FragmentMediaMsgHistoryBindingImpl;
import com.lorbedor.im.chat.databinding.FragmentStickersMallBindingImpl;
import com.lorbedor.im.chat.databinding.FragmentStickersPackageBindingImpl;
import com.lorbedor.im.chat.databinding.FragmentTextMsgHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"UnnecessaryLocalVariable", "RedundantSuppression"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
  // the layout is not in this module. For example, a layout id from another module yields 0, the
  // check below fails, and null is returned.
  private static final int LAYOUT_FRAGMENTEMOJI = 1;

  private static final int LAYOUT_FRAGMENTFILEMSGHISTORY = 2;

  private static final int LAYOUT_FRAGMENTGROUPAIDALL = 3;

  private static final int LAYOUT_FRAGMENTMEDIAMSGHISTORY = 4;

  private static final int LAYOUT_FRAGMENTSTICKERSMALL = 5;

  private static final int LAYOUT_FRAGMENTSTICKERSPACKAGE = 6;

  private static final int LAYOUT_FRAGMENTTEXTMSGHISTORY = 7;

  // The capacity of 7 matches the seven layouts put into it below. A new layout needs an entry
  // here, a constant, a switch case and an InnerLayoutIdLookup entry.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_emoji, LAYOUT_FRAGMENTEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_file_msg_history, LAYOUT_FRAGMENTFILEMSGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_group_aid_all, LAYOUT_FRAGMENTGROUPAIDALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_media_msg_history, LAYOUT_FRAGMENTMEDIAMSGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_stickers_mall, LAYOUT_FRAGMENTSTICKERSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_stickers_package, LAYOUT_FRAGMENTSTICKERSPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorbedor.im.chat.R.layout.fragment_text_msg_history, LAYOUT_FRAGMENTTEXTMSGHISTORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the lookup are handled; any other id falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag can never match a layout tag, so it fails with its own message before the
      // switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTEMOJI: {
          // Only the "_0" tag of each layout is accepted. A view of a known layout carrying any
          // other tag throws below instead of returning null.
          if ("layout/fragment_emoji_0".equals(tag)) {
            return new FragmentEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEMSGHISTORY: {
          if ("layout/fragment_file_msg_history_0".equals(tag)) {
            return new FragmentFileMsgHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_msg_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPAIDALL: {
          if ("layout/fragment_group_aid_all_0".equals(tag)) {
            return new FragmentGroupAidAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_aid_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAMSGHISTORY: {
          if ("layout/fragment_media_msg_history_0".equals(tag)) {
            return new FragmentMediaMsgHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_msg_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERSMALL: {
          if ("layout/fragment_stickers_mall_0".equals(tag)) {
            return new FragmentStickersMallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stickers_mall is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERSPACKAGE: {
          if ("layout/fragment_stickers_package_0".equals(tag)) {
            return new FragmentStickersPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stickers_package is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTMSGHISTORY: {
          if ("layout/fragment_text_msg_history_0".equals(tag)) {
            return new FragmentTextMsgHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_msg_history is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout, so it can try the dependency
    // mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload handles layouts whose root is several views. It returns null for a null or
    // empty array, and none of this module's layouts are bound here. For a known layout it only
    // checks that the first view has a tag, then returns null.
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
    // A null tag gives 0, the same result as a tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed values, so a missing tag is turned into 0 here instead of being unboxed
    // from null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered, so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below. Each call builds new instances rather
    // than reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dradario.network.DataBinderMapperImpl());
    result.add(new com.lorbedor.base.DataBinderMapperImpl());
    result.add(new com.lorbedor.imsdk.contact.DataBinderMapperImpl());
    result.add(new com.lorbedor.mediapick.DataBinderMapperImpl());
    return result;
  }

  // Holds the table that maps variable ids to names; it has a single entry at id 0.
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  // Holds the reverse table from each layout's "_0" tag string to its resource id, with the same
  // seven layouts as INTERNAL_LAYOUT_ID_LOOKUP.
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/fragment_emoji_0", com.lorbedor.im.chat.R.layout.fragment_emoji);
      sKeys.put("layout/fragment_file_msg_history_0", com.lorbedor.im.chat.R.layout.fragment_file_msg_history);
      sKeys.put("layout/fragment_group_aid_all_0", com.lorbedor.im.chat.R.layout.fragment_group_aid_all);
      sKeys.put("layout/fragment_media_msg_history_0", com.lorbedor.im.chat.R.layout.fragment_media_msg_history);
      sKeys.put("layout/fragment_stickers_mall_0", com.lorbedor.im.chat.R.layout.fragment_stickers_mall);
      sKeys.put("layout/fragment_stickers_package_0", com.lorbedor.im.chat.R.layout.fragment_stickers_package);
      sKeys.put("layout/fragment_text_msg_history_0", com.lorbedor.im.chat.R.layout.fragment_text_msg_history);
    }
  }
}
