/*
 * Binds the activity_chat_his_select_user layout to typed fields, one of which is a nested binding
 * for the view with id area_action_bar. inflate builds the tree and hands its root to bind. bind
 * looks up eight ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The action bar is found as a plain View and then passed to
 * HeaderContactsSelectBinding.bind, which wraps it in its own binding object.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;

public final class ActivityChatHisSelectUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding object rather than a view, built in bind from the view with id
   * area_action_bar.
   */
  @NonNull
  public final HeaderContactsSelectBinding areaActionBar;

  @NonNull
  public final LinearLayout areaSearch;

  @NonNull
  public final LinearLayout areaSelectRv;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final EditText contactSearchEdt;

  @NonNull
  public final TextView contactSelectedRvHeaderTv;

  @NonNull
  public final RecyclerView recList;

  @NonNull
  public final RecyclerView rvSelected;

  /**
   * Private; only bind creates instances. It passes arguments in this parameter order, which
   * matters because recList and rvSelected share a type, as do areaSearch and areaSelectRv.
   */
  private ActivityChatHisSelectUserBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderContactsSelectBinding areaActionBar, @NonNull LinearLayout areaSearch,
      @NonNull LinearLayout areaSelectRv, @NonNull ImageView clearIv,
      @NonNull EditText contactSearchEdt, @NonNull TextView contactSelectedRvHeaderTv,
      @NonNull RecyclerView recList, @NonNull RecyclerView rvSelected) {
    this.rootView = rootView;
    this.areaActionBar = areaActionBar;
    this.areaSearch = areaSearch;
    this.areaSelectRv = areaSelectRv;
    this.clearIv = clearIv;
    this.contactSearchEdt = contactSearchEdt;
    this.contactSelectedRvHeaderTv = contactSelectedRvHeaderTv;
    this.recList = recList;
    this.rvSelected = rvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatHisSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatHisSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_his_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatHisSelectUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Exit point for the first missing id; id keeps the failed value for the message after the
    // block.
    missingId: {
      id = R.id.area_action_bar;
      // Looked up as an untyped View because the included layout's root is wrapped in its own
      // binding on the next step.
      View areaActionBar = ViewBindings.findChildViewById(rootView, id);
      if (areaActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, its error surfaces
      // even when a later id here is also missing.
      HeaderContactsSelectBinding binding_areaActionBar = HeaderContactsSelectBinding.bind(areaActionBar);

      id = R.id.area_search;
      LinearLayout areaSearch = ViewBindings.findChildViewById(rootView, id);
      if (areaSearch == null) {
        break missingId;
      }

      id = R.id.area_select_rv;
      LinearLayout areaSelectRv = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectRv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.contact_search_edt;
      EditText contactSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchEdt == null) {
        break missingId;
      }

      id = R.id.contact_selected_rv_header_tv;
      TextView contactSelectedRvHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (contactSelectedRvHeaderTv == null) {
        break missingId;
      }

      id = R.id.rec_list;
      RecyclerView recList = ViewBindings.findChildViewById(rootView, id);
      if (recList == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and it is reached only when all eight lookups
      // succeeded.
      return new ActivityChatHisSelectUserBinding((LinearLayout) rootView, binding_areaActionBar,
          areaSearch, areaSelectRv, clearIv, contactSearchEdt, contactSelectedRvHeaderTv, recList,
          rvSelected);
    }
    // Converts the failed numeric id into its resource name for the exception thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
