/*
 * Gives typed references to the views of the activity_test_upload layout. They are grouped under
 * the uploadLayout, videoLayout and sendMsgLayout containers, together with two EditText inputs, a
 * RadioGroup and several TextView buttons. inflate creates the tree and passes its root to bind,
 * which checks thirteen ids in declaration order and builds the object only once every one is
 * present. The first absent id ends the bind with an exception naming that id, and each instance
 * belongs to the single tree it was bound from.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.mine.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_test_upload (debug screen): upload and send-messages test panels.
 */
public final class ActivityTestUploadBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind stores the root here after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final TextView selectBtn;

  @NonNull
  public final TextView videoBtn;

  @NonNull
  public final RecyclerView uploadRv;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final LinearLayout sendMsgLayout;

  /**
   * Only the presence and EditText type of this view are checked by bind; reading or parsing its
   * text is left to the caller.
   */
  @NonNull
  public final EditText idEdt;

  @NonNull
  public final EditText numEdt;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final TextView stopBtn;

  @NonNull
  public final TextView resultTv;

  /**
   * Private; bind calls it only after all thirteen lookups returned non-null views.
   */
  private ActivityTestUploadBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout uploadLayout, @NonNull TextView selectBtn, @NonNull TextView videoBtn, @NonNull RecyclerView uploadRv, @NonNull LinearLayout videoLayout, @NonNull LinearLayout sendMsgLayout, @NonNull EditText idEdt, @NonNull EditText numEdt, @NonNull RadioGroup rg, @NonNull TextView sendBtn, @NonNull TextView stopBtn, @NonNull TextView resultTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.uploadLayout = uploadLayout;
    this.selectBtn = selectBtn;
    this.videoBtn = videoBtn;
    this.uploadRv = uploadRv;
    this.videoLayout = videoLayout;
    this.sendMsgLayout = sendMsgLayout;
    this.idEdt = idEdt;
    this.numEdt = numEdt;
    this.rg = rg;
    this.sendBtn = sendBtn;
    this.stopBtn = stopBtn;
    this.resultTv = resultTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's top view. A supplied parent
    // only yields layout params, and with attachToParent true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_test_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each search the id is stored, so when a lookup returns null the break exits with id
    // on that view and the later searches are skipped.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The action bar view is wrapped in its nested binding immediately, before the rest are
      // looked up.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.upload_layout;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.select_btn;
      TextView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.video_btn;
      TextView videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.upload_rv;
      RecyclerView uploadRv = ViewBindings.findChildViewById(rootView, id);
      if (uploadRv == null) {
        break missingId;
      }

      id = R.id.video_layout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.send_msg_layout;
      LinearLayout sendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgLayout == null) {
        break missingId;
      }

      id = R.id.id_edt;
      EditText idEdt = ViewBindings.findChildViewById(rootView, id);
      if (idEdt == null) {
        break missingId;
      }

      id = R.id.num_edt;
      EditText numEdt = ViewBindings.findChildViewById(rootView, id);
      if (numEdt == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      TextView stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the cast requires the root to be a LinearLayout.
      return new ActivityTestUploadBinding((LinearLayout) rootView, binding_flActionBar, uploadLayout, selectBtn, videoBtn, uploadRv, videoLayout, sendMsgLayout, idEdt, numEdt, rg, sendBtn, stopBtn, resultTv);
    }
    // Example: if num_edt is missing, the eight earlier lookups succeed, id holds R.id.num_edt,
    // and the message ends in "<package>:id/num_edt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
