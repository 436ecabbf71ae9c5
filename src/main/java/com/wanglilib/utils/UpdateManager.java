/*
 * Downloads an update and hands it to the installer. startDownload shows a toast, then copies the
 * URL's bytes into update.apk in the external cache directory on a new thread. When the copy ends
 * it posts to the main looper, which either opens the package installer on the file or shows a
 * failure toast.
 */
package com.wanglilib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a new version of the app and opens the installer on it.
 */
public class UpdateManager {

    private final Context context;
    private final String url;

    public UpdateManager(Context context, String url) {
        // The application context lets the manager outlive the calling screen. It is also why
        // install needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void startDownload() {
        Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed name, so each download overwrites the previous file.
                final File file = new File(context.getExternalCacheDir(), "update.apk");
                boolean done;
                try {
                    InputStream in = new URL(url).openStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] bytes = new byte[4096];
                    // read returns -1 at end of stream, and the loop stops on any count that is
                    // not positive.
                    for (int n; (n = in.read(bytes)) > 0; ) {
                        out.write(bytes, 0, n);
                    }
                    out.close();
                    in.close();
                    done = true;
                } catch (Exception e) {
                    LogUtil.e("download failed: " + e);
                    done = false;
                }
                // A final copy, because the posted Runnable can only capture final values.
                final boolean success = done;
                // The toast and startActivity run on the main thread, through this post.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            install(file);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the intent is started from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
