/*
 * Receives a touch point at each stage: down, move, up and cancel.
 */
package unnamed;

import android.graphics.PointF;

public interface TouchPointListener {
    void onPointDown(PointF touchPoint);
    void onPointMove(PointF touchPoint);
    void onPointUp(PointF touchPoint);
    void onPointCancel(PointF touchPoint);
}
