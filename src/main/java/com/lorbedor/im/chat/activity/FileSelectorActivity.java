/*
 * onCreate launches the system picker once. Its result arrives in onPicked, which copies every
 * picked document on an IO thread through copyToCache, then sets the result in onSuccess and
 * finishes. copyToCache names each copy after displayName, so a copy keeps the name the provider
 * reports. Documents that cannot be copied are dropped, and the result is a cancel only when none
 * remain.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileNameHelper;

/**
 * Lets the user pick files with the system document picker and hands them back as local copies:
 * RESULT_OK with "pathList" (paths of the copies in the app's cache), or RESULT_CANCELED when
 * nothing was picked or nothing could be read. The caller's "chatId" extra is returned as well.
 */
public class FileSelectorActivity extends AppCompatActivity {
    public static final String EXTRA_PATH_LIST = "pathList";

    /**
     * Registered in a field initializer, before the activity is created, as the Activity Result
     * API requires.
     */
    private final ActivityResultLauncher<String[]> picker =
            registerForActivityResult(new ActivityResultContracts.OpenMultipleDocuments(), this::onPicked);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on a fresh start. After recreation the picker is already showing and its
        // result still arrives, so launching again would open a second picker.
        if (savedInstanceState == null) {
            // Any MIME type may be picked.
            picker.launch(new String[]{"*/*"});
        }
    }

    private void onPicked(List<Uri> uris) {
        // Dismissing the picker yields a null or empty list.
        if (uris == null || uris.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Copying reads whole files, so it runs on an IO thread; onSuccess then runs on the main
        // thread.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ArrayList<String>>() {
            @Override
            public ArrayList<String> doInBackground() {
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    File copy = copyToCache(uri);
                    if (copy != null) {
                        paths.add(copy.getPath());
                    }
                }
                return paths;
            }

            @Override
            public void onSuccess(ArrayList<String> paths) {
                if (paths.isEmpty()) {
                    setResult(Activity.RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(EXTRA_PATH_LIST, paths);
                    // Returns the caller's chatId so the caller can match the result to its chat.
                    data.putExtra("chatId", getIntent().getStringExtra("chatId"));
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }
        });
    }

    private File copyToCache(Uri uri) {
        // A timestamped subfolder keeps copies with the same name apart across picks.
        File dir = new File(getCacheDir(), "picked_files/" + System.currentTimeMillis());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The display name passes through FileNameHelper.normalize before it becomes the copy's
        // file name.
        File out = new File(dir, FileNameHelper.normalize(displayName(uri)));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // A provider that returns no stream gives no copy.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies 8 KB at a time until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            // A partial copy is deleted so no truncated file is returned.
            out.delete();
            return null;
        }
        return out;
    }

    private String displayName(Uri uri) {
        // Asks the provider for its display name. A null cursor, no row, an empty name or a
        // provider error all fall through to the uri's last path segment, and a uri without one
        // becomes "file".
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (RuntimeException ignored) {
            // fall back to the last path segment
        }
        String last = uri.getLastPathSegment();
        return last == null ? "file" : last;
    }
}
