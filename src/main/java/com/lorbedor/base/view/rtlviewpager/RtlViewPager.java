/*
 * When the view is right-to-left at the time setAdapter runs, the adapter is wrapped in a
 * reversing adapter, and positions are translated between adapter order and the reversed order
 * that ViewPager sees. Calls from outside are flipped on the way in and on the way out.
 * ViewPager's own keyboard paging runs with keyScrolling set, so the positions it passes to
 * setCurrentItem, which are already reversed, are not flipped a second time. Page listeners are
 * wrapped in FlippingListener, which reports positions and offsets in adapter order. The list of
 * wrappers lets removal find the wrapper that belongs to a listener.
 */
package com.lorbedor.base.view.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager whose pages run from right to left when the layout direction is right-to-left:
 * the adapter is shown in reverse order, while getCurrentItem, setCurrentItem and the page
 * listeners keep the adapter's own positions.
 */
public class RtlViewPager extends ViewPager {
    private ReversingAdapter reversing;
    private final List<FlippingListener> flippingListeners = new ArrayList<>();
    private boolean keyScrolling;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Unregisters the old wrapper's observer, so a replaced adapter no longer sends change
        // notices to this pager.
        if (reversing != null) reversing.detach();
        // The direction is read only here, so a later change of layout direction takes effect only
        // when setAdapter is called again.
        reversing = adapter != null && isRtl() ? new ReversingAdapter(adapter) : null;
        super.setAdapter(reversing != null ? reversing : adapter);
        // Adapter item 0 sits at the reversed last position: with 5 pages flip(0) is 4, so the
        // pager opens on the adapter's first page at the right end.
        if (reversing != null) super.setCurrentItem(reversing.flip(0), false);
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's own adapter, not the wrapper.
        return reversing != null ? reversing.inner : super.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        int item = super.getCurrentItem();
        return reversing != null ? reversing.flip(item) : item;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reversing != null ? reversing.flip(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // During key paging, ViewPager passes its own positions, which are already in reversed
        // order, so they are passed on unflipped.
        super.setCurrentItem(reversing != null && !keyScrolling ? reversing.flip(item) : item, smoothScroll);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        // Restores the previous value rather than clearing it, so a nested call such as
        // arrowScroll inside executeKeyEvent leaves the flag set until the outer call returns.
        boolean was = keyScrolling;
        keyScrolling = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            keyScrolling = was;
        }
    }

    @Override
    public boolean arrowScroll(int direction) {
        boolean was = keyScrolling;
        keyScrolling = true;
        try {
            return super.arrowScroll(direction);
        } finally {
            keyScrolling = was;
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        FlippingListener wrapper = new FlippingListener(listener);
        flippingListeners.add(wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Listeners are matched by identity; if the same listener was added twice, each remove
        // takes off one wrapper.
        for (int i = 0; i < flippingListeners.size(); i++) {
            if (flippingListeners.get(i).inner == listener) {
                super.removeOnPageChangeListener(flippingListeners.remove(i));
                return;
            }
        }
        // A listener with no wrapper here was added some other way, so it is removed as it is.
        super.removeOnPageChangeListener(listener);
    }

    private final class FlippingListener implements OnPageChangeListener {
        private final OnPageChangeListener inner;

        FlippingListener(OnPageChangeListener inner) {
            this.inner = inner;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (reversing == null) {
                inner.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else if (positionOffset == 0f) {
                inner.onPageScrolled(reversing.flip(position), 0f, 0);
            } else {
                // Mid-scroll, the view shows reversed pages p and p+1. In adapter order the
                // left-hand page is flip(p+1), and the offset runs the other way. With 5 pages, p
                // 1 at offset 0.25 is reported as adapter page 2 at offset 0.75.
                inner.onPageScrolled(reversing.flip(position + 1), 1f - positionOffset, getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            inner.onPageSelected(reversing != null ? reversing.flip(position) : position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            inner.onPageScrollStateChanged(state);
        }
    }

    private static final class ReversingAdapter extends PagerAdapter {
        final PagerAdapter inner;
        /**
         * Passes the inner adapter's change notices on to ViewPager, which observes this wrapper
         * and not the inner adapter.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        ReversingAdapter(PagerAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void detach() {
            inner.unregisterDataSetObserver(observer);
        }

        int flip(int position) {
            // n-1-p is its own inverse, so the same call maps in both directions. The clamp at 0
            // makes an empty adapter give 0 rather than -1.
            return Math.max(0, inner.getCount() - 1 - position);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return inner.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return inner.instantiateItem(container, flip(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.destroyItem(container, flip(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.setPrimaryItem(container, flip(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int p = inner.getItemPosition(object);
            // Negative results are PagerAdapter's POSITION_UNCHANGED and POSITION_NONE and pass
            // through unchanged; only real positions are flipped.
            return p < 0 ? p : flip(p);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(flip(position));
        }

        @Override
        public float getPageWidth(int position) {
            return inner.getPageWidth(flip(position));
        }
    }
}
