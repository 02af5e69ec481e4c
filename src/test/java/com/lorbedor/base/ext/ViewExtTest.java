/*
 * Checks two view helpers under Robolectric at run time. initLinear is called three times on one
 * RecyclerView: the first call installs a linear layout manager and the adapter, a plain second
 * call leaves both as they were, and a call with a trailing true replaces them. The generated
 * binding for the net check detail row must inflate with its three views present.
 */
package com.lorbedor.base.ext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.databinding.AdapterNetCheckItemDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The Kotlin view helpers, which use RecyclerView's nested classes, at run time. */
@RunWith(RobolectricTestRunner.class)
public class ViewExtTest {

    /**
     * Each call gives a new, empty adapter over the platform's one-line list layout, so assertSame
     * can tell two adapters apart; convert does nothing because no item is ever added.
     */
    private static BaseQuickAdapter<String, BaseViewHolder> adapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1,
                new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        };
    }

    @Test
    public void initLinearSetsUpOnceAndLaterOnlyRefreshes() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        BaseQuickAdapter<String, BaseViewHolder> first = adapter();

        ViewExtKt.initLinear(list, first, RecyclerView.HORIZONTAL);
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        assertTrue(manager instanceof LinearLayoutManager);
        assertTrue(((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL);
        assertSame(first, list.getAdapter());
        // Beyond the manager and adapter, the first setup also removes the item animator and turns
        // off overscroll.
        assertNull(list.getItemAnimator());
        assertTrue(list.getOverScrollMode() == View.OVER_SCROLL_NEVER);

        // A second plain call with a new adapter and VERTICAL changes nothing: the first manager
        // and the first adapter stay, so the list is still horizontal.
        ViewExtKt.initLinear(list, adapter(), RecyclerView.VERTICAL);
        assertSame(manager, list.getLayoutManager());
        assertSame(first, list.getAdapter());

        BaseQuickAdapter<String, BaseViewHolder> second = adapter();
        // The extra true argument forces setup again, so the new adapter is set and the
        // orientation now follows the argument.
        ViewExtKt.initLinear(list, second, RecyclerView.VERTICAL, true);
        assertSame(second, list.getAdapter());
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).getOrientation()
                == RecyclerView.VERTICAL);
    }

    @Test
    public void netCheckDetailRowBindsItsKotlinStateView() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating with no parent is enough to show that each id in the layout resolves to a
        // non-null field.
        AdapterNetCheckItemDetailBinding binding =
                AdapterNetCheckItemDetailBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.stateView);
        assertNotNull(binding.recyclerError);
        assertNotNull(binding.tvDetail);
    }
}
