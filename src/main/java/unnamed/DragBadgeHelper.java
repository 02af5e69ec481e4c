/*
 * Makes a badge view draggable. The touch listener set in the constructor watches each gesture
 * from down to up. Once the finger passes the touch slop, startDrag adds a floating copy to the
 * window's decor view, moveTo keeps it under the finger, and endDrag removes it and picks dismiss
 * or restore by the release distance. downX/downY, dragging and floating are shared across the
 * events of one gesture.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lets an unread badge be dragged away: while the finger moves beyond the touch slop a copy of
 * the badge (inflated from dragLayout, a TextView) follows it over the window and the badge
 * itself hides. Released farther than DISMISS_DISTANCE_DP from where it started, the badge stays
 * hidden and onDragDismiss is called; released closer, the badge comes back and onDragRestore is
 * called. Touches that do not drag go to the gesture detector (a tap on the badge).
 */
public class DragBadgeHelper {

    /**
     * Converted to pixels in the constructor: at density 3 this is 240 px.
     */
    private static final float DISMISS_DISTANCE_DP = 80f;

    public interface OnDragListener {
        void onDragDismiss();

        void onDragRestore();
    }

    /**
     * The view under the finger; it is hidden during a drag and stays hidden after a dismiss.
     */
    private final View badge;
    private final int dragLayout;
    private final OnDragListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Pixel distance the finger must travel before a press becomes a drag.
     */
    private final int touchSlop;
    private final float dismissDistance;

    /**
     * Raw screen coordinates of the press; both the slop test and the dismiss distance are
     * measured from here.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * The floating copy that exists only between startDrag and endDrag, and is null otherwise.
     */
    private View floating;

    public DragBadgeHelper(Context context, View badge, int dragLayout, OnDragListener listener,
                           GestureDetector gestureDetector) {
        this.badge = badge;
        this.dragLayout = dragLayout;
        this.listener = listener;
        this.gestureDetector = gestureDetector;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.dismissDistance = DISMISS_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // The constructor takes over the badge's touch listener, replacing any listener set
        // earlier.
        badge.setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View v, MotionEvent event) {
        // The detector is only fed while no drag is running, so a drag's moves and its release are
        // not taken as a tap.
        if (gestureDetector != null && !dragging) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Stops a scrolling parent, such as a list, from taking over the gesture while the
                // badge is pressed.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // If startDrag fails because no decor view is found, dragging stays false and the
                // next move tries again.
                if (!dragging && distance(event) > touchSlop) {
                    dragging = startDrag();
                }
                if (dragging) {
                    moveTo(event.getRawX(), event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the gesture ends.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    // A cancel always restores the badge. An up dismisses it only when the
                    // straight-line distance from the press exceeds dismissDistance, for example
                    // 300 px against 240 px at density 3.
                    boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP
                            && distance(event) > dismissDistance;
                    endDrag(dismiss);
                }
                return true;
            default:
                return false;
        }
    }

    private float distance(MotionEvent event) {
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        // Euclidean distance from the press point in raw pixels.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private boolean startDrag() {
        ViewGroup decor = decorView();
        if (decor == null) {
            return false;
        }
        // The copy is inflated against the decor view without being attached, and is added just
        // below with its own layout params.
        floating = LayoutInflater.from(badge.getContext()).inflate(dragLayout, decor, false);
        // The badge's text is copied only when both views are TextViews; otherwise the copy shows
        // whatever the layout holds.
        if (floating instanceof TextView && badge instanceof TextView) {
            ((TextView) floating).setText(((TextView) badge).getText());
        }
        // The copy takes the badge's measured size. If the badge has not been laid out yet (size
        // 0), it falls back to wrap content.
        decor.addView(floating, new FrameLayout.LayoutParams(badge.getWidth() > 0 ? badge.getWidth()
                : ViewGroup.LayoutParams.WRAP_CONTENT, badge.getHeight() > 0 ? badge.getHeight()
                : ViewGroup.LayoutParams.WRAP_CONTENT));
        // INVISIBLE keeps the badge's space in its layout, so nothing around it shifts during the
        // drag.
        badge.setVisibility(View.INVISIBLE);
        return true;
    }

    private void moveTo(float rawX, float rawY) {
        if (floating == null) {
            return;
        }
        // setX/setY are relative to the parent, so the finger's raw position is shifted by the
        // parent's screen origin.
        int[] origin = new int[2];
        ((View) floating.getParent()).getLocationOnScreen(origin);
        // Half the copy's size is subtracted so the copy is centred on the finger: a 40 px wide
        // copy with the finger at x 500 and the parent at 0 lands at x 480.
        floating.setX(rawX - origin[0] - floating.getWidth() / 2f);
        floating.setY(rawY - origin[1] - floating.getHeight() / 2f);
    }

    private void endDrag(boolean dismiss) {
        // The copy is removed from whichever parent holds it, and then cleared, so a later drag
        // starts fresh.
        if (floating != null && floating.getParent() instanceof ViewGroup) {
            ((ViewGroup) floating.getParent()).removeView(floating);
        }
        floating = null;
        if (dismiss) {
            badge.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onDragDismiss();
            }
        } else {
            badge.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onDragRestore();
            }
        }
    }

    /**
     * Finds the decor view to float the copy over, so it can be drawn above every other view in
     * the window.
     */
    private ViewGroup decorView() {
        Context context = badge.getContext();
        // Wrapped contexts are unwrapped until an Activity is reached or no wrapper remains.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        // Without an Activity, the badge's root view is used, or null when that root is not a
        // ViewGroup.
        return badge.getRootView() instanceof ViewGroup ? (ViewGroup) badge.getRootView() : null;
    }
}
