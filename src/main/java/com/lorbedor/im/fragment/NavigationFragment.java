package com.lorbedor.im.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import cn.lorbedor.im.databinding.FragmentNavigationTabBinding;

import com.blankj.utilcode.util.ClickUtils;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.ReadAllMessageApi;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.List;

import unnamed.ConversationManager;
import unnamed.DragBadgeHelper;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.SdkManager;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * 导航栏
 * 消息tab双击监听
 */
public class NavigationFragment extends BaseFragment<FragmentNavigationTabBinding> {


    /**
     * Stays null until setTabListener is called; every callback checks for null, so tab events are
     * dropped until a listener is set.
     */
    public TabSelectListener tabListener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation_tab;
    }

    @Override
    public void initView() {
    }

    /**
     * Index order is message, contact, discovery, mine; any other index is ignored and leaves the
     * current tab checked.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                binding.rgTab.check(R.id.rb_msg);
                break;
            case 1:
                binding.rgTab.check(R.id.rb_contact);
                break;
            case 2:
                binding.rgTab.check(R.id.rb_discovery);
                break;
            case 3:
                binding.rgTab.check(R.id.rb_mine);
                break;
        }
    }

    /**
     * The badge is not hidden here; on failure, or on success with null data, it is made visible
     * again so a failed drag-dismiss does not lose the count.
     */
    public final void markAllMessagesRead() {
        HttpRequestHelper.request(this,
                new ReadAllMessageApi().setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                , new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception err) {
                        binding.msgNum.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A null data payload is treated as a failed read-all, not as success.
                        if (data.getData() != null) {
                            ConversationManager conversationManager = ConversationManager.getInstance();
                            List<ConversationEntity> conversationEntities = conversationManager.getConversations(SdkManager.getInstance().getConfig().getUserUid());
                            // Each conversation is refreshed one by one so its last-message state
                            // reflects the server-side read.
                            for (ConversationEntity conversationEntity : conversationEntities) {
                                SdkManager.getInstance().refreshConversationLastMessage(conversationEntity.getPeerUid());
                            }
                        } else {
                            binding.msgNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 更新未读消息角标
     */
    public void updateMsgBadge(int unreadCount) {
        if (unreadCount > 0) {
            String unreadCountStr = "";
            // Counts above 99 are capped as "99+", e.g. 150 shows "99+" and 42 shows "42".
            if (unreadCount > 99) {
                unreadCountStr = "99+";
            } else {
                unreadCountStr = unreadCount + "";
            }
            binding.msgNum.setVisibility(View.VISIBLE);
            binding.msgNum.setText(unreadCountStr);
        } else {
            // INVISIBLE, not GONE, keeps the badge's space so the tab layout does not shift.
            binding.msgNum.setVisibility(View.INVISIBLE);
        }
        // A new drag helper is attached on every update, whatever the count.
        new DragBadgeHelper(getContext(), binding.msgNum, R.layout.includeview, new DragBadgeHelper.OnDragListener() {
            @Override
            public void onDragDismiss() {
                markAllMessagesRead();

            }

            @Override
            public void onDragRestore() {
                binding.msgNum.setVisibility(View.VISIBLE);

            }
        }, new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // A single tap on the badge behaves like tapping the message tab.
                binding.rgTab.check(R.id.rb_msg);
                return super.onSingleTapUp(e);
            }
        }));
    }

    /**
     * 更新联系人角标
     */
    public void updateContactBadge(int unreadCount) {
        if (unreadCount > 0) {
            String unreadCountStr = "";
            if (unreadCount > 99) {
                unreadCountStr = "99+";
            } else {
                unreadCountStr = unreadCount + "";
            }
            binding.contactNum.setVisibility(View.VISIBLE);
            binding.contactNum.setText(unreadCountStr);
        } else {
            binding.contactNum.setVisibility(View.INVISIBLE);
        }
    }

    public void setTabListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    public interface TabSelectListener {
        void onCheckedChanged(RadioGroup group, int checkedId);

        void onTabDoubleClick(RadioGroup group, int checkId);
    }

    /**
     * The tab and its badge area are hidden together so no stray badge remains when discovery is
     * off.
     */
    public void setDiscoveryVisible(boolean visible) {
        binding.rbDiscovery.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.areaDiscoverNum.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        binding.rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (tabListener != null) {
                    tabListener.onCheckedChanged(group, checkedId);
                }
            }
        });

        // Fires only after two clicks within 350 ms; a single click still checks the tab through
        // the RadioGroup listener.
        binding.rbMsg.setOnClickListener(new ClickUtils.OnMultiClickListener(2, 350) {
            @Override
            public void onBeforeTriggerClick(View view, int triggerCount) {

            }

            @Override
            public void onTriggerClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabDoubleClick(binding.rgTab, binding.rbMsg.getId());
                }
            }
        });
    }
}
