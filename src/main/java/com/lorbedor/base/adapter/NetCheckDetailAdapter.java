/*
 * Runs a list of network checks one row at a time and shows each row's messages in a nested list.
 * currentIndex marks the row under check. advanceToNext sets the next row to state 1, addError
 * appends messages to that row, and updateCheckState turns it into state 2 or 3. updateAndAdvance
 * calls those last two in that order. restart clears every row; because currentIndex is then -1,
 * updateAndAdvance skips the state update and lands on row 0. Tapping a row's detail text flips
 * its expand flag through toggleExpand, and bindExpandState reapplies that flag each time the row
 * is rebound.
 */
package com.lorbedor.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.R;
import com.lorbedor.base.entity.NetCheckErrorEntity;
import com.lorbedor.base.entity.NetCheckItemEntity;
import com.lorbedor.base.ext.ViewExtKt;
import com.lorbedor.base.view.NetCheckStateView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 网络检测列表适配器
 */
public class NetCheckDetailAdapter extends BaseQuickAdapter<NetCheckItemEntity, BaseViewHolder> {
    // 当前处理的数据索引（初始为-1）
    public int currentIndex = -1;

    /**
     * Every row inflates the same item layout, which holds the state view, the detail text and the
     * nested error RecyclerView.
     */
    public NetCheckDetailAdapter() {
        super(R.layout.adapter_net_check_item_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NetCheckItemEntity item) {
        if (item == null) return;

        NetCheckStateView stateView = helper.getView(R.id.state_view);
        View detailText = helper.getView(R.id.tv_detail);
        // The second argument is true only when the row holds at least one message, whether an
        // error or not.
        stateView.setState(item.getCheckState(), item.getErrorList() != null && !item.getErrorList().isEmpty());
        helper.setText(R.id.tv_detail, item.getCheckName());
        stateView.updateArrow(item.isExpand());
        // The listener is set on every bind and captures this bind's item, holder and state view,
        // so a recycled holder acts on the item it now shows.
        ViewExtKt.click(detailText, view -> toggleExpand(item, helper, stateView, view));
        // Runs after the arrow update, so the nested list's visibility and data follow the same
        // expand flag the arrow shows.
        bindExpandState(helper, item);
    }

    /**
     * 切换展开/收起状态
     * <p>
     * 该方法用于切换某个检测项的展开状态（展开/收起），并同步更新UI呈现：
     * 1. 校验目标数据项有效性（错误列表非空时才允许切换）；
     * 2. 更新数据层面的展开标识，确保数据与状态一致；
     * 3. 控制错误详情列表的显示/隐藏；
     * 4. 展开时延迟刷新列表；
     * 5. 同步更新箭头状态。
     * <p>
     * 每次点击都会更新对应项的展开状态。
     *
     * @param item        等待切换展开状态的检测项数据实体，包含展开标识和错误列表等核心数据
     * @param helper      当前item的ViewHolder，用于获取界面控件（如错误列表容器）
     * @param stateView   状态视图，负责同步箭头的展开/收起状态，需与数据层状态保持同步
     * @param clickedView 被点击的控件
     */
    public static Unit toggleExpand(NetCheckItemEntity item, BaseViewHolder helper, NetCheckStateView stateView, View clickedView) {
        // 校验基础前提条件：错误列表非空（无错误列表无需切换状态）
        if (item.getErrorList() == null || item.getErrorList().isEmpty()) {
            // A row without messages cannot expand; the tap is ignored and the flag stays as it
            // was.
            return null;
        }
        // 切换当前展开/收起状态
        item.setExpand(!item.isExpand());
        // 获取错误详情列表容器
        RecyclerView recyclerError = helper.getView(R.id.recycler_error);
        // 控制UI的显示/隐藏逻辑
        if (item.isExpand()) {
            // 展开状态：显示列表，并延迟刷新确保完成渲染
            recyclerError.setVisibility(View.VISIBLE);
            // The nested adapter is installed by ensureErrorAdapter during bind; if some other
            // adapter is there, only the visibility changes.
            RecyclerView.Adapter<?> childAdapter = recyclerError.getAdapter();
            if (childAdapter instanceof NetCheckErrorAdapter) {
                ((NetCheckErrorAdapter) childAdapter).setNewInstance(new ArrayList<>(item.getErrorList()));
            }
            // 通过post延迟到当前操作完成后执行
            recyclerError.post(() -> refreshRecycler(recyclerError));
        } else {
            // 收起状态：隐藏列表
            recyclerError.setVisibility(View.GONE);
        }
        // 直接传入当前item的展开状态，确保UI与数据完全同步
        stateView.updateArrow(item.isExpand());
        // Returns Unit (as null) so the method can serve as the body of the Kotlin click lambda
        // passed to ViewExtKt.click.
        return null;
    }

    /**
     * 通用RecyclerView刷新方法
     * 确保RecyclerView能够正确显示数据变化
     *
     * @param recyclerView 需要刷新的RecyclerView
     */
    public static void refreshRecycler(RecyclerView recyclerView) {
        // Asks for a new layout pass and then rebinds every row of the nested adapter, so a list
        // just made visible is measured and drawn afresh.
        recyclerView.requestLayout();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取当前索引
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 尝试转换为错误列表适配器
     */
    @Nullable
    public final NetCheckErrorAdapter findErrorAdapter(RecyclerView recyclerView) {
        // Gives null for a null view or for any adapter that is not an error adapter, so callers
        // can skip the refresh without casting.
        if (recyclerView == null) return null;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter instanceof NetCheckErrorAdapter ? (NetCheckErrorAdapter) adapter : null;
    }

    /**
     * 安全获取指定索引的数据
     */
    @Nullable
    public final NetCheckItemEntity getItemAt(int index) {
        // Out-of-range indexes, including the initial -1, yield null instead of throwing.
        if (index < 0 || index >= getData().size()) {
            return null;
        }
        return getData().get(index);
    }

    @NonNull
    public final NetCheckErrorAdapter ensureErrorAdapter(@NonNull RecyclerView recyclerError) {
        RecyclerView.Adapter<?> adapter = recyclerError.getAdapter();
        // Reuses the adapter already installed on this nested list, so a recycled row keeps one
        // error adapter across binds; otherwise a new one is attached with a vertical linear
        // layout.
        if (adapter instanceof NetCheckErrorAdapter) {
            return (NetCheckErrorAdapter) adapter;
        }

        NetCheckErrorAdapter errorAdapter = new NetCheckErrorAdapter();
        // 直接使用 ViewExt 中的工具方法
        ViewExtKt.initLinear(recyclerError, errorAdapter, RecyclerView.VERTICAL);
        return errorAdapter;
    }

    @Nullable
    public final RecyclerView getErrorRecycler(int position) {
        // When no view is found for the position, the result is null, and any exception is also
        // turned into null, so refreshErrors simply skips the row.
        try {
            return (RecyclerView) getViewByPosition(position, R.id.recycler_error);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * 重置所有状态到初始状态（用于重新开始新的一轮检测）
     */
    public void resetAll() {
        // Back to -1 so that the next advanceToNext starts at row 0.
        this.currentIndex = -1; // 重置索引

        for (NetCheckItemEntity item : getData()) {
            if (item != null) {
                // State 0 is the value every row holds before advanceToNext marks it 1.
                item.setCheckState(0);
                item.setErrorCount(0);
                item.setExpand(false);
                if (item.getErrorList() != null) {
                    // The list is cleared in place; collapsed rows are then bound without handing
                    // new data to their nested adapters.
                    item.getErrorList().clear();
                }
            }
        }

        // 重置完成后，通知整个列表刷新UI
        notifyDataSetChanged();
    }

    /**
     * 更新检测项状态（基于当前错误列表）
     */
    public final void updateCheckState() {
        // Does nothing before the first advance (index -1) or past the end.
        if (currentIndex < 0 || currentIndex >= getData().size()) return;

        NetCheckItemEntity currentItem = getItemAt(currentIndex);
        if (currentItem == null) return;

        boolean isSuccess;
        // Row 0 fails on any error; later rows fail only when every message is an error. Example:
        // errorCount 1 with 3 messages gives 1 != 3, so success and state 2; errorCount 3 with 3
        // messages gives state 3. A later row with no messages has 0 == 0 and so also gets state
        // 3.
        if (currentIndex == 0) {
            // 接口检测：只要没有错误就是成功
            isSuccess = currentItem.getErrorCount() <= 0;
        } else {
            // 其他检测：并非所有信息都是错误即为成功
            isSuccess = currentItem.getErrorCount() != currentItem.getErrorList().size();
        }

        // 2 marks success and 3 failure; only the current row is rebound.
        currentItem.setCheckState(isSuccess ? 2 : 3);
        notifyItemChanged(currentIndex);
    }

    /**
     * 推进到下一个检测项（无论成功失败都继续）
     */
    public final void advanceToNext() {
        // From -1 this reaches row 0, which is how restart and the first updateAndAdvance begin.
        currentIndex++; // 无论成功失败，都向前推进一位

        if (currentIndex < getData().size()) {
            // 还有下一个检测项，设置为"正在检测中"
            NetCheckItemEntity nextItem = getItemAt(currentIndex);
            if (nextItem != null) {
                // State 1 is the in-progress mark for the row about to receive messages.
                nextItem.setCheckState(1);
                notifyItemChanged(currentIndex);
            }
        } else {
            // 没有更多检测项了，保持在最后一位
            currentIndex = getData().size() - 1;
            // Past the end the index is pulled back to the last row. With 5 rows, 4 becomes 5 and
            // returns to 4, so later addError calls still land on the last row.
            notifyItemChanged(currentIndex);
        }
    }

    /**
     * 核心方法：根据当前状态更新检测项展示并自动推进下一个
     * <p>
     * 功能：
     * 1. 根据是否有错误信息更新当前检测项展示；
     * 2. 推进到下一个检测项并更新展示；
     */
    public void updateAndAdvance() {
        if (getData().isEmpty()) return;

        // Order matters: the state is settled for the row just finished before the index moves on.
        updateCheckState();  // 更新当前项展示
        advanceToNext();     // 推进到下一个检测项
    }

    /**
     * 重新开始新的一轮检测（重置所有状态并推进到第一个检测项）
     */
    public void restart() {
        // resetAll already sets the index to -1 and refreshes every row; updateAndAdvance then
        // only marks row 0 as in progress.
        resetAll();
        this.currentIndex = -1;
        updateAndAdvance();
    }

    public final void bindExpandState(@NonNull BaseViewHolder helper, @NonNull NetCheckItemEntity item) {
        RecyclerView recyclerError = helper.getView(R.id.recycler_error);
        if (recyclerError == null) {
            return;
        }

        // Called even for collapsed rows so the nested list has its adapter before toggleExpand
        // looks for it.
        NetCheckErrorAdapter errorAdapter = ensureErrorAdapter(recyclerError);

        // 直接设置可见性
        recyclerError.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);

        // Collapsed rows keep whatever data their nested adapter last held; only expanded rows get
        // a fresh copy of the item's list.
        if (item.isExpand()) {
            List<NetCheckErrorEntity> errors = item.getErrorList();
            if (errors != null) {
                // 每次都更新数据，确保数据和UI同步
                errorAdapter.setNewInstance(new ArrayList<>(errors));
            }
        }
    }

    /**
     * 添加一条错误信息，并按需刷新指定 item
     *
     * @param isError 是否为错误信息
     * @param message 状态文案
     */
    public void addError(boolean isError, String message) {
        // Messages arriving before the first advance, or while the index is out of range, are
        // dropped.
        if (currentIndex < 0 || currentIndex >= getData().size()) return;

        NetCheckItemEntity currentItem = getItemAt(currentIndex);
        if (currentItem == null) return;

        // Only error messages raise errorCount, but every message goes into the list. Here
        // errorCount grows by at most one per appended message, which is the relation
        // updateCheckState compares.
        if (isError) {
            currentItem.setErrorCount(currentItem.getErrorCount() + 1);
        }

        if (currentItem.getErrorList() == null) {
            // A null list is replaced on the first message so that the append below has a list to
            // go into.
            currentItem.setErrorList(new ArrayList<>());
        }
        currentItem.getErrorList().add(new NetCheckErrorEntity(isError, message));
        // 只通知当前 item 刷新
        notifyItemChanged(currentIndex);

        // 刷新当前 item 的错误列表
        refreshErrors(currentIndex, isError, message);
    }

    /**
     * 按需刷新指定 item 的错误内容（不重置展开状态）
     *
     * @param position 要刷新的索引
     * @param isError  是否为错误信息
     * @param message  信息内容
     */
    public final void refreshErrors(int position, boolean isError, String message) {
        // Reaches the row's nested list directly, so its data changes without a rebind; if no view
        // is found, bindExpandState supplies the data when the row is next bound expanded.
        RecyclerView recyclerError = getErrorRecycler(position);
        if (recyclerError == null) {
            return;
        }

        NetCheckErrorAdapter errorAdapter = findErrorAdapter(recyclerError);
        if (errorAdapter == null) {
            return;
        }

        // Passes a copy so later appends to the item's list do not alter the adapter's list behind
        // its back.
        NetCheckItemEntity item = getItemAt(position);
        if (item != null && item.getErrorList() != null) {
            // 创建新的列表避免引用问题
            ArrayList<NetCheckErrorEntity> newList = new ArrayList<>(item.getErrorList());
            // 只替换错误数据，不重置展开状态
            errorAdapter.setNewInstance(newList);
        }
    }
}
