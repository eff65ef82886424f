/*
 * Downloads, stores and loads the user's avatar image. downloadAvatar fetches a URL built from the
 * stored email and name into a temp file in the files directory, then renames it to avatar.dat. It
 * then calls loadAvatarAsync, which decodes that file on a background thread, masks it with
 * BitmapUtils2 and passes the drawable, or null, to the callback. Failures are logged and not
 * rethrown, so the callback still runs and may get an older file or null.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class AvatarManager {

    private AvatarManager() {
    }

    static File resolveAvatarFile(DirsProvider dirsProvider) {
        return buildAvatarFile(dirsProvider);
    }

    public static void downloadAvatar(
            @NonNull Context context,
            @NonNull AvatarCallback callback,
            @NonNull final UserAgentProvider userAgentProvider
    ) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                File tempFile = null;
                try {
                    // The download goes to a temp file in the same directory and is renamed only
                    // at the end, so a download that throws leaves any existing avatar.dat
                    // untouched.
                    File file = AvatarManager.resolveAvatarFile(DirsProviderKt.getDirsProvider(context));
                    new File(file.getParent()).mkdirs();
                    tempFile = File.createTempFile(file.getName(), null, file.getParentFile());
                    FileDownloadRequest request = new FileDownloadRequest(userAgentProvider);
                    String avatarUrl = buildAvatarUrl(Preferences.getInstance().getUserEmail(), Preferences.getInstance().getUserName());
                    request.setUrl(avatarUrl);
                    request.setRetryEnabled(false);
                    // The stream is closed whether or not execute throws; the catch deletes the
                    // temp file.
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(tempFile));
                    try {
                        request.setOutput(os);
                        FileDownloadRequest.DownloadFileResponse response = request.execute();
                    } finally {
                        os.close();
                    }
                    // renameTo reports failure by returning false, not by throwing, so the thrown
                    // Exception sends that case into the same temp-file cleanup as a failed
                    // download.
                    boolean tempFileRenamed = tempFile.renameTo(file);
                    if (!tempFileRenamed) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Impossible to change avatar file");
                        throw new Exception("Cannot to rename tamp file");
                    }
                } catch (final Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    if (tempFile != null) {
                        try {
                            tempFile.delete();
                        } catch (Exception e1) {
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> e1.toString());
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object obj) {
                // Runs on the main thread after the background work, whether or not the download
                // succeeded.
                AvatarManager.loadAvatarAsync(context, callback);
            }
        }.execute();
    }

    public static BitmapDrawable loadAvatarDrawable(@NonNull  final Context context) {
        try {
            File avatarFile = buildAvatarFile(DirsProviderKt.getDirsProvider(context));
            // length() returns 0 for a missing file, and the exists check below decides whether to
            // decode.
            long fileLength = avatarFile.length();
            CloudLoggerForJ.cLogT(AvatarManager.class.getName(), () -> "Avatar file size = " + fileLength);
            if (avatarFile.exists()) {
                // decodeFile yields null when the file cannot be decoded, and that value is passed
                // to applyResourceMask as it is.
                Bitmap b = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                return BitmapUtils2.applyResourceMask(context, b);
            }
        } catch (Exception x) {
            CloudLoggerForJ.cLogT(AvatarManager.class.getName(), () -> x.toString());
        }
        return null;
    }

    public static void loadAvatarAsync(
            @NonNull final Context context,
            @NonNull final AvatarCallback callback
    ) {
        // The Handler binds to the looper of the calling thread, so this must be called on a
        // thread that has a looper, normally the main thread. The callback then runs on that
        // thread.
        final Handler h = new Handler();
        new AsyncTask<Object, Object, BitmapDrawable>() {
            @Override
            protected BitmapDrawable doInBackground(Object... params) {
                return AvatarManager.loadAvatarDrawable(context);
            }

            @Override
            protected void onPostExecute(final BitmapDrawable result) {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAvatarLoaded(result);
                    }
                });
            }
        }.execute();
    }

    /**
     * Both the email and the name are URI-encoded.
     */
    public static String buildAvatarUrl(String email, String nameQuotedOrNull) {
        // Without a name the URL carries only the email parameter. The size and version parameters
        // are the same in both forms.
        if (nameQuotedOrNull == null) {
            return String.format("https://avatar-host.example/pic?email=%s&width=180&height=180&version=4", Uri.encode(email));
        }
        return String.format("https://avatar-host.example/pic?email=%s&name=%s&width=180&height=180&version=4", Uri.encode(email), Uri.encode(nameQuotedOrNull));
    }

    public interface AvatarCallback {
        void onAvatarLoaded(BitmapDrawable drawable);
    }

    /**
     * Both the downloader and the loader get the path from here, so they always agree on which
     * file to use.
     */
    private static File buildAvatarFile(DirsProvider dirsProvider) {
        return new File(dirsProvider.getFilesDir(), "avatar.dat");
    }
}
