/*
 * View binding of the team creation layout. inflate builds the layout and passes the root to bind,
 * which finds the included action bar, the name field and the create button, or throws naming the
 * first view it could not find.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ystx.pauqfbnyn.pqzvfdfoxt.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_team_create: the team name input and the create button.
 */
public final class ActivityTeamCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final EditText etTeamName;

  @NonNull
  public final TextView btCreate;

  private ActivityTeamCreateBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditText etTeamName, @NonNull TextView btCreate) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.etTeamName = etTeamName;
    this.btCreate = btCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_team_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order action bar, name field, button. A failed one breaks out with id
    // still set to it, so that id is the one the exception names.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own ActionBarBinding, reached through
      // flActionBar, before the next lookup.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.et_team_name;
      EditText etTeamName = ViewBindings.findChildViewById(rootView, id);
      if (etTeamName == null) {
        break missingId;
      }

      id = R.id.bt_create;
      TextView btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityTeamCreateBinding((LinearLayout) rootView, binding_flActionBar, etTeamName, btCreate);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
