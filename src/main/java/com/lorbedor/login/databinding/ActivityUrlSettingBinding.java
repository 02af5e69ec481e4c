/*
 * Wraps the server setting layout in seventeen typed view fields, among them et, ipEt, portEt, the
 * TabLayout tab and several text views. inflate builds the layout and passes its root to bind.
 * bind looks up each id in order and leaves the labeled block at the first one not found. Only
 * when every lookup succeeds does it call the private constructor, so an instance never has a null
 * field.
 */
package com.lorbedor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.lorbedor.login.R;

/**
 * Binding for activity_url_setting; every field is required, and bind fails if any id is missing.
 */
public final class ActivityUrlSettingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout areaEt;
    @NonNull
    public final TextView btProxy;
    @NonNull
    public final EditText et;
    @NonNull
    public final ImageView help;
    @NonNull
    public final EditText ipEt;
    @NonNull
    public final LinearLayout ipLayout;
    @NonNull
    public final ImageView ivEt;
    @NonNull
    public final TextView language;
    @NonNull
    public final EditText portEt;
    @NonNull
    public final TextView scanTv;
    @NonNull
    public final TextView serverExplainTv;
    @NonNull
    public final ImageView setting;
    @NonNull
    public final TextView sure;
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final TextView tvCheckNet;
    @NonNull
    public final TextView tvNetCheck;
    @NonNull
    public final TextView tvVersion;
    /**
     * The root is held privately and exposed only through getRoot. Unlike the other fields, it is
     * not a child looked up by bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, which supplies every argument already checked for
     * null.
     */
    private ActivityUrlSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout areaEt, @NonNull TextView btProxy, @NonNull EditText et, @NonNull ImageView help, @NonNull EditText ipEt, @NonNull LinearLayout ipLayout, @NonNull ImageView ivEt, @NonNull TextView language, @NonNull EditText portEt, @NonNull TextView scanTv, @NonNull TextView serverExplainTv, @NonNull ImageView setting, @NonNull TextView sure, @NonNull TabLayout tab, @NonNull TextView tvCheckNet, @NonNull TextView tvNetCheck, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.areaEt = areaEt;
        this.btProxy = btProxy;
        this.et = et;
        this.help = help;
        this.ipEt = ipEt;
        this.ipLayout = ipLayout;
        this.ivEt = ivEt;
        this.language = language;
        this.portEt = portEt;
        this.scanTv = scanTv;
        this.serverExplainTv = serverExplainTv;
        this.setting = setting;
        this.sure = sure;
        this.tab = tab;
        this.tvCheckNet = tvCheckNet;
        this.tvNetCheck = tvNetCheck;
        this.tvVersion = tvVersion;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The view to hand to setContentView or add to a container; it is the same view bind
        // received.
        return rootView;
    }

    @NonNull
    public static ActivityUrlSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUrlSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here, so the inflater returns the layout's own root. When
        // attachToParent is true the root is added by addView afterwards, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_url_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUrlSettingBinding bind(@NonNull View rootView) {
        // id is assigned just before each lookup and read only after the block, so it identifies
        // the view whose lookup returned null.
        int id;
        // break missingId jumps past the constructor call to the throw. Falling out of the block
        // normally never happens, because the block ends in a return.
        missingId: {
            id = R.id.area_et;
            FrameLayout areaEt = ViewBindings.findChildViewById(rootView, id);
            if (areaEt == null) {
                break missingId;
            }

            id = R.id.bt_proxy;
            TextView btProxy = ViewBindings.findChildViewById(rootView, id);
            if (btProxy == null) {
                break missingId;
            }

            id = R.id.et;
            EditText et = ViewBindings.findChildViewById(rootView, id);
            if (et == null) {
                break missingId;
            }

            id = R.id.help;
            ImageView help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.ip_et;
            EditText ipEt = ViewBindings.findChildViewById(rootView, id);
            if (ipEt == null) {
                break missingId;
            }

            id = R.id.ip_layout;
            LinearLayout ipLayout = ViewBindings.findChildViewById(rootView, id);
            if (ipLayout == null) {
                break missingId;
            }

            id = R.id.iv_et;
            ImageView ivEt = ViewBindings.findChildViewById(rootView, id);
            if (ivEt == null) {
                break missingId;
            }

            id = R.id.language;
            TextView language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            id = R.id.port_et;
            EditText portEt = ViewBindings.findChildViewById(rootView, id);
            if (portEt == null) {
                break missingId;
            }

            id = R.id.scan_tv;
            TextView scanTv = ViewBindings.findChildViewById(rootView, id);
            if (scanTv == null) {
                break missingId;
            }

            id = R.id.server_explain_tv;
            TextView serverExplainTv = ViewBindings.findChildViewById(rootView, id);
            if (serverExplainTv == null) {
                break missingId;
            }

            id = R.id.setting;
            ImageView setting = ViewBindings.findChildViewById(rootView, id);
            if (setting == null) {
                break missingId;
            }

            id = R.id.sure;
            TextView sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }

            id = R.id.tab;
            // tab is a TabLayout from the Material library. The lookup's result is cast to the
            // declared type, so a different view class under this id throws a ClassCastException
            // instead of the missing-view error.
            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.tv_check_net;
            TextView tvCheckNet = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckNet == null) {
                break missingId;
            }

            id = R.id.tv_net_check;
            TextView tvNetCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvNetCheck == null) {
                break missingId;
            }

            // tv_version is the last of seventeen lookups. If several views are missing, only the
            // first in this order (area_et, bt_proxy, et, and so on) is reported.
            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top element must be one; all other
            // arguments are the views found above.
            return new ActivityUrlSettingBinding((LinearLayout) rootView, areaEt, btProxy, et, help, ipEt, ipLayout, ivEt, language, portEt, scanTv, serverExplainTv, setting, sure, tab, tvCheckNet, tvNetCheck, tvVersion);
        }
        // getResourceName gives the package-qualified name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
