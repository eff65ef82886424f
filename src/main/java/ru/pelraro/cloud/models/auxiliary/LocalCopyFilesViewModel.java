/*
 * Uploads shared URIs into a cloud folder on a background thread and reports progress through
 * LiveData. copyFiles splits the URIs with ContentUriConverter, stops with
 * NEED_STORAGE_ACCESS_PERMISSION when file URIs are present without storage permission, and
 * uploads file URIs directly. Each content URI is first uploaded as is; if that throws, its bytes
 * are copied into a cache subfolder and the copy is uploaded. Results reach the main thread and
 * end in COMPLETED or CANCELLED, and disposeWork can stop the loop between URIs or in the middle
 * of a copy.
 */
package ru.pelraro.cloud.models.auxiliary;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.utils.HashUtils;
import ru.pelraro.cloud.utils.UriFileInfo;
import ru.pelraro.cloud.utils.UriFileInfoResolver;
import ru.pelraro.cloud.utils.intent.IncorrectIntentHolder;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LocalCopyFilesViewModel extends ViewModel {

    /**
     * A value of -1 in current and total marks a state that carries no count; state is the only
     * field that can change after construction.
     */
    public static class SharePrepareProgress {
        public SharePrepareState state;
        public final int total;
        public final int current;


        /**
         * Leaves state null.
         */
        public SharePrepareProgress() {
            current = -1;
            total = -1;
        }

        public SharePrepareProgress(SharePrepareState state) {
            this.state = state;
            current = -1;
            total = -1;
        }
        /**
         * current is the running count of processed content URIs and total is the number of
         * content URIs.
         */
        public SharePrepareProgress(SharePrepareState state, int currentValue, int totalValue) {
            this.state = state;
            current = currentValue;
            total = totalValue;
        }
    }

    /**
     * copyFiles posts COPING with counts during the loop, then COMPLETED, CANCELLED or
     * NEED_STORAGE_ACCESS_PERMISSION when it ends.
     */
    public enum SharePrepareState {
        CONVERT_URIES,
        NEED_STORAGE_ACCESS_PERMISSION,
        COMPLETED,
        COPING,
        CANCELLED
    }

    /**
     * Holds the Application, not an Activity, so keeping it in a ViewModel does not pin a screen.
     */
    private Context context;

    public static class ViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {
        private Application application;

        public ViewModelFactory2(Application _application) {
            application = _application;
        }

        /**
         * Ignores modelClass and always builds a LocalCopyFilesViewModel through an unchecked
         * cast, so it fits only requests for that class.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new LocalCopyFilesViewModel(application);
        }
    }

    /**
     * Set only from the observer, which runs on the main thread, so setValue is allowed.
     */
    private MutableLiveData<SharePrepareProgress> stateLiveData = new MutableLiveData<>();

    public LocalCopyFilesViewModel(Application application) {
        super();
        context = application;
    }

    /**
     * Overwritten by each copyFiles call, so disposeWork stops only the most recent run.
     */
    private Disposable disposable;

    /**
     * Disposing makes emitter.isDisposed() true, which the upload loop checks before each content
     * URI and after each buffer read.
     */
    public void disposeWork() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public LiveData<SharePrepareProgress> getState() {
        return stateLiveData;
    }

    /**
     * Returns at once; the work runs on a new thread, and the caller must supply whether storage
     * permission is already granted.
     */
    public void copyFiles(List<Uri> uris, CloudFolder cloudFolder, boolean isStoragePermissionGanted) {
        Observable.create(new ObservableOnSubscribe<SharePrepareProgress>() {
            // Names a child after the current milliseconds and retries while that name exists, so
            // the loop waits for the clock to tick; it does not create the file, so callers call
            // mkdirs.
            private File uniqueFile(File destDir) throws IOException {
                File result;
                do {
                    String uniq = String.valueOf(System.currentTimeMillis());
                    result = new File(destDir, uniq);
                } while (result.exists());
                return result;
            }

            @Override
            public void subscribe(ObservableEmitter<SharePrepareProgress> emitter) throws Exception {
                ContentUriConverter.ConvertedUris convertedUris = ContentUriConverter.convertUris(context, uris);

                // The same folderId goes to every upload made by this call.
                String folderId = String.valueOf(System.currentTimeMillis());
                // Checked before any upload, so a missing permission uploads nothing; the thrown
                // exception reaches onError.
                if (convertedUris.fileUris.size() > 0 && !isStoragePermissionGanted) {
                    throw new NeedFilesPermissionsCheck();
                }

                CloudLogger.logDebug("", getClass(), true, () -> "Converted uris:");
                for (Uri fileUri: convertedUris.fileUris) {
                    CloudLogger.logDebug("", getClass(), true, () -> fileUri.toString());
                    // File URIs are uploaded with no progress events and no cancellation checks.
                    CloudServiceHelper.uploadFileToFolder(fileUri, cloudFolder, folderId);
                }

                CloudLogger.logDebug("", getClass(), true, () -> "Not converted uris:");
                File cacheDir = context.getCacheDir();
                // The temp folder is created even when every content URI later uploads directly.
                File tempDir = uniqueFile(cacheDir);
                tempDir.mkdirs();
                int pos = 0;
                ContentResolver contentResolver = context.getContentResolver();
                // One 8 KiB buffer is reused for every copy in this run.
                byte[] buffer = new byte[1024 * 8];

                for (Uri contentUri: convertedUris.contentUris) {
                    if (!emitter.isDisposed()) {
                        try {
                            CloudLogger.logDebug("", getClass(), true, () -> contentUri.toString());
                            try {
                                // takePersistableUriPermission throws SecurityException when no
                                // persistable grant was offered, which sends the URI to the copy
                                // fallback below.
                                if (!IncorrectIntentHolder.Companion.isInCacheDir(context, contentUri.toString())) {
                                    contentResolver.takePersistableUriPermission(contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                CloudServiceHelper.uploadFileToFolder(contentUri, cloudFolder, folderId);
                                // This continue also skips the progress count below, so pos counts
                                // only URIs that took the fallback or failed in it.
                                continue;
                            } catch (Exception e) {
                                CloudLogger.logDebug("", null, false, () -> e.toString());
                                UriFileInfo uriFileInfo = UriFileInfoResolver.resolve(contentUri, context);
                                // URIs with no display name are skipped without a progress event.
                                if (uriFileInfo.getName() != null && uriFileInfo.getName().length() > 0) {
                                    // The copy is named by a hash of the display name; the real
                                    // name is passed separately to the upload.
                                    String hash = HashUtils.hash(uriFileInfo.getName());
                                    // move to a fresh cache folder while the name is taken
                                    File uniqueFile = new File(tempDir, hash);
                                    // When two URIs hash to the same name, a new millisecond-named
                                    // folder is chosen and later copies go there too, since
                                    // tempDir is reassigned.
                                    while (uniqueFile.exists()) {
                                        tempDir = uniqueFile(cacheDir);
                                        uniqueFile = new File(tempDir, hash);
                                    }
                                    uniqueFile.getParentFile().mkdirs();
                                    // Opened before the input, so if openInputStream throws, the
                                    // finally closes this empty file and the outer catch logs and
                                    // counts the URI.
                                    OutputStream out = new BufferedOutputStream(new FileOutputStream(uniqueFile));
                                    InputStream in = null;
                                    try {
                                        in = new BufferedInputStream(contentResolver.openInputStream(contentUri));
                                        int read = in.read(buffer);
                                        while (read != -1) {
                                            // Cancellation stops mid-copy and leaves the partial file
                                            // as it is.
                                            if (emitter.isDisposed()) { // canceled
                                                // The return still runs the finally, closing both
                                                // streams; nothing is uploaded and onComplete is
                                                // never called.
                                                return;
                                            }
                                            out.write(buffer, 0, read);
                                            read = in.read(buffer);
                                        }
                                        out.flush();
                                    } finally {
                                        // The nested finally closes the input even when closing
                                        // the output throws.
                                        try {
                                            out.close();
                                        } finally {
                                            if (in != null) {
                                                in.close();
                                            }
                                        }
                                    }
                                    // Uploads the cached copy under the original display name and
                                    // modification time.
                                    CloudServiceHelper.uploadFileWithDate(Uri.fromFile(uniqueFile), cloudFolder, uriFileInfo.getName(), new Date(uriFileInfo.getModified()), true, true, folderId);
                                } else {
                                    continue;
                                }
                            }
                        } catch (Exception err) {
                            // Any failure for one URI is logged and the loop moves on, still
                            // counting it.
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> err.toString());
                        }
                        ++pos;
                        emitter.onNext(new SharePrepareProgress(SharePrepareState.COPING, pos, convertedUris.contentUris.size()));
                    }
                    else {
                        // On cancellation the method returns without onComplete, so no final state
                        // is posted.
                        return;
                    }
                }
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "test_live: data send in ViewModel work thread ");
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<SharePrepareProgress>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Saved so disposeWork can cancel this run.
                disposable = d;
            }
            @Override
            public void onNext(SharePrepareProgress value) {
                stateLiveData.setValue(value);
            }
            // Errors other than the permission check post CANCELLED, so the UI sees the work end.
            @Override
            public void onError(Throwable e) {
                // Raised at the permission check before any upload took place.
                if (e instanceof NeedFilesPermissionsCheck) {
                    stateLiveData.setValue(new SharePrepareProgress(SharePrepareState.NEED_STORAGE_ACCESS_PERMISSION));
                } else {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    stateLiveData.setValue(new SharePrepareProgress(SharePrepareState.CANCELLED));
                }
            }
            @Override
            public void onComplete() {
                stateLiveData.setValue(new SharePrepareProgress(SharePrepareState.COMPLETED));
            }
        });
    }
}
