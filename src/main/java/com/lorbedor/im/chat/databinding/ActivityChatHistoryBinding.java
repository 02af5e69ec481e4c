/*
 * Binds the activity_chat_history layout: a TabLayout, an RtlViewPager, a divider view, and an
 * included action bar wrapped in an ActionBarBinding. inflate builds the tree and passes its root
 * to bind. bind resolves the four ids in order and throws a NullPointerException naming the first
 * missing one. Unlike the other bindings here, the root is a ConstraintLayout, and bind casts to
 * that type.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.rtlviewpager.RtlViewPager;
import com.lorbedor.im.chat.R;

public final class ActivityChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout chatHistoryTab;

  @NonNull
  public final RtlViewPager chatHistoryVp;

  @NonNull
  public final View divider;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * Private; only bind calls it, and only once all four lookups succeed.
   */
  private ActivityChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout chatHistoryTab, @NonNull RtlViewPager chatHistoryVp,
      @NonNull View divider, @NonNull ActionBarBinding flActionBar) {
    this.rootView = rootView;
    this.chatHistoryTab = chatHistoryTab;
    this.chatHistoryVp = chatHistoryVp;
    this.divider = divider;
    this.flActionBar = flActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup leaves this block with id set to the id that failed.
    missingId: {
      id = R.id.chat_history_tab;
      TabLayout chatHistoryTab = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryTab == null) {
        break missingId;
      }

      id = R.id.chat_history_vp;
      RtlViewPager chatHistoryVp = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryVp == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      // Looked up as a plain View and then wrapped by ActionBarBinding.bind. If that call throws,
      // the error comes from the nested binding rather than from this one.
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      // Throws a ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityChatHistoryBinding((ConstraintLayout) rootView, chatHistoryTab,
          chatHistoryVp, divider, binding_flActionBar);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
