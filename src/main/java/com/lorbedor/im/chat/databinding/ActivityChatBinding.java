/*
 * Maps the chat screen layout onto typed, final view fields so callers reach each widget without
 * their own lookups. Either inflate overload builds the tree from activity_chat, optionally adds
 * it to a parent, and passes the root to bind. bind can also be called directly on a root inflated
 * elsewhere. It looks up twenty-four descendant views by id in a fixed order and builds the object
 * only when every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id. The root must be a LinearLayout, since bind casts it.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.view.custom.LoadingView;
import com.lorbedor.base.view.custom.expandablelayout.ExpandableLayout;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.view.ChatBottomBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Instances are immutable holders: all fields are final, so a view tree inflated again needs a
 * fresh bind.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableLayout areaCallPanel;

  @NonNull
  public final LinearLayout areaGroupNotice;

  @NonNull
  public final LinearLayout areaLink;

  @NonNull
  public final LinearLayout bottomMultiLl;

  @NonNull
  public final ImageView btGroupNoticeClose;

  @NonNull
  public final ImageView btLinkAdd;

  @NonNull
  public final ImageView btLinkNetCheck;

  @NonNull
  public final ImageView btLinkSetting;

  @NonNull
  public final ChatBottomBar chatBottomBar;

  @NonNull
  public final SmartRefreshLayout chatRefresh;

  @NonNull
  public final RecyclerView chatRv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final FrameLayout flMultiple;

  @NonNull
  public final View holderLink;

  @NonNull
  public final ImageView ivGroupNotice;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView mergeForwardTv;

  @NonNull
  public final ConstraintLayout rlChatContentListRoot;

  @NonNull
  public final RecyclerView rvLink;

  @NonNull
  public final CardView scrollBottomIv;

  @NonNull
  public final TextView singleForwardTv;

  @NonNull
  public final TextView tvGroupNotice;

  @NonNull
  public final TextView tvMultiple;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to build an instance, and it passes a non-null view for every
   * argument. The parameter order must match the argument list in bind exactly. Several parameters
   * share a type (four ImageViews, five TextViews, three LinearLayouts, two RecyclerViews, two
   * Views), so a swap would compile but wire fields to the wrong views.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLayout areaCallPanel, @NonNull LinearLayout areaGroupNotice,
      @NonNull LinearLayout areaLink, @NonNull LinearLayout bottomMultiLl,
      @NonNull ImageView btGroupNoticeClose, @NonNull ImageView btLinkAdd,
      @NonNull ImageView btLinkNetCheck, @NonNull ImageView btLinkSetting,
      @NonNull ChatBottomBar chatBottomBar, @NonNull SmartRefreshLayout chatRefresh,
      @NonNull RecyclerView chatRv, @NonNull TextView deleteTv, @NonNull FrameLayout flMultiple,
      @NonNull View holderLink, @NonNull ImageView ivGroupNotice, @NonNull LoadingView loadingView,
      @NonNull TextView mergeForwardTv, @NonNull ConstraintLayout rlChatContentListRoot,
      @NonNull RecyclerView rvLink, @NonNull CardView scrollBottomIv,
      @NonNull TextView singleForwardTv, @NonNull TextView tvGroupNotice,
      @NonNull TextView tvMultiple, @NonNull View vLine) {
    this.rootView = rootView;
    this.areaCallPanel = areaCallPanel;
    this.areaGroupNotice = areaGroupNotice;
    this.areaLink = areaLink;
    this.bottomMultiLl = bottomMultiLl;
    this.btGroupNoticeClose = btGroupNoticeClose;
    this.btLinkAdd = btLinkAdd;
    this.btLinkNetCheck = btLinkNetCheck;
    this.btLinkSetting = btLinkSetting;
    this.chatBottomBar = chatBottomBar;
    this.chatRefresh = chatRefresh;
    this.chatRv = chatRv;
    this.deleteTv = deleteTv;
    this.flMultiple = flMultiple;
    this.holderLink = holderLink;
    this.ivGroupNotice = ivGroupNotice;
    this.loadingView = loadingView;
    this.mergeForwardTv = mergeForwardTv;
    this.rlChatContentListRoot = rlChatContentListRoot;
    this.rvLink = rvLink;
    this.scrollBottomIv = scrollBottomIv;
    this.singleForwardTv = singleForwardTv;
    this.tvGroupNotice = tvGroupNotice;
    this.tvMultiple = tvMultiple;
    this.vLine = vLine;
  }

  /**
   * Returns the same LinearLayout that bind received, the top of the inflated tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not turned into
   * LayoutParams and nothing is attached. It suits callers that install the root themselves.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build LayoutParams from
    // the parent's type without adding the view yet. The addView below then attaches it, so bind
    // runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_chat tree. bind neither inflates nor caches, so each
   * call repeats all twenty-four lookups.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried. Reaching the return inside means every lookup succeeded.
    missingId: {
      // Lookups run in alphabetical order of the id names, so when several views are missing the
      // error names the first in that order. For example, with both chat_rv and rv_link absent,
      // the message names chat_rv.
      id = R.id.area_call_panel;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches. The result is cast to the declared type, so a view with this id but of another
      // class fails with a ClassCastException rather than the missing-view error.
      ExpandableLayout areaCallPanel = ViewBindings.findChildViewById(rootView, id);
      if (areaCallPanel == null) {
        break missingId;
      }

      id = R.id.area_group_notice;
      LinearLayout areaGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (areaGroupNotice == null) {
        break missingId;
      }

      id = R.id.area_link;
      LinearLayout areaLink = ViewBindings.findChildViewById(rootView, id);
      if (areaLink == null) {
        break missingId;
      }

      id = R.id.bottom_multi_ll;
      LinearLayout bottomMultiLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomMultiLl == null) {
        break missingId;
      }

      id = R.id.bt_group_notice_close;
      ImageView btGroupNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (btGroupNoticeClose == null) {
        break missingId;
      }

      id = R.id.bt_link_add;
      ImageView btLinkAdd = ViewBindings.findChildViewById(rootView, id);
      if (btLinkAdd == null) {
        break missingId;
      }

      id = R.id.bt_link_net_check;
      ImageView btLinkNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (btLinkNetCheck == null) {
        break missingId;
      }

      id = R.id.bt_link_setting;
      ImageView btLinkSetting = ViewBindings.findChildViewById(rootView, id);
      if (btLinkSetting == null) {
        break missingId;
      }

      id = R.id.chat_bottom_bar;
      ChatBottomBar chatBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomBar == null) {
        break missingId;
      }

      id = R.id.chat_refresh;
      SmartRefreshLayout chatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chatRefresh == null) {
        break missingId;
      }

      id = R.id.chat_rv;
      RecyclerView chatRv = ViewBindings.findChildViewById(rootView, id);
      if (chatRv == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.fl_multiple;
      FrameLayout flMultiple = ViewBindings.findChildViewById(rootView, id);
      if (flMultiple == null) {
        break missingId;
      }

      id = R.id.holder_link;
      View holderLink = ViewBindings.findChildViewById(rootView, id);
      if (holderLink == null) {
        break missingId;
      }

      id = R.id.iv_group_notice;
      ImageView ivGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNotice == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.merge_forward_tv;
      TextView mergeForwardTv = ViewBindings.findChildViewById(rootView, id);
      if (mergeForwardTv == null) {
        break missingId;
      }

      id = R.id.rl_chat_content_list_root;
      ConstraintLayout rlChatContentListRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlChatContentListRoot == null) {
        break missingId;
      }

      id = R.id.rv_link;
      RecyclerView rvLink = ViewBindings.findChildViewById(rootView, id);
      if (rvLink == null) {
        break missingId;
      }

      id = R.id.scroll_bottom_iv;
      CardView scrollBottomIv = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottomIv == null) {
        break missingId;
      }

      id = R.id.single_forward_tv;
      TextView singleForwardTv = ViewBindings.findChildViewById(rootView, id);
      if (singleForwardTv == null) {
        break missingId;
      }

      id = R.id.tv_group_notice;
      TextView tvGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNotice == null) {
        break missingId;
      }

      id = R.id.tv_multiple;
      TextView tvMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiple == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. It runs only after all
      // twenty-four views were found.
      return new ActivityChatBinding((LinearLayout) rootView, areaCallPanel, areaGroupNotice,
          areaLink, bottomMultiLl, btGroupNoticeClose, btLinkAdd, btLinkNetCheck, btLinkSetting,
          chatBottomBar, chatRefresh, chatRv, deleteTv, flMultiple, holderLink, ivGroupNotice,
          loadingView, mergeForwardTv, rlChatContentListRoot, rvLink, scrollBottomIv,
          singleForwardTv, tvGroupNotice, tvMultiple, vLine);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of any inflate call that reached it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
