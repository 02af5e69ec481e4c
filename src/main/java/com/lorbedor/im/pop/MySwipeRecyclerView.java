package com.lorbedor.im.pop;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MySwipeRecyclerView extends SwipeRecyclerView {

    public MySwipeRecyclerView(Context context) {
        super(context);
    }

    public MySwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeRecyclerView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }


    // Position of the item whose swipe menu is currently open, kept by the parent class
    public int getOpenMenuPos() {
        // Returns the inherited field of SwipeRecyclerView unchanged.
        return mOldTouchedPosition;
    }
}
