/*
 * Maps layout resource ids to binding classes for five layouts of this module. getDataBinder
 * translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP into a local constant and switches
 * on it. getLayoutId and convertBrIdToString read the two nested tables, and collectDependencies
 * lists the library modules' mappers. An id this mapper does not know yields null or 0, which
 * leaves the lookup to another mapper.
 */
package cn.lorbedor.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.lorbedor.im.databinding.FragmentConversationBindingImpl;
import cn.lorbedor.im.databinding.FragmentDiscoveryBinding;
import cn.lorbedor.im.databinding.FragmentMeBinding;
import cn.lorbedor.im.databinding.FragmentNavigationTabBinding;
import com.lorbedor.imsdk.contact.databinding.FragmentFriendBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Data binding mapper of the app module's own layouts (the main screen's tabs: conversations,
 * contacts, discovery, mine, and the bottom navigation). The conversation layout carries the
 * "layout/<name>_0" root tag and is checked; the others bind by layout id alone. Every library
 * module's mapper is a dependency, so one lookup from the app finds any binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCONVERSATION = 1;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 2;

  private static final int LAYOUT_FRAGMENTME = 3;

  private static final int LAYOUT_FRAGMENTNAVIGATIONTAB = 4;

  private static final int LAYOUT_FRAGMENTFRIEND = 5;

  // SparseIntArray.get returns 0 for a layout of another module, so the constants start at 1.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation, LAYOUT_FRAGMENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_tab, LAYOUT_FRAGMENTNAVIGATIONTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friend, LAYOUT_FRAGMENTFRIEND);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put in the table reads as 0 and falls to the default branch, which
    // returns null.
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case LAYOUT_FRAGMENTCONVERSATION: {
        // Only the conversation layout is checked against its root tag; a view whose tag is null
        // or different throws, and the message shows the tag received.
        Object tag = view.getTag();
        if ("layout/fragment_conversation_0".equals(tag)) {
          return new FragmentConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
      }
      // These four bind by layout id alone, with no tag check, so any view passed with a matching
      // id is searched for their views.
      case LAYOUT_FRAGMENTDISCOVERY:
        return new FragmentDiscoveryBinding(component, view);
      case LAYOUT_FRAGMENTME:
        return new FragmentMeBinding(component, view);
      case LAYOUT_FRAGMENTNAVIGATIONTAB:
        return new FragmentNavigationTabBinding(component, view);
      case LAYOUT_FRAGMENTFRIEND:
        return new FragmentFriendBinding(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag counts as unknown and gets the same 0 an unlisted tag gives.
    if (tag == null) {
      return 0;
    }
    // Only the conversation tag is listed, so the tags of the other four layouts also return 0.
    Integer id = InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is listed; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 10 matches the ten mappers added, and a fresh list of new mapper instances is built
    // on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dradario.network.DataBinderMapperImpl());
    result.add(new com.lorbedor.base.DataBinderMapperImpl());
    result.add(new com.lorbedor.im.chat.DataBinderMapperImpl());
    result.add(new com.lorbedor.im.mine.DataBinderMapperImpl());
    result.add(new com.lorbedor.im.readpack.DataBinderMapperImpl());
    result.add(new com.lorbedor.imsdk.contact.DataBinderMapperImpl());
    result.add(new com.lorbedor.login.DataBinderMapperImpl());
    result.add(new com.lorbedor.mediapick.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its table is filled when the class is first used, not when the outer
   * mapper loads.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_conversation_0", R.layout.fragment_conversation);
    }
  }
}
