/*
 * Holds typed references to the title bar, search box, clear icon and list of
 * activity_member_single_select. inflate inflates without attaching, optionally adds the root to a
 * parent, and calls bind. bind searches the root for the four children in order and throws naming
 * the first that is absent, so a binding exists only when all of them do.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_member_single_select: member search box with clear button and the member list.
 */
public final class ActivityMemberSingleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * The search text box and its clear icon are bound separately. Clearing the text or filtering
   * the list is left to the code using this binding.
   */
  @NonNull
  public final EditText memberSearchEdt;

  @NonNull
  public final ImageView clearIv;

  /**
   * The member list. Its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; called only from bind once every lookup has succeeded, so all fields are non-null.
   */
  private ActivityMemberSingleSelectBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditText memberSearchEdt, @NonNull ImageView clearIv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.memberSearchEdt = memberSearchEdt;
    this.clearIv = clearIv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added only on request, so bind always receives the
    // layout's own root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_member_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberSingleSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block routes every failed lookup to one throw. id always holds the id of the
    // lookup in progress, so after a break it names the view that was not found.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.member_search_edt;
      EditText memberSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (memberSearchEdt == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException even though every child was found.
      return new ActivityMemberSingleSelectBinding((LinearLayout) rootView, binding_flActionBar, memberSearchEdt, clearIv, recyclerView);
    }
    // Runs only after a break. If clear_iv were missing, id would still be R.id.clear_iv and the
    // message would show its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
