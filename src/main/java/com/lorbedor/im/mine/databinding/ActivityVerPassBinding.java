/*
 * Holds typed references to the views of the activity_ver_pass layout so callers never look them
 * up by id. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only on request, and hand the root to bind. bind finds each required child in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. The title bar child
 * is wrapped in its own ActionBarBinding rather than kept as a plain view.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.mine.R;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.EditShowHideView;

/**
 * Binding for activity_ver_pass: the password input and next button.
 */
public final class ActivityVerPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final EditShowHideView verPwdEdt;

  @NonNull
  public final TextView btNext;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivityVerPassBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditShowHideView verPwdEdt, @NonNull TextView btNext) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.verPwdEdt = verPwdEdt;
    this.btNext = btNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params from the root's layout
    // attributes, but attaching is done by hand below. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ver_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the id it was
    // searching for. The lines after the block turn that id into a resource name for the
    // exception.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included title bar gets its own binding. ActionBarBinding.bind runs its own lookups on
      // that subtree.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.ver_pwd_edt;
      EditShowHideView verPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (verPwdEdt == null) {
        break missingId;
      }

      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. A different root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new ActivityVerPassBinding((LinearLayout) rootView, binding_flActionBar, verPwdEdt, btNext);
    }
    // Reached only through a break. For example, if ver_pwd_edt is absent, id was last set to
    // R.id.ver_pwd_edt and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
