/*
 * Attach popup that lists message long-press actions in a vertical list anchored to the pressed
 * message. The action list given to the constructor becomes an adapter in onCreate. A tap reports
 * the tapped position and its ActionItem to the ActionListener, and the popup closes when
 * auto-dismiss is enabled. applyTheme picks the dark or light divider and background colour from
 * the popup options.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.MsgLongActionPopRvAdapter;

import java.util.List;

import unnamed.DensityUtil;

/**
 * 聊天调整界面-列表消息长按界面
 *
 */
public class MsgLongActionPop extends AttachPopupView {

    public MsgLongActionPopRvAdapter adapter;
    public ActionListener actionListener;
    public List<MsgLongActionPopRvAdapter.ActionItem> actions;
    public RecyclerView recyclerView;

    public MsgLongActionPop(@NonNull Context context, List<MsgLongActionPopRvAdapter.ActionItem> actions) {
        super(context);
        // addInnerContent runs before actions is stored; the list is only read later in onCreate,
        // where the adapter is built from it.
        this.addInnerContent();
        this.actions = actions;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the same list the adapter was built from; with no listener or no
        // list, the tap only closes the popup when auto-dismiss allows it.
        if (actionListener != null && actions != null) {
            actionListener.onAction(position, actions.get(position));
        }
        if (popupInfo.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
    }

    /**
     * The dark flag of the popup options chooses both the divider style and the background colour,
     * and the background uses the options' corner radius.
     */
    public void applyTheme() {
        if (popupInfo.isDarkTheme) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
        d.setBackground(DensityUtil.createBackgroundDrawable(
                getResources().getColor(popupInfo.isDarkTheme ? R.color._xpopup_dark_color : R.color._xpopup_light_color),
                popupInfo.cornerRadius)
        );
    }

    public MsgLongActionPop setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        // Returns the popup so the call can be chained.
        return MsgLongActionPop.this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_attach_impl_list;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MsgLongActionPopRvAdapter(actions);
        adapter.setOnItemClickListener((itemAdapter, view, position) -> onItemClick(itemAdapter, view, position));
        recyclerView.setAdapter(adapter);
        // Runs only after recyclerView has been found, since both theme methods cast and use it.
        applyTheme();
    }

    public interface ActionListener {

        void onAction(int position, MsgLongActionPopRvAdapter.ActionItem actionBean);
    }
}
