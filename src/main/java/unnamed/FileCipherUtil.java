/*
 * Encodes files into two self-describing layouts and decodes streams back by checking a 3-byte
 * marker. The AES layout is the marker, version byte 2, the 32-byte key, the 16-byte IV and then
 * the CBC ciphertext. The XOR layout is the marker, then the first 128 bytes XORed with the last
 * 256, then the remaining bytes unchanged. Encoding works in memory or streams through a temp
 * file, split by a 10 MB cutoff. Decoding works in memory or through temp files, split by
 * comparing twice the length with Glide's bitmap pool size. Decoders fall back to the input when
 * no marker is found or decoding fails.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lorbedor.imsdk.cache.file.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文件加密工具类
 */
public class FileCipherUtil {

    /**
     * One generator feeds both generateAesKey and generateIv.
     */
    public static final SecureRandom secureRandom = new SecureRandom();
    /**
     * A mutable global switch, read on every encryptFile and encryptLargeAes call, where false
     * selects the XOR layout. Decoders ignore it and go by each file's marker.
     */
    public static boolean useAesEncryption = true;

    /**
     * Decodes a complete AES-layout array with the marker still in place, so offsets count from
     * index 0: the version at 3, the key at 4..35, the IV at 36..51 and the ciphertext from 52.
     * Every failure returns the input array unchanged instead of throwing.
     */
    public static byte[] decryptAesBytes(byte[] bytes) {
        try {
            // 格式标识(3) + 版本(1) + 密钥(32) + IV(16)
            if (bytes.length < 4 + AES_KEY_SIZE + AES_IV_SIZE) {
                // Under 52 bytes (4 + 32 + 16) the header cannot be whole, so the bytes pass
                // through untouched.
                return bytes;
            }

            // 读取版本
            byte version = bytes[3];
            // Only version 2 is understood, and any other value is treated as plain data.
            if (version != 2) {
                ImLogger.w("XORCipherUtil", "不支持的AES版本: " + version);
                return bytes;
            }

            int headerLength = 4;
            // 读取密钥
            byte[] encodedKey = ArrayUtil.subarray(bytes, headerLength, headerLength + AES_KEY_SIZE);
            // 读取 IV
            byte[] iv = ArrayUtil.subarray(bytes, headerLength + AES_KEY_SIZE, headerLength + AES_KEY_SIZE + AES_IV_SIZE);

            // 还原加密数据
            byte[] encryptedData = ArrayUtil.subarray(bytes, headerLength + AES_KEY_SIZE + AES_IV_SIZE, bytes.length);

            // 使用存储的密钥解密
            SecretKey key = new SecretKeySpec(encodedKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            // This strips the PKCS7 padding. A ciphertext that is not whole blocks, or has bad
            // padding, makes doFinal throw, which lands in the catch below.
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "AES解密失败: " + e.getMessage());
            return bytes;
        }
    }

