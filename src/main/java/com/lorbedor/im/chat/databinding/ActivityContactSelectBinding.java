/*
 * Binds the activity_contact_select layout to typed fields: nine views, including three
 * RecyclerViews and an action bar held as a nested HeaderContactsSelectBinding. inflate builds the
 * tree and passes the root to bind. bind checks the ids in a fixed order and builds the object
 * only if all are present; otherwise it throws a NullPointerException with the first missing id's
 * resource name. Its fields match those of ActivityChatHisSelectUserBinding plus recListSearch.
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

public final class ActivityContactSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, built in bind from the view with id area_action_bar.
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

  /**
   * Present in this binding but not in ActivityChatHisSelectUserBinding, so this layout must also
   * contain rec_list_search.
   */
  @NonNull
  public final RecyclerView recListSearch;

  @NonNull
  public final RecyclerView rvSelected;

  /**
   * Private; bind passes arguments in this parameter order. Because recList, recListSearch and
   * rvSelected are all RecyclerViews, a reordering would compile while binding the wrong lists.
   */
  private ActivityContactSelectBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderContactsSelectBinding areaActionBar, @NonNull LinearLayout areaSearch,
      @NonNull LinearLayout areaSelectRv, @NonNull ImageView clearIv,
      @NonNull EditText contactSearchEdt, @NonNull TextView contactSelectedRvHeaderTv,
      @NonNull RecyclerView recList, @NonNull RecyclerView recListSearch,
      @NonNull RecyclerView rvSelected) {
    this.rootView = rootView;
    this.areaActionBar = areaActionBar;
    this.areaSearch = areaSearch;
    this.areaSelectRv = areaSelectRv;
    this.clearIv = clearIv;
    this.contactSearchEdt = contactSearchEdt;
    this.contactSelectedRvHeaderTv = contactSelectedRvHeaderTv;
    this.recList = recList;
    this.recListSearch = recListSearch;
    this.rvSelected = rvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not converted into LayoutParams and
   * nothing is attached.
   */
  @NonNull
  public static ActivityContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutParams come from the parent, and attaching is done by hand, so bind sees the same root
    // whether or not it was attached. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Exit point for the first missing id; id keeps its value for the message after the block.
    missingId: {
      id = R.id.area_action_bar;
      View areaActionBar = ViewBindings.findChildViewById(rootView, id);
      if (areaActionBar == null) {
        break missingId;
      }
      // Built before the later lookups, so a failure inside the nested bind surfaces ahead of any
      // missing view later in this list.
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

      // Checked between rec_list and rv_selected. With rec_list present but rec_list_search
      // absent, the message names rec_list_search even if rv_selected is also missing.
      id = R.id.rec_list_search;
      RecyclerView recListSearch = ViewBindings.findChildViewById(rootView, id);
      if (recListSearch == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      // Requires a LinearLayout root, and it is reached only when all nine lookups succeeded.
      return new ActivityContactSelectBinding((LinearLayout) rootView, binding_areaActionBar,
          areaSearch, areaSelectRv, clearIv, contactSearchEdt, contactSelectedRvHeaderTv, recList,
          recListSearch, rvSelected);
    }
    // Looks up the resource name of the failed id, which becomes the suffix of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
