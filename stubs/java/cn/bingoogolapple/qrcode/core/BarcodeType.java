// Stand-in for the QR scanner library's code type choice (cn.bingoogolapple.qrcode.core.BarcodeType),
// which is not served by Maven Central.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** All the formats the decoder knows. */
    ALL,
    /** One-dimensional codes only. */
    ONE_DIMENSION,
    /** Two-dimensional codes only. */
    TWO_DIMENSION,
    /** QR codes only. */
    ONLY_QR_CODE,
    /** CODE 128 only. */
    ONLY_CODE_128,
    /** EAN-13 only. */
    ONLY_EAN_13,
    /** High-frequency formats. */
    HIGH_FREQUENCY,
    /** The formats given as hints. */
    CUSTOM
}