    /**
     * Expects the stream positioned just after the 3-byte marker, so its first byte is the
     * version. The remainder is spooled to a temp file. The header is read through one file stream
     * and the ciphertext through a second. Returns null on a short or wrong header or on any
     * exception, and decryptLargeStream takes null as the cue to fall back.
     */
    public static InputStream decryptLargeAesStream(InputStream inputStream, long fileLength) {
        try {

            // 先将流写入临时文件
            File tempFile = copyToFile(inputStream, SdkManager.getInstance().getContext().getExternalCacheDir().getAbsolutePath() + "/temp" + System.currentTimeMillis());

            ImLogger.i("XORCipherUtil", "AES大文件解密，临时文件: " + tempFile.getPath() + ", 大小: " + tempFile.length());

            // 重新打开文件流读取头部信息
            FileInputStream headerStream = new FileInputStream(tempFile);

            // 读取头部（格式标识已由调用方读取）：版本(1) + 密钥(32) + IV(16) = 49字节
            byte[] header = new byte[1 + AES_KEY_SIZE + AES_IV_SIZE];
            // This is a single read of 49 bytes, and a shorter count is treated below as an
            // incomplete header.
            int headerRead = headerStream.read(header);
            headerStream.close();

            if (headerRead < header.length) {
                ImLogger.e("XORCipherUtil", "AES文件头部不完整，期望: " + header.length + " 字节，实际: " + headerRead + " 字节");
                FileUtils.delete(tempFile);
                return null;
            }

            // 验证版本
            byte version = header[0];
            if (version != 2) {
                ImLogger.w("XORCipherUtil", "AES版本不匹配，期望: 0x" + String.format("%02X", (byte) 2) + ", 实际: 0x" + String.format("%02X", version) + "，可能是旧版本格式，返回原数据");
                FileUtils.delete(tempFile);
                return null; // 返回null，让上层处理
            }

            // 提取密钥和IV
            byte[] encodedKey = ArrayUtil.subarray(header, 1, 1 + AES_KEY_SIZE);
            byte[] iv = ArrayUtil.subarray(header, 1 + AES_KEY_SIZE, 1 + AES_KEY_SIZE + AES_IV_SIZE);

            ImLogger.i("XORCipherUtil", "AES解密参数 - 密钥长度: " + encodedKey.length + ", IV长度: " + iv.length);

            // 跳过头部，从加密数据开始读取
            FileInputStream dataStream = new FileInputStream(tempFile);
            // The second stream skips the same 49 header bytes so that decoding starts exactly on
            // the first ciphertext block.
            long skipped = dataStream.skip(1 + AES_KEY_SIZE + AES_IV_SIZE);
            ImLogger.i("XORCipherUtil", "跳过头部字节数: " + skipped + ", 期望: " + (1 + AES_KEY_SIZE + AES_IV_SIZE));

            // 使用存储的密钥解密
            SecretKey key = new SecretKeySpec(encodedKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            // Decoding happens lazily as the caller reads from the returned stream.
            CipherInputStream cipherStream = new CipherInputStream(dataStream, cipher);
            FileUtils.delete(tempFile);

            ImLogger.i("XORCipherUtil", "AES大文件解密流创建成功");
            return cipherStream;
        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "AES大文件解密失败: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    // AES相关常量
    private static final int AES_KEY_SIZE = 32; // 256 bits
    /**
     * Every AES reader and writer slices headers with these sizes, so they must match the 256-bit
     * key from generateAesKey and the IV from generateIv.
     */
    private static final int AES_IV_SIZE = 16;

    /**
     * AES加密
     */
    public static byte[] encryptAesFile(File inputFile) throws IOException {
        // Reads the whole file into memory and returns the full AES layout. For example, a
        // 100-byte file pads to 112 bytes of ciphertext, giving 3 + 1 + 32 + 16 + 112 = 164 bytes.
        // Any failure is rethrown as IOException.
        try {
            // 生成AES密钥和IV
            SecretKey key = generateAesKey();
            byte[] iv = generateIv();

            // 加密文件
            byte[] inputData = ConvertUtil.inputStreamToBytes(new FileInputStream(inputFile));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            byte[] encryptedData = cipher.doFinal(inputData);

            // 构建最终加密文件: [存储格式标识(3)][版本(1)][密钥(32)][IV(16)][加密数据(N)]
            byte[] formatLength = ConvertUtil.stringToBytes("AES");
            byte[] version = {2};
            byte[] result = new byte[formatLength.length + version.length + AES_KEY_SIZE + AES_IV_SIZE + encryptedData.length];
            int pos = 0;
            System.arraycopy(formatLength, 0, result, pos, formatLength.length);
            pos += formatLength.length;
            System.arraycopy(version, 0, result, pos, version.length);
            pos += version.length;
            // Copying exactly 32 bytes of the encoded key works because generateAesKey asks for
            // 256 bits.
            System.arraycopy(key.getEncoded(), 0, result, pos, AES_KEY_SIZE);
            pos += AES_KEY_SIZE;
            System.arraycopy(iv, 0, result, pos, AES_IV_SIZE);
            pos += AES_IV_SIZE;
            System.arraycopy(encryptedData, 0, result, pos, encryptedData.length);

            return result;

        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "AES加密失败: " + e.getMessage());
            throw new IOException("AES加密失败", e);
        }
    }

    /**
     * 生成AES密钥
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        // A 256-bit request yields a 32-byte encoded key, which matches AES_KEY_SIZE.
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256, secureRandom);
        return keyGen.generateKey();
    }

    /**
     * 生成IV
     */
    public static byte[] generateIv() {
        // Each encoding gets a fresh random IV of 16 bytes, the AES block size that CBC needs.
        byte[] iv = new byte[AES_IV_SIZE];
        secureRandom.nextBytes(iv);
        return iv;
    }

    /**
     * 安全关闭流
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored and an IOException from close is swallowed, so the method can run in
        // finally blocks without hiding the first error.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Decodes the file into a sibling named "d_" plus the original name, deletes the original and
     * returns the new path. Unencrypted content is simply copied, because decryptStream passes it
     * through. Failures are rethrown as IOException.
     */
    public static String decryptFileToPath(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(path);

        try {
            InputStream decryptedStream = decryptStream(fis, file.length());
            if (decryptedStream == null) {
                ImLogger.e("XORCipherUtil", "解密失败，返回的InputStream为null，文件路径: " + path);
                throw new IOException("解密失败，无法创建解密流");
            }

            // 生成解密后的文件
            File decryptedFile = new File(file.getParent(), "d_" + file.getName());

            FileOutputStream fos = new FileOutputStream(decryptedFile);
            byte[] buffer = new byte[8192];
            int len;


            try {
                while ((len = decryptedStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                // Both streams are closed even when a read or write fails partway.
                closeQuietly(decryptedStream);
                closeQuietly(fos);
            }

            // An empty result is rejected before the original is deleted, so the source file
            // survives a decode that produced nothing.
            if (!decryptedFile.exists() || decryptedFile.length() == 0L) {
                ImLogger.e("XORCipherUtil", "解密后的文件为空或不存在: " + decryptedFile.getPath());
                throw new IOException("解密后的文件无效");
            }

            ImLogger.i("XORCipherUtil", "解密成功，原文件: " + file.length() + " 字节，解密后: " + decryptedFile.length() + " 字节");

            if (file.exists()) {
                file.delete();
            }

            return decryptedFile.getPath();
        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "decrypt2Path失败: " + e.getMessage());
            throw new IOException("解密文件失败: " + e.getMessage(), e);
        } finally {
            closeQuietly(fis);
        }
    }

    // ############################# 流解密 ############################
    public static InputStream decryptStream(InputStream source, long fileLength) {
        // Routes by size against Glide's bitmap pool. With a 20 MB pool, a 12 MB file gives 24 MB
        // > 20 MB and takes the streaming path, while an 8 MB file gives 16 MB and is decoded in
        // memory.
        if (fileLength * 2 > Glide.get(Utils.getApp()).getBitmapPool().getMaxSize()) {
            return decryptLargeStream(source, fileLength);
        } else {
            return decryptSmallStream(source);
        }
    }

    /**
     * Reads only the marker, then hands the rest of the stream to decryptLargeAesStream or
     * decryptLargeXorStream. When no marker is recognised, or decoding fails, it returns the input
     * stream, restoring the marker by unreading, rewinding or prepending where the branch allows.
     */
    public static InputStream decryptLargeStream(InputStream source, long fileLength) {
        PushbackInputStream pushbackStream = null;
        byte[] magic = null;

        try {
            // 根据输入流类型决定是否需要PushbackInputStream
            if (source instanceof NetworkInputStream) {
                // 使用PushbackInputStream支持unread操作
                // 缓冲区大小：取文件大小和1MB中的较小值
                int bufSize = Math.min((int) fileLength, 1024 * 1024);
                // The pushback buffer has to hold the marker for unread. Its size is the file
                // length capped at 1 MB, so a 300 KB file gets a 300 KB buffer.
                pushbackStream = new PushbackInputStream(source, bufSize);
                magic = readPushbackMagic(pushbackStream);
            } else {
                // 其他流：直接读取
                magic = readMagic(source);
            }

            // Fewer than 3 bytes cannot match a marker, so the stream is returned without
            // decoding.
            if (magic == null || magic.length < 3) {
                ImLogger.w("XORCipherUtil", "无法读取文件头部，返回原流");
                return pushbackStream != null ? pushbackStream : source;
            }

            // 将前3个字节的byte数组转为string便于比较
            String magicStr = ConvertUtil.bytesToString(magic);

            if ("AES".equals(magicStr)) {
                ImLogger.i("XORCipherUtil", "检测到AES格式大文件，开始解密");
                // The marker is already consumed here, so the decoder receives a stream that
                // starts at the version byte.
                InputStream result = decryptLargeAesStream(pushbackStream != null ? pushbackStream : source, fileLength);
                // 如果解密失败，返回原流
                if (result == null) {
                    ImLogger.e("XORCipherUtil", "AES大文件解密失败，返回原流");
                    if (pushbackStream != null) {
                        // 将头部字节推回流中
                        pushbackStream.unread(magic, 0, magic.length);
                        return pushbackStream;
                    } else {
                        return source;
                    }
                }
                return result;
            } else if ("XOR".equals(magicStr)) {
                ImLogger.i("XORCipherUtil", "检测到XOR格式大文件，开始解密");
                // The XOR decoder likewise receives the stream after the marker, starting with the
                // masked header.
                InputStream result = decryptLargeXorStream(pushbackStream != null ? pushbackStream : source, fileLength);
                // 如果解密失败，返回原流
                if (result == null) {
                    ImLogger.e("XORCipherUtil", "XOR大文件解密失败，返回原流");
                    if (pushbackStream != null) {
                        // 将头部字节推回流中
                        pushbackStream.unread(magic, 0, magic.length);
                        return pushbackStream;
                    } else {
                        return source;
                    }
                }
                return result;
            } else {
                // Not encrypted: a FileInputStream is rewound to offset 0 through its channel, a
                // pushback stream has the marker unread, and any other stream is returned with the
                // marker joined back on in front.
                ImLogger.i("XORCipherUtil", "未检测到加密标识，返回原流");
                // 将字节推回流中
                if (source instanceof FileInputStream) {
                    ((FileInputStream) source).getChannel().position(0L);
                } else if (pushbackStream != null) {
                    // 将头部字节推回流中
                    pushbackStream.unread(magic, 0, magic.length);
                } else {
                    return new SequenceInputStream(new ByteArrayInputStream(magic), source);
                }
            }

            return pushbackStream != null ? pushbackStream : source;
        } catch (Exception e) {
            // On an exception the method also falls back to the input, unreading the marker when a
            // pushback stream holds it.
            ImLogger.e("XORCipherUtil", "大文件解密处理异常: " + e.getMessage());
            // 出错时返回原流
            if (pushbackStream != null && magic != null && magic.length > 0) {
                try {
                    pushbackStream.unread(magic, 0, magic.length);
                    return pushbackStream;
                } catch (IOException ioEx) {
                    return source;
                }
            } else {
                return source;
            }
        }
    }

    /**
     * Buffers the whole stream in memory, which is why decryptStream chooses it only below half
     * the bitmap pool. Null or empty input yields an empty stream. Input under 3 bytes, or with an
     * unknown marker, comes back unchanged.
     */
    public static InputStream decryptSmallStream(InputStream source) {
        byte[] bytes = ConvertUtil.inputStreamToBytes(source);
        if (bytes == null || bytes.length == 0) {
            ImLogger.w("XORCipherUtil", "输入数据为空");
            return ConvertUtil.bytesToInputStream(new byte[0]);
        }
        if (bytes.length < 3) {
            ImLogger.i("XORCipherUtil", "未检测到加密标识，返回原数据");
            return ConvertUtil.bytesToInputStream(bytes);
        }

        // 提取前3个字节用于判断加密格式
        String header = ConvertUtil.bytesToString(ArrayUtil.subarray(bytes, 0, 3));

        // 检查是否是AES格式
        if ("AES".equals(header)) {
            ImLogger.i("XORCipherUtil", "检测到AES格式文件，开始解密");
            // The full array goes in, marker included, because decryptAesBytes counts its offsets
            // from index 0.
            byte[] decrypted = decryptAesBytes(bytes);
            // 如果解密失败，返回原数据
            if (decrypted == null || decrypted.length <= 0) {
                ImLogger.e("XORCipherUtil", "AES解密失败，返回原数据");
                return ConvertUtil.bytesToInputStream(bytes);
            }
            return ConvertUtil.bytesToInputStream(decrypted);
        }

        // 检查是否是XOR格式
        if ("XOR".equals(header)) {
            ImLogger.i("XORCipherUtil", "检测到XOR格式文件，开始解密");
            int xorFormatLength = ConvertUtil.stringToBytes("XOR").length;
            // Unlike the AES path, the marker is stripped first, since decryptXorBytes expects the
            // payload to begin with the masked header.
            byte[] decrypted = decryptXorBytes(ArrayUtil.subarray(bytes, xorFormatLength, bytes.length));
            // 如果解密失败，返回原数据
            if (decrypted == null || decrypted.length <= 0) {
                ImLogger.e("XORCipherUtil", "XOR解密失败，返回原数据");
                return ConvertUtil.bytesToInputStream(bytes);
            }
            return ConvertUtil.bytesToInputStream(decrypted);
        }

        // 前3个字节不是加密标识，返回原数据
        ImLogger.i("XORCipherUtil", "未检测到加密标识，返回原数据");
        return ConvertUtil.bytesToInputStream(bytes);
    }

    // ############################# 文件加密 ############################

    /**
     * 加密文件，根据文件大小和配置选择加密方式
     */
    public static byte[] encryptFile(File inputFile) throws IOException {
        // Files over 10 MB (10,485,760 bytes) go through a temp file, and smaller ones are built
        // entirely in memory. The flag picks the layout in both cases.
        long fileSize = inputFile.length();
        int maxSize = 10 * 1024 * 1024;
        if (fileSize > maxSize) {
            return encryptLargeAes(inputFile);
        }

        // 小文件加密
        if (useAesEncryption) {
            return encryptAesFile(inputFile);
        } else {
            return encryptXorFile(inputFile);
        }
    }

    /**
     * Writes the AES layout straight to outputStream and encrypts in 8 KB chunks, so the plaintext
     * is never held whole. The caller owns outputStream and must close it.
     */
    public static void encryptAesStream(File inputFile, FileOutputStream outputStream) throws IOException {
        try {
            // 生成AES密钥和IV
            SecretKey key = generateAesKey();
            byte[] iv = generateIv();

            // 写入AES格式标识
            outputStream.write(ConvertUtil.stringToBytes("AES"));
            outputStream.write(new byte[]{2});
            outputStream.write(key.getEncoded());
            outputStream.write(iv);

            // 流式加密文件内容
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

            try (FileInputStream fis = new FileInputStream(inputFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;

                while ((bytesRead = fis.read(buffer)) != -1) {
                    // update returns null while it holds back a partial block. The held bytes and
                    // the padding come out of doFinal.
                    byte[] encryptedPart = cipher.update(buffer, 0, bytesRead);
                    if (encryptedPart != null) {
                        outputStream.write(encryptedPart);
                    }
                }

                byte[] finalPart = cipher.doFinal();
                if (finalPart != null) {
                    outputStream.write(finalPart);
                }
            }

        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "AES流式加密失败: " + e.getMessage());
            throw new IOException("AES流式加密失败", e);
        }
    }

    /**
     * Streams the encoding into a temp file in the external cache. The file is named from the
     * current time plus the source extension, or "tmp" when there is none. The file is then read
     * back into a byte array and deleted, so the returned array still holds the whole encoded
     * file.
     */
    public static byte[] encryptLargeAes(File inputFile) throws IOException {
        // 创建临时输出文件
        String path = SdkManager.getInstance().getContext().getExternalCacheDir().getAbsolutePath();
        String extension = FileUtil.getFileExtension(inputFile.getName());
        if (TextUtils.isEmpty(extension)) {
            extension = "tmp"; // 默认扩展名
        }
        File tempOutput = new File(path + "/" + System.currentTimeMillis() + "encrypted." + extension);

        try (FileOutputStream fos = new FileOutputStream(tempOutput)) {
            if (useAesEncryption) {
                encryptAesStream(inputFile, fos);
            } else {
                encryptXorStream(inputFile, fos);
            }
        }

        // 读取加密后的文件内容
        byte[] encryptedData = ConvertUtil.inputStreamToBytes(new FileInputStream(tempOutput));
        tempOutput.delete();
        return encryptedData;
    }

    /**
     * Copies everything left in inputStream to outputPath in 1 KB chunks and returns the new file.
     * The input stream is not closed here.
     */
    @NonNull
    public static File copyToFile(InputStream inputStream, String outputPath) throws IOException {
        File tempFile = new File(outputPath);
        FileOutputStream out = new FileOutputStream(tempFile);
        byte[] buf = new byte[1024];
        int len;
        while ((len = inputStream.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.close();
        return tempFile;
    }

    // ############################# XOR加密 ############################
    // XOR加密相关常量
    private static final int HEADER_SIZE = 128;
    /**
     * The first 128 bytes are masked with the last 256, so a file needs at least 384 bytes to be
     * masked. Readers and writers share these values, so changing them breaks files already
     * written.
     */
    private static final int TAIL_SIZE = 256;
    private static final int XOR_BUFFER_SIZE = 8192;

    /**
     * XOR加密文件，针对小文件优化
     */
    public static byte[] encryptXorFile(File inputFile) throws IOException {
        // Builds the XOR layout in memory: the marker, the masked first 128 bytes, the untouched
        // middle and the untouched last 256 bytes. For example, a 1000-byte file gives 1003 bytes.
        // Files under 384 bytes are returned raw, without a marker.
        try {
            byte[] inputData = ConvertUtil.inputStreamToBytes(new FileInputStream(inputFile));

            if (inputData.length < HEADER_SIZE + TAIL_SIZE) {
                ImLogger.w("XORCipherUtil", "文件太小，无法进行XOR加密，返回原文件");
                return inputData;
            }

            // 提取头部和尾部
            byte[] header = new byte[HEADER_SIZE];
            System.arraycopy(inputData, 0, header, 0, HEADER_SIZE);

            byte[] tail = new byte[TAIL_SIZE];
            // The tail is copied to the output unmasked and serves as the key. The header is 128
            // bytes and xorBytes cycles the key by data index, so only the tail's first 128 bytes
            // are used.
            System.arraycopy(inputData, inputData.length - TAIL_SIZE, tail, 0, TAIL_SIZE);

            // XOR加密头部
            byte[] encryptedHeader = xorBytes(header, tail);

            // 构建最终加密文件
            byte[] xorHeader = ConvertUtil.stringToBytes("XOR");
            byte[] result = new byte[xorHeader.length + HEADER_SIZE + (inputData.length - HEADER_SIZE - TAIL_SIZE) + TAIL_SIZE];
            int pos = 0;

            // 写入XOR标识
            System.arraycopy(xorHeader, 0, result, pos, xorHeader.length);
            pos += xorHeader.length;

            // 写入加密后的头部
            System.arraycopy(encryptedHeader, 0, result, pos, HEADER_SIZE);
            pos += HEADER_SIZE;

            // 写入原始中间部分
            if (inputData.length > HEADER_SIZE + TAIL_SIZE) {
                // This branch runs only above 384 bytes. At exactly 384 the middle is empty and
                // the tail follows the header directly.
                int middleLength = inputData.length - HEADER_SIZE - TAIL_SIZE;
                System.arraycopy(inputData, HEADER_SIZE, result, pos, middleLength);
                pos += middleLength;
            }

            // 写入原始尾部
            System.arraycopy(tail, 0, result, pos, TAIL_SIZE);

            return result;

        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "XOR加密失败: " + e.getMessage());
            throw new IOException("XOR加密失败", e);
        }
    }

    /**
     * XOR加密文件，针对大文件优化（流式处理）
     */
    public static void encryptXorStream(File inputFile, FileOutputStream outputStream) throws IOException {
        // Streams out the same layout as encryptXorFile. Files under 384 bytes are copied through
        // raw with no marker, as in the in-memory version. The caller owns outputStream.
        try {
            if (inputFile.length() < HEADER_SIZE + TAIL_SIZE) {
                try (FileInputStream fis = new FileInputStream(inputFile)) {
                    byte[] buffer = new byte[XOR_BUFFER_SIZE];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                return;
            }

            byte[] header = readHeader(inputFile);
            byte[] tail = readTail(inputFile);
            byte[] encryptedHeader = xorBytes(header, tail);

            // 写入XOR标识和加密后的头部
            outputStream.write(ConvertUtil.stringToBytes("XOR"));
            outputStream.write(encryptedHeader);

            // 流式读取和写入中间部分
            try (FileInputStream fis = new FileInputStream(inputFile)) {
                // Skips the 128 header bytes, which were already written in masked form. Each read
                // is capped by remaining so the 256 tail bytes are not copied twice.
                fis.skip(HEADER_SIZE);

                byte[] buffer = new byte[XOR_BUFFER_SIZE];
                int bytesRead;
                long remaining = inputFile.length() - HEADER_SIZE - TAIL_SIZE;

                while (remaining > 0 && (bytesRead = fis.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    remaining -= bytesRead;
                }
            }

            // The original tail goes last, unmasked, as the decoding key.
            outputStream.write(tail);

        } catch (Exception e) {
            ImLogger.e("XORCipherUtil", "XOR流式加密失败: " + e.getMessage());
            throw new IOException("XOR流式加密失败", e);
        }
    }

    /**
     * Returns only the decoded first 128 bytes, not the whole file. XOR with the same tail undoes
     * the masking. The file must not contain the marker.
     */
    public static byte[] decryptXorFile(File file) throws IOException {
        Pair<byte[], byte[]> headerAndTail = readHeaderAndTail(file);
        return xorBytes(headerAndTail.first, headerAndTail.second);
    }

    /**
     * Expects the payload without the marker and returns an array of the same length with the
     * first 128 bytes unmasked. For example, a 1000-byte payload uses bytes 744..999 as the key
     * and keeps bytes 128..999 as they are.
     */
    public static byte[] decryptXorBytes(byte[] inputData) {
        byte[] header = ArrayUtil.subarray(inputData, 0, HEADER_SIZE);
        byte[] tail = ArrayUtil.subarray(inputData, inputData.length - TAIL_SIZE, inputData.length);

        byte[] decryptedHeader = xorBytes(header, tail);
        byte[] middle = ArrayUtil.subarray(inputData, HEADER_SIZE, inputData.length);
        return ArrayUtil.insert(middle, 0, decryptedHeader);
    }

    /**
     * Spools the stream, positioned after the marker, to a temp file. It writes the unmasked
     * 128-byte header into a second file and then appends everything from offset 128 onward. This
     * gives the same result as decryptXorBytes without holding the payload in memory. The returned
     * stream is opened on the second file before both files are deleted.
     */
    public static InputStream decryptLargeXorStream(InputStream inputStream, long fileLength) throws IOException {
        String path = SdkManager.getInstance().getContext().getExternalCacheDir().getAbsolutePath() + "/temp" + System.currentTimeMillis();

        File tempFile = copyToFile(inputStream, path);

        byte[] decryptedData = decryptXorFile(tempFile);

        File tempFile2 = new File(path + "temp");

        RandomAccessFile raf = new RandomAccessFile(tempFile2, "rw");
        raf.write(decryptedData);

        RandomAccessFile randomAccessFile = new RandomAccessFile(tempFile, "r");
        // Copying resumes at offset 128, so the masked header is replaced by the decoded one just
        // written rather than duplicated.
        randomAccessFile.seek(HEADER_SIZE);
        byte[] buffer = new byte[XOR_BUFFER_SIZE];
        int bytesRead;

        while ((bytesRead = randomAccessFile.read(buffer)) != -1) {
            raf.write(buffer, 0, bytesRead);
        }

        InputStream input = new FileInputStream(tempFile2);
        randomAccessFile.close();
        raf.close();

        // 删除临时文件
        FileUtils.delete(tempFile);
        FileUtils.delete(tempFile2);

        return input;
    }

    public static Pair<byte[], byte[]> readHeaderAndTail(File file) throws IOException {
        byte[] header = readHeader(file);
        byte[] tail = readTail(file);

        return new Pair<>(header, tail);
    }

    /**
     * Returns the last 256 bytes, or the whole file when it is shorter. A short read trims the
     * array to what arrived.
     */
    public static byte[] readTail(File file) throws IOException {
        byte[] tail;

        long fileLength = file.length();
        if (fileLength < TAIL_SIZE) {
            FileInputStream fis = new FileInputStream(file);
            tail = new byte[(int) fileLength];
            fis.read(tail);
            fis.close();
        } else {
            // 读取尾部
            RandomAccessFile raf = new RandomAccessFile(file, "r");

            // fileLength is at least 256 in this branch, so the max with 0 never changes the
            // offset.
            raf.seek(Math.max(0L, fileLength - TAIL_SIZE));
            tail = new byte[TAIL_SIZE];
            int bytesRead = raf.read(tail);
            raf.close();
            if (bytesRead < TAIL_SIZE) {
                tail = Arrays.copyOf(tail, bytesRead);
            }
        }
        return tail;
    }

    /**
     * Reads up to the first 128 bytes in one read call and trims the array when fewer arrive.
     */
    public static byte[] readHeader(File file) throws IOException {
        byte[] header;
        FileInputStream fis = new FileInputStream(file);
        header = new byte[HEADER_SIZE];
        int bytesRead = fis.read(header);
        fis.close();
        if (bytesRead < HEADER_SIZE) {
            header = Arrays.copyOf(header, bytesRead);
        }
        return header;
    }

    /**
     * Makes one read of up to 3 bytes. A short count yields a shorter array, which
     * decryptLargeStream treats as unrecognised.
     */
    public static byte[] readMagic(InputStream inputStream) throws IOException {
        byte[] magic = new byte[3];
        int bytesRead = inputStream.read(magic);
        if (bytesRead < 3) {
            magic = Arrays.copyOf(magic, bytesRead);
        }
        return magic;
    }

    /**
     * Works like readMagic but reads through the pushback wrapper, so the consumed bytes can later
     * be unread into its buffer.
     */
    public static byte[] readPushbackMagic(PushbackInputStream inputStream) throws IOException {
        byte[] magic = new byte[3];
        int bytesRead = inputStream.read(magic);
        if (bytesRead < 3) {
            magic = Arrays.copyOf(magic, bytesRead);
        }
        return magic;
    }

    /**
     * XORs data with the key repeated cyclically; with a key of length 3, data index 4 pairs with
     * key index 1. Applying it twice with the same key restores the input, so one method both
     * masks and unmasks. Null or empty data or key returns data itself.
     */
    public static byte[] xorBytes(byte[] data, byte[] key) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return data;
        }

        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }

        return result;
    }
}
