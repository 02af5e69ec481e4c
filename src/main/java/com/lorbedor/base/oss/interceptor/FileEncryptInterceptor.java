/*
 * One step of the upload interceptor chain. intercept reads the model's "type" parameter. For an
 * IM image or video it writes a sealed copy into a cache folder and records that copy's path under
 * "path". The model is then always passed on with chain.proceed. Each time outputDir provides the
 * folder, it also removes copies older than a day.
 */
package com.lorbedor.base.oss.interceptor;

import android.app.Application;

import com.lorbedor.base.oss.OssUploadType;
import com.lorbedor.base.oss.core.UploadInterceptor;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.internal.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.FileCipherUtil;

/**
 * Encrypts chat images and videos before they leave the device: the file is sealed with
 * FileCipherUtil (an "AES" or "XOR" header that the loaders recognise and open again) into the
 * cache, and the sealed copy's path goes into the model's "path" parameter, which every uploader
 * uploads instead of filePath. Other uploads (avatars, backgrounds, voice, files...) pass as they
 * are. A file that cannot be sealed fails the upload rather than going up in clear.
 */
public class FileEncryptInterceptor implements UploadInterceptor {

    /**
     * Name of the cache sub-folder that holds the sealed copies.
     */
    static final String DIR = "upload_encrypted";
    /** Sealed copies older than this are removed before the next one is written. */
    static final long KEEP_MILLIS = 24L * 60 * 60 * 1000;

    @Override
    public void intercept(UploadChain chain) throws IOException {
        UploadModel model = chain.model();
        Object type = model.penetrateParams().get("type");
        // An existing "path" is left alone, so a model that already carries a copy is not sealed a
        // second time.
        if (needsEncryption(type) && model.penetrateParams().get("path") == null) {
            File source = new File(model.filePath());
            // The millisecond prefix keeps two uploads with the same file name apart, for example
            // two files both named photo.jpg.
            File sealed = new File(outputDir(), System.currentTimeMillis() + "_" + source.getName());
            // The whole sealed content comes back as one byte array held in memory. An exception
            // here or in the write stops the chain before proceed.
            byte[] data = FileCipherUtil.encryptFile(source);
            try (FileOutputStream out = new FileOutputStream(sealed)) {
                out.write(data);
            }
            model.penetrateParams().put("path", sealed.getAbsolutePath());
        }
        chain.proceed(model);
    }

    /**
     * Only an Integer counts: a Long or a String holding the same number goes up without
     * encryption.
     */
    static boolean needsEncryption(Object type) {
        return type instanceof Integer
                && ((Integer) type == OssUploadType.TYPE_IM_IMAGE || (Integer) type == OssUploadType.TYPE_IM_VIDEO);
    }

    private static File outputDir() throws IOException {
        Application app = Utils.getApplicationByReflect();
        // When no Application can be found, the JVM's temporary folder is used instead.
        File base = app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File[] old = dir.listFiles();
        if (old != null) {
            long now = System.currentTimeMillis();
            for (File f : old) {
                // A copy written 25 hours ago is deleted and one from 23 hours ago is kept. A
                // failed delete is ignored and tried again on the next call.
                if (now - f.lastModified() > KEEP_MILLIS) {
                    f.delete();
                }
            }
        }
        return dir;
    }
}
