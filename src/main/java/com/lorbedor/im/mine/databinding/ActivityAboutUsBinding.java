/*
 * Holds direct references to the views of the activity_about_us layout so callers need no
 * findViewById calls. The inflate methods create the layout and hand its root to bind, which looks
 * up each required child by id, wraps the fl_action_bar child in its own ActionBarBinding, and
 * builds the object through a private constructor. If any required view is absent, bind throws a
 * NullPointerException naming that id, so the layout and this class must keep the same ids and
 * view types.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.im.mine.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, as the constructor is private; every public field is final and
 * set once there.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    public final CircleImageView aboutUsLogo;
    @NonNull
    public final TextView aboutUsPrivacyPolicyTv;
    @NonNull
    public final TextView aboutUsScoreTv;
    @NonNull
    public final TextView aboutUsServiceAgreementTv;
    @NonNull
    public final TextView aboutUsVersionTv;
    @NonNull
    public final LinearLayout btCheckUpdate;
    @NonNull
    public final NestedScrollView contentSv;
    /**
     * Not a View but the nested binding of the shared action bar, so its own views are reached
     * through it.
     */
    @NonNull
    public final ActionBarBinding flActionBar;
    @NonNull
    public final TextView testLivePublish;
    @NonNull
    public final TextView testLiveWatch;
    @NonNull
    public final TextView testSendTv;
    @NonNull
    public final TextView testSwitchUseLivekit;
    @NonNull
    public final TextView testUploadLogan;
    @NonNull
    public final TextView testUploadTv;
    @NonNull
    public final LinearLayout topLl;
    @NonNull
    public final TextView tvHasUpdate;
    /**
     * Root of the layout, returned by getRoot; bind casts the inflated root to LinearLayout, so
     * the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView aboutUsLogo, @NonNull TextView aboutUsPrivacyPolicyTv, @NonNull TextView aboutUsScoreTv, @NonNull TextView aboutUsServiceAgreementTv, @NonNull TextView aboutUsVersionTv, @NonNull LinearLayout btCheckUpdate, @NonNull NestedScrollView contentSv, @NonNull ActionBarBinding flActionBar, @NonNull TextView testLivePublish, @NonNull TextView testLiveWatch, @NonNull TextView testSendTv, @NonNull TextView testSwitchUseLivekit, @NonNull TextView testUploadLogan, @NonNull TextView testUploadTv, @NonNull LinearLayout topLl, @NonNull TextView tvHasUpdate) {
        this.rootView = rootView;
        this.aboutUsLogo = aboutUsLogo;
        this.aboutUsPrivacyPolicyTv = aboutUsPrivacyPolicyTv;
        this.aboutUsScoreTv = aboutUsScoreTv;
        this.aboutUsServiceAgreementTv = aboutUsServiceAgreementTv;
        this.aboutUsVersionTv = aboutUsVersionTv;
        this.btCheckUpdate = btCheckUpdate;
        this.contentSv = contentSv;
        this.flActionBar = flActionBar;
        this.testLivePublish = testLivePublish;
        this.testLiveWatch = testLiveWatch;
        this.testSendTv = testSendTv;
        this.testSwitchUseLivekit = testSwitchUseLivekit;
        this.testUploadLogan = testUploadLogan;
        this.testUploadTv = testUploadTv;
        this.topLl = topLl;
        this.tvHasUpdate = tvHasUpdate;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params but returns
        // the inflated root itself, which is what bind needs; attaching is then done by hand.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // All lookups run inside a labeled block: the first null breaks out, skipping the
        // constructor and reaching the throw below with id still holding the missing view's id.
        missingId: {
            // Setting id before each lookup is what lets the error name the right view; lookups
            // run in this order, so only the first missing one is reported.
            id = R.id.about_us_logo;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the id; a view of another type fails on assignment with a ClassCastException.
            CircleImageView aboutUsLogo = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsLogo == null) {
                break missingId;
            }

            id = R.id.about_us_privacy_policy_tv;
            TextView aboutUsPrivacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsPrivacyPolicyTv == null) {
                break missingId;
            }

            id = R.id.about_us_score_tv;
            TextView aboutUsScoreTv = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsScoreTv == null) {
                break missingId;
            }

            id = R.id.about_us_service_agreement_tv;
            TextView aboutUsServiceAgreementTv = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsServiceAgreementTv == null) {
                break missingId;
            }

            id = R.id.about_us_version_tv;
            TextView aboutUsVersionTv = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsVersionTv == null) {
                break missingId;
            }

            id = R.id.bt_check_update;
            LinearLayout btCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btCheckUpdate == null) {
                break missingId;
            }

            id = R.id.content_sv;
            NestedScrollView contentSv = ViewBindings.findChildViewById(rootView, id);
            if (contentSv == null) {
                break missingId;
            }

            id = R.id.fl_action_bar;
            // Looked up as a plain View because it is passed to ActionBarBinding.bind, which makes
            // the typed references to the action bar's own views.
            View flActionBar = ViewBindings.findChildViewById(rootView, id);
            if (flActionBar == null) {
                break missingId;
            }
            ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

            id = R.id.test_live_publish;
            TextView testLivePublish = ViewBindings.findChildViewById(rootView, id);
            if (testLivePublish == null) {
                break missingId;
            }

            id = R.id.test_live_watch;
            TextView testLiveWatch = ViewBindings.findChildViewById(rootView, id);
            if (testLiveWatch == null) {
                break missingId;
            }

            id = R.id.test_send_tv;
            TextView testSendTv = ViewBindings.findChildViewById(rootView, id);
            if (testSendTv == null) {
                break missingId;
            }

            id = R.id.test_switch_use_livekit;
            TextView testSwitchUseLivekit = ViewBindings.findChildViewById(rootView, id);
            if (testSwitchUseLivekit == null) {
                break missingId;
            }

            id = R.id.test_upload_logan;
            TextView testUploadLogan = ViewBindings.findChildViewById(rootView, id);
            if (testUploadLogan == null) {
                break missingId;
            }

            id = R.id.test_upload_tv;
            TextView testUploadTv = ViewBindings.findChildViewById(rootView, id);
            if (testUploadTv == null) {
                break missingId;
            }

            id = R.id.top_ll;
            LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
            if (topLl == null) {
                break missingId;
            }

            id = R.id.tv_has_update;
            TextView tvHasUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvHasUpdate == null) {
                break missingId;
            }

            // Reached only when all sixteen child views were found; the root cast assumes a
            // LinearLayout.
            return new ActivityAboutUsBinding((LinearLayout) rootView, aboutUsLogo, aboutUsPrivacyPolicyTv,
                    aboutUsScoreTv, aboutUsServiceAgreementTv, aboutUsVersionTv, btCheckUpdate, contentSv,
                    binding_flActionBar, testLivePublish, testLiveWatch, testSendTv, testSwitchUseLivekit,
                    testUploadLogan, testUploadTv, topLl, tvHasUpdate);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // so a missing score view gives Missing required view with ID: followed by its package and
        // :id/about_us_score_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
