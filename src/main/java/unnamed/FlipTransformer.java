/*
 * Small helpers whose results depend on the mode given at construction: an offset formula, two
 * value pickers, an inverted camera X rotation and a matrix translation around a pivot.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;

public class FlipTransformer {
    public int mode;

    public FlipTransformer(int mode) {
        this.mode = mode;
    }

    /**
     * The ternary's result is promoted to double, divided by π and truncated to int; e.g. mode 4,
     * m11=1, r=10 gives 20/π ≈ 6.37, so 6.
     */
    public int calcFlipOffset(int m11, int m22, int r, int i) {
        return (int) (((mode == 4)
                ? (double) ((m11 + 1) * r + (m11 - 1) * m22) : (m11 + 1) * i + (m11 - 1) * m22) /
                Math.PI);
    }

    public int selectByMode(int by1, int by2) {
        return mode == 2 ? 2 * by1 : by2;
    }

    public void rotateCameraX(Camera camera, float degree) {
        camera.rotateX(-degree);
    }

    public int selectByModeInverse(int by1, int by2) {
        return mode != 2 ? 2 * by1 : by2;
    }

    public void applyFlipMatrix(Matrix matrix, float direction, float offsetFirst,
                                float halfPageSizeNormal) {
        final float yOffset = halfPageSizeNormal + direction;
        matrix.preTranslate(-offsetFirst, -yOffset);
        matrix.postTranslate(offsetFirst, yOffset);
    }
}
