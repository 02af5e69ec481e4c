/*
 * Converts packed RGB pixels to one luminance byte each for ZXing, then serves the whole buffer or
 * single rows from it. The constructor does the conversion once. getMatrix and getRow only copy
 * from luminances, offset by left and top, which are fixed at 0.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

/**
 * 灰度图像实现类
 * 继承自BaseImage，将RGB颜色数据转换为灰度字节数据
 */
public final class GrayscaleImage extends LuminanceSource {
    public final int width;      // 图像宽度
    public final int height;     // 图像高度
    public final int left;       // 左边界
    public final int top;        // 上边界
    public final byte[] luminances;  // 灰度字节数组

    /**
     * 构造函数：从RGB颜色数组创建灰度图像
     * @param width 图像宽度
     * @param height 图像高度
     * @param pixels RGB颜色数组
     */
    public GrayscaleImage(int width, int height, int[] pixels) {
        super(width, height);
        this.width = width;
        this.height = height;
        this.left = 0;
        this.top = 0;

        // pixels must hold at least width*height entries in row-major order, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int size = width * height;
        this.luminances = new byte[size];

        for(int i = 0; i < size; ++i) {
            int pixel = pixels[i];
            int red = pixel >> 16;   // 红色通道
            // Shifting by 7 instead of 8 and masking with 510 yields twice the green byte in one
            // step. For 0x804020, red is 128, the green term is 128 and blue is 32, so the luma is
            // (128+128+32)/4 = 72.
            int green = pixel >> 7;    // 绿色通道
            int blue = pixel;          // 蓝色通道

            // 计算灰度值：(R + 2*G + B) / 4
            this.luminances[i] = (byte)(((red & 255) + (green & 510) + (blue & 255)) / 4);
        }
    }

    @Override
    public byte[] getMatrix() {
        int cropWidth = this.getWidth();  // 获取图像宽度
        int cropHeight = this.getHeight();  // 获取图像高度

        // 如果尺寸未变化，直接返回原数据
        if (cropWidth == this.width && cropHeight == this.height) {
            return this.luminances;
        } else {
            int area = cropWidth * cropHeight;
            byte[] matrix = new byte[area];
            int inputOffset = this.top * this.width + this.left;

            // 如果宽度未变化，整块复制
            if (cropWidth == this.width) {
                // With the full width kept, the cropped rows lie next to each other in luminances,
                // so one copy from inputOffset covers all of them.
                System.arraycopy(this.luminances, inputOffset, matrix, 0, area);
                return matrix;
            } else {
                // 逐行复制
                for(int y = 0; y < cropHeight; ++y) {
                    System.arraycopy(this.luminances, inputOffset, matrix, y * cropWidth, cropWidth);
                    inputOffset += this.width;
                }

                return matrix;
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // 边界检查
        if (y >= 0 && y < this.getHeight()) {
            int rowWidth = this.getWidth();  // 获取图像宽度

            // 如果数组为空或长度不足，创建新数组
            if (row == null || row.length < rowWidth) {
                row = new byte[rowWidth];
            }

            // 计算起始位置并复制数据
            int offset = (y + this.top) * this.width + this.left;
            System.arraycopy(this.luminances, offset, row, 0, rowWidth);
            return row;
        } else {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
    }
}
