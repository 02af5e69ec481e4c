/*
 * Holds typed references to the views of activity_envelope_detail so the detail screen can fill
 * the header and drive the receiver list. Both inflate overloads inflate without attaching,
 * optionally add the root to a parent, and then call bind. bind searches the root for nine
 * required children in declaration order and throws on the first one that is absent.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.readpack.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_envelope_detail: back button, sender and greeting header, amount, and the refreshable list of receivers.
 */
public final class ActivityEnvelopeDetailBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout. getRoot returns it and it is the view to pass to
   * setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CircleImageView envelopeDetailSendAvatar;

  @NonNull
  public final TextView envelopeDetailSendNickTv;

  @NonNull
  public final TextView envelopeDetailGreetingsTv;

  @NonNull
  public final TextView envelopeDetailAmountTv;

  @NonNull
  public final TextView envelopeDetailListTitleTv;

  /**
   * srlRefresh and envelopeReceiverRv are each found by their own id from the root, not through
   * one another, so each id must exist somewhere in the layout.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView envelopeReceiverRv;

  /**
   * Private; only bind calls it, so every field is non-null once a binding exists. The argument
   * order must match the order of the values in bind's return statement.
   */
  private ActivityEnvelopeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeftBack, @NonNull LinearLayout contentLayout, @NonNull CircleImageView envelopeDetailSendAvatar, @NonNull TextView envelopeDetailSendNickTv, @NonNull TextView envelopeDetailGreetingsTv, @NonNull TextView envelopeDetailAmountTv, @NonNull TextView envelopeDetailListTitleTv, @NonNull SmartRefreshLayout srlRefresh, @NonNull RecyclerView envelopeReceiverRv) {
    this.rootView = rootView;
    this.ivLeftBack = ivLeftBack;
    this.contentLayout = contentLayout;
    this.envelopeDetailSendAvatar = envelopeDetailSendAvatar;
    this.envelopeDetailSendNickTv = envelopeDetailSendNickTv;
    this.envelopeDetailGreetingsTv = envelopeDetailGreetingsTv;
    this.envelopeDetailAmountTv = envelopeDetailAmountTv;
    this.envelopeDetailListTitleTv = envelopeDetailListTitleTv;
    this.srlRefresh = srlRefresh;
    this.envelopeReceiverRv = envelopeReceiverRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvelopeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params against, so the root's
    // own layout width and height attributes are not applied until the view is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvelopeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below, so the returned root is
    // always the layout's own root rather than the parent. A true flag with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_envelope_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvelopeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching. When a lookup returns null, the break
    // leaves id pointing at that view, so only the first missing view in this order is reported
    // even if several are gone.
    missingId: {
      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.envelope_detail_send_avatar;
      CircleImageView envelopeDetailSendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (envelopeDetailSendAvatar == null) {
        break missingId;
      }

      id = R.id.envelope_detail_send_nick_tv;
      TextView envelopeDetailSendNickTv = ViewBindings.findChildViewById(rootView, id);
      if (envelopeDetailSendNickTv == null) {
        break missingId;
      }

      id = R.id.envelope_detail_greetings_tv;
      TextView envelopeDetailGreetingsTv = ViewBindings.findChildViewById(rootView, id);
      if (envelopeDetailGreetingsTv == null) {
        break missingId;
      }

      id = R.id.envelope_detail_amount_tv;
      TextView envelopeDetailAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (envelopeDetailAmountTv == null) {
        break missingId;
      }

      id = R.id.envelope_detail_list_title_tv;
      TextView envelopeDetailListTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (envelopeDetailListTitleTv == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.envelope_receiver_rv;
      RecyclerView envelopeReceiverRv = ViewBindings.findChildViewById(rootView, id);
      if (envelopeReceiverRv == null) {
        break missingId;
      }

      // Every required view was found. The cast requires the layout's root element to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ActivityEnvelopeDetailBinding((LinearLayout) rootView, ivLeftBack, contentLayout, envelopeDetailSendAvatar, envelopeDetailSendNickTv, envelopeDetailGreetingsTv, envelopeDetailAmountTv, envelopeDetailListTitleTv, srlRefresh, envelopeReceiverRv);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message; if content_layout were missing, the message would
    // name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
