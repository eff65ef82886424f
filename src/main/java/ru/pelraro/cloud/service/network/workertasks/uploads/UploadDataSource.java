/*
 * Acts as an RxJava source of upload jobs. On subscribe it loads upload entries in the waiting and
 * uploading states from the per-user database, checks the cloud quota against the smallest of
 * them, and pushes one Chunk of FileUploadData for each entry whose uploading type equals this
 * source's mode. The Chunks go out on the outer emitter from inside the map step; the inner
 * stream's values are discarded, and that stream only forwards completion and errors. The shared
 * UploadCounters receives the entry count.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.service.network.tasks.QuotaTracker;
import ru.pelraro.cloud.service.network.tasks.DirectRequestExecutor;
import ru.pelraro.cloud.service.network.workertasks.background.Chunk;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.settings.UploadSpaceState;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;

public class UploadDataSource implements ObservableOnSubscribe<Chunk<FileUploadData>> {
    private final Context context;
    private final SQLiteDatabase database;
    private final int uploadMode;

    private final UploadCounters counters;

    private final UserAgentProvider userAgentProvider;
    private final Provider<RemoteParams> remoteParamsProvider;

    /**
     * Keeps the application context, not the context passed in.
     */
    UploadDataSource(Context appContext, SQLiteDatabase database, int uploadMode, UploadCounters counters, UserAgentProvider userAgentProvider, Provider<RemoteParams> remoteParamsProvider) {
        this.context = appContext.getApplicationContext();
        this.database = database;
        this.uploadMode = uploadMode;
        this.counters = counters;
        this.userAgentProvider = userAgentProvider;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    public void subscribe(ObservableEmitter<Chunk<FileUploadData>> emitter) throws Exception {
        // Handing the inner disposable to the emitter stops the inner stream when the subscriber
        // disposes. tryOnError drops an error if the emitter has already terminated, for example
        // after checkFreeSpace called onError.
        emitter.setDisposable(PerUserCloudDB.getInstance(context).getUploadingDao()
                .getSingleByStates(Arrays.asList(
                        FileState.WAIT_UPLOADING,
                        FileState.UPLOADING))
                .doOnSuccess(entries -> checkFreeSpace(emitter, entries))
                .flatMapObservable(Observable::fromIterable)
                .filter(this::matchesUploadMode)
                .map(entry -> emitUploadData(emitter, entry))
                .doOnComplete(emitter::onComplete)
                .subscribe(entry -> { }, emitter::tryOnError));
    }

    /**
     * fileCount takes the size of the whole list before the mode filter, so it counts entries of
     * every upload mode.
     */
    private List checkFreeSpace(ObservableEmitter emitter, List<UploadEntity> entries) throws Exception {
        CloudLogger.cLogT("", getClass(), true, () -> "[WORKER] Iteration uploading list size = " + entries.size());
        counters.fileCount = entries.size();

        // Stays -1 for an empty list, which turns off the size comparison below.
        long minimalFileSize = -1;
        for (UploadEntity file : entries) {
            if (minimalFileSize == -1) {
                minimalFileSize = file.getSize();
            } else if (minimalFileSize > file.getSize()) {
                minimalFileSize = file.getSize();
            }
        }

        QuotaTracker quotaTracker = new QuotaTracker(false, minimalFileSize, userAgentProvider).refreshActualState(new DirectRequestExecutor());
        boolean isStateFetched = quotaTracker.isStateFetched();
        long availableSpace = quotaTracker.getAvailableSpace();
        boolean isOutOfLimit = quotaTracker.isLowSpace();

        // && binds tighter than ||, so this reads (smallest size known && space known && space <
        // smallest size) || the tracker's low-space flag. Example: a smallest file of 5000 bytes
        // with 3000 available gives true; an availableSpace of -1 leaves only the flag.
        isOutOfLimit =
                minimalFileSize > -1 &&
                availableSpace > -1 &&
                availableSpace < minimalFileSize ||
                isOutOfLimit;

        // upload mode 1 is auto-upload
        boolean skipUploadLimit = remoteParamsProvider.get().isUploadLimitSkipEnabled() && uploadMode != 1;

        // Mode 1 never skips the limit; other modes skip it only when the remote flag is on.
        if (isOutOfLimit&&!skipUploadLimit) {
            NotificationHelper.showMainChannelNotification(context.getApplicationContext());
            UploadSpaceState.INSTANCE.updateNoSpaceToUpload(true);
            // The list is still returned, so the later steps run; the emitter ignores onNext after
            // onError.
            emitter.onError(new NoSpaceException());
        }
        return entries;
    }

    private boolean matchesUploadMode(UploadEntity entry) throws Exception {
        return entry.getUploadingType() == uploadMode;
    }

    /**
     * Emits as a side effect and returns the entry unchanged, because the inner stream's values
     * are thrown away.
     */
    private UploadEntity emitUploadData(ObservableEmitter emitter, UploadEntity entry) throws Exception {
        if (remoteParamsProvider.get().isUploadVerboseLoggingEnabled()) {
            CloudLogger.cLogT("", getClass(), true, () -> "[WORKER] Map uploading entry " + entry);
        }
        final FileUploadData uploadData = createUploadData(entry);

        // Sent even when uploadData is null, which happens when auto-upload is off, the parse
        // fails or the state is unexpected.
        emitter.onNext(new Chunk<>(uploadData));
        if (remoteParamsProvider.get().isUploadVerboseLoggingEnabled()) {
            CloudLogger.cLogT("", getClass(), true, () -> "[WORKER] Emit uploadData " + uploadData);
        }
        return entry;
    }

    private FileUploadData createUploadData(UploadEntity entry) {
        FileUploadData uploadData = null;

        // auto-upload entries are skipped while auto-upload is switched off
        if (((uploadMode == 1) && !Preferences.getInstance().getGeneralAutoUploadState())) {
            return null;
        } else if (entry.getFileState() == FileState.WAIT_UPLOADING ||
                entry.getFileState() == FileState.UPLOADING) {

            // получить ссылку на файл
            Uri localFileUri;
            try {
                localFileUri = Uri.parse(entry.getLocalFileName());

            } catch (Exception ex) {
                CloudLogger.logDebug("", null, false, () -> ex.toString());
                // A parse failure marks the entry failed in the database with code 8 and skips it.
                PerUserCloudDB.getInstance(context).getUploadingDao().markUploadFailed(entry.getName(),
                        entry.getParentFolder(),
                        8,
                        ex);
                return null;
            }

            final String fullCloudFilePath = CloudFileSystemObject.joinPath(entry.getParentFolder(),
                    entry.getName());

            uploadData = new FileUploadData(localFileUri, entry.getSize(),
                    new Date(entry.getModifiedTime()),
                    fullCloudFilePath,
                    uploadMode,
                    entry.getMimeType(),
                    entry.getMediaId(),
                    entry.getDeleteOriginalFile(),
                    entry.getShowNotification(),
                    entry.getPostUploadAction());

            CloudLogger.cLogT("", getClass(), true, () -> "[WORKER] Emmited upload data for file localPath = " + localFileUri + " fullCloudFilePath = " + fullCloudFilePath);

        } else {
            CloudLogger.logDebug("", getClass(), true, () -> "FileUploadTask:execute invalid file state=" + entry.getFileState());
        }
        return uploadData;
    }
}
