/*
 * Declares the typed view references for the conversation fragment layout as a ViewDataBinding,
 * together with static factories that inflate R.layout.fragment_conversation or bind an existing
 * view. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that take one. Those overloads call into ViewDataBinding, which
 * produces the concrete instance through the data-binding library's layout mapping, and cast the
 * result to this type.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.im.pop.MySwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Abstract: instances are never created here directly. inflate and bind return whatever the
 * data-binding library maps fragment_conversation to, and that class must extend this one.
 */
public abstract class FragmentConversationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btQuickWeb;
    @NonNull
    public final ConstraintLayout conversationRoot;
    @NonNull
    public final ImageView fragmentConversationAddIv;
    @NonNull
    public final CircleImageView fragmentConversationAvatar;
    @NonNull
    public final TextView fragmentConversationNameTv;
    @NonNull
    public final MySwipeRecyclerView fragmentConversationRv;
    @NonNull
    public final ImageView fragmentConversationScrollTopIv;
    @NonNull
    public final ImageView fragmentConversationSearchIv;
    @NonNull
    public final Space space;
    @NonNull
    public final SmartRefreshLayout srl;
    @NonNull
    public final TextView tvLoadingFirst;

    /**
     * The component, root and local field count are passed unchanged to ViewDataBinding; after
     * that, each view argument is stored in its final field.
     */
    public FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btQuickWeb, ConstraintLayout conversationRoot, ImageView fragmentConversationAddIv, CircleImageView fragmentConversationAvatar, TextView fragmentConversationNameTv, MySwipeRecyclerView fragmentConversationRv, ImageView fragmentConversationScrollTopIv, ImageView fragmentConversationSearchIv, Space space, SmartRefreshLayout srl, TextView tvLoadingFirst) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btQuickWeb = btQuickWeb;
        this.conversationRoot = conversationRoot;
        this.fragmentConversationAddIv = fragmentConversationAddIv;
        this.fragmentConversationAvatar = fragmentConversationAvatar;
        this.fragmentConversationNameTv = fragmentConversationNameTv;
        this.fragmentConversationRv = fragmentConversationRv;
        this.fragmentConversationScrollTopIv = fragmentConversationScrollTopIv;
        this.fragmentConversationSearchIv = fragmentConversationSearchIv;
        this.space = space;
        this.srl = srl;
        this.tvLoadingFirst = tvLoadingFirst;
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), which is the component set through
        // DataBindingUtil.setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConversationBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component instead of inflating a new
        // tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_conversation into root as attachToRoot directs, then
        // creates the binding through the library's mapping. The cast succeeds only if the mapped
        // class extends this type.
        return (FragmentConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_conversation, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach give a detached root with no parent layout params.
        return (FragmentConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_conversation, (ViewGroup)null, false, component);
    }

    @Deprecated
    public static FragmentConversationBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding's static bind maps the existing view for this layout id to its binding
        // class; nothing is inflated.
        return (FragmentConversationBinding)bind(component, view, R.layout.fragment_conversation);
    }
}
