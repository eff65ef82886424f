/*
 * Creates files on a cloud server by registering blobs (path, size, timestamp, hash), mirrors the
 * folders it creates into a local SQLite tree database, and publishes copy progress and result
 * events. createBlob first refreshes the user's quota and fails fast when space is short. In
 * rename mode it loops, adding a numbered suffix to the name until the server accepts it or an
 * identical file is found, calling createFoldersForPath when the target folder is missing.
 * createFoldersForPath walks each path component, creates it on the server, upserts its
 * foldertable and foldersnapshottable rows in one transaction and notifies content observers. The
 * send* helpers share the inherited succeeded and keepRepeating fields.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import ru.pelraro.cloud.models.fileid.FileNodeId;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.FileTreeDatabase;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.AddBlobRequest;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.exceptions.CaseConflictException;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.NotDirException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.CopyCountersEvent;
import ru.pelraro.cloud.service.events.IdErrorEvent;
import ru.pelraro.cloud.service.events.TimedError;
import ru.pelraro.cloud.service.events.ObjectRenamed;
import ru.pelraro.cloud.service.events.CopyConflictEvent;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.settings.UploadSpaceState;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Abstract base for upload tasks; subclasses call createBlob or createDefaultBlob and report
 * outcomes through the send* helpers.
 */
public abstract class FileUploadBaseTask extends NetworkTask {

    FileUploadBaseTask(Context context, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    /**
     * Returns a CreateBlobResult whose name is the last name tried and whose wasCreated is false
     * only when an existing server file with the same hash made the upload unnecessary.
     * requestType 1 asks the server to return the real name; ignoreHash skips the identical-file
     * check, so every name conflict moves on to the next copy number. Throws NoSpaceException
     * before any blob request when quota is insufficient.
     */
    CreateBlobResult createBlob(
            final ContentResolver resolver,
            final SQLiteDatabase db,
            final String name,
            final long length,
            long lastModified,
            final String cloudPathToUpload,
            final byte[] hash,
            final CancelInterface cancel,
            final boolean stopIfNoWiFi,
            final boolean rename,
            final int requestType,
            final boolean ignoreHash
    ) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "++++ FileUploadTask:createBlob start " + name + " size= " + length + " cloudPathToUpload= " + cloudPathToUpload + " ++++");
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileUploadBaseTask.createBlob #serverabuse");

        // path may be replaced by createFoldersForPath (possibly with a copy number), while
        // pathToUpload keeps the caller's value for the non-rename request, which the anonymous
        // class can only read as a final variable.
        String path = cloudPathToUpload;
        final String pathToUpload = path;

        CreateBlobResult createBlobResult = new CreateBlobResult();

        // A negative timestamp is clamped to 0, so the blob is sent with the epoch date instead.
        if (lastModified < 0) {
            lastModified = 0;
        }

        // Final copy so the anonymous request classes below can capture the possibly clamped
        // value.
        final long lastModifiedFinal = lastModified;

        // Quota is fetched from the server before every blob creation, not cached between calls.
        QuotaTracker quotaTracker = new QuotaTracker(false, length, userAgentProvider).refreshActualState(this);

        boolean isStateFetched = quotaTracker.isStateFetched();
        long availableSpace = quotaTracker.getAvailableSpace();
        boolean isLowSpace = quotaTracker.isLowSpace();
        // A fetched quota that is too small, or the low-space flag, blocks the upload
        boolean isUserQuotaExhausted = (isStateFetched && ((availableSpace <= 0) || (length > -1 && availableSpace < length))) || isLowSpace;

        // Example: fetched availableSpace 100 and length 150 gives true; with length -1 (size
        // unknown) only availableSpace <= 0 or the low-space flag block the upload.
        if (isUserQuotaExhausted) {
            // The global no-space flag is set and a notification shown before throwing, so the
            // user learns of the failure even if the caller only logs the exception.
            UploadSpaceState.INSTANCE.updateNoSpaceToUpload(true);
            NotificationHelper.showMainChannelNotification(context);
            throw new NoSpaceException(length, availableSpace, quotaTracker.getUsedSpace(), quotaTracker.getTotalSpace());
        }

        if (rename) {
            boolean retry;
            int numberOfRetries = 0;
            // Used only as the fallback path inside createFoldersForPath when path is null.
            String folderPath = Preferences.getInstance().getCameraUploadPhotoFolderFullCloudName(context);
            // Adds a copy number to the name until the server accepts the blob or an identical file is found
            do {
                String copyNumber = "";
                // The first attempt uses the plain name; attempt n uses the suffix "(n)", so the
                // second conflict produces "a(2).jpg", not "a(1)(2).jpg".
                if (numberOfRetries > 0) {
                    copyNumber = "(" + numberOfRetries + ")";
                }

                StringBuilder resultStringBuilder = new StringBuilder(
                        CloudFileSystemObject.joinPath(path, name));
                if (copyNumber.length() > 0) {
                    // Keeps the result under 255 characters: with "(1)" and a 260-character path
                    // the builder is cut to 251, then grows back to 254. The cut can remove the
                    // extension, in which case the suffix is appended at the end.
                    if (resultStringBuilder.length() > 255 - copyNumber.length()) {
                        resultStringBuilder.setLength(254 - copyNumber.length());
                    }

                    // The copy number goes before the last dot, so "/Camera/a.jpg" becomes
                    // "/Camera/a(1).jpg"; with no dot it is appended at the end. The dot search
                    // covers only the name, so a dot in a folder name is ignored.
                    int lastIndexOfDot = resultStringBuilder.lastIndexOf(".");
                    // A dot before the last slash belongs to a folder, so the name is treated as
                    // having no extension.
                    if (lastIndexOfDot == -1 || lastIndexOfDot < resultStringBuilder.lastIndexOf("/"))
                        resultStringBuilder.append(copyNumber);
                    else
                        resultStringBuilder.insert(lastIndexOfDot, copyNumber);
                }

                final String filePath = resultStringBuilder.toString();

                // Set on each attempt, so after the loop the result holds the name the server
                // finally accepted.
                createBlobResult.name = CloudFileSystemObject.getNameFromPath(filePath);

                try {
                    final BaseRevision newRevision = new MPR_NONE();
                    NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse> addBlobRequestIteration = new NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse>() {
                        @Override
                        public AddBlobRequest.AddBlobResponse requestIteration() throws Exception {
                            AddBlobRequest addBlobRequest = new AddBlobRequest(userAgentProvider);

                            // createDefaultBlob passes 0, so only callers of createBlob with
                            // requestType 1 request the real name.
                            if (requestType == 1) {
                                addBlobRequest.setReturnRealName(true);
                            }

                            addBlobRequest.setFile(filePath, new UInteger64(length), new Date(lastModifiedFinal), hash);

                            addBlobRequest.setRevision(newRevision);

                            return addBlobRequest.executeSync(cancel);
                        }
                    };
                    AddBlobRequest.AddBlobResponse addBlobResponseLocal;
                    // Runs through the base class wrapper, which receives stopIfNoWiFi; exceptions
                    // not caught below (including NoSpaceException-like server errors) leave the
                    // method.
                    addBlobResponseLocal = executeRequestWifiOnly(addBlobRequestIteration, stopIfNoWiFi);

                    // Codes 4 and 9 are handled as the name-already-taken case, as the log line
                    // below states; any other code ends the loop as success.
                    if (addBlobResponseLocal.resCode != 4 && addBlobResponseLocal.resCode != 9) {
                        retry = false;

                        // The response revision is stored for the target folder (path), not for
                        // the new file.
                        FileTreeDatabase.saveFolderRevision(db, path, addBlobResponseLocal.revision);
                    } else {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileUploadTask:createBlob Impossible to create blob. File already exists on server!");

                        NetworkRequestIterationInterface<FileStatResponse> fileStatRequestIteration = new NetworkRequestIterationInterface<FileStatResponse>() {
                            @Override
                            public FileStatResponse requestIteration() throws Exception {
                                FileStatRequest fileStatRequest = new FileStatRequest(userAgentProvider);
                                fileStatRequest.setPath(filePath);
                                return fileStatRequest.executeSync(cancel);
                            }
                        };

                        // Stats the conflicting path to decide whether it is the same content or a
                        // different object needing a new name.
                        FileStatResponse fileStatResponse = executeRequestWifiOnly(fileStatRequestIteration, stopIfNoWiFi);

                        // A match needs a CloudFile whose data equals hash under SHA1.compareSHA1;
                        // a folder, a different hash or ignoreHash leads to the next copy number.
                        if (fileStatResponse.object != null && fileStatResponse.object instanceof CloudFile && !ignoreHash) {
                            CloudFile file = (CloudFile) fileStatResponse.object;
                            if (SHA1.compareSHA1(hash, file.data)) {
                                // The existing file is reused; result.name then holds that file's
                                // name, possibly with a copy number.
                                createBlobResult.wasCreated = false;
                                return createBlobResult;
                            }
                        }
                        ++numberOfRetries;
                        retry = true;
                    }
                } catch (NoEntryException e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileUploadTask:createBlob NoEntryException Try to create camera upload folder!");
                    retry = true;
                    path = createFoldersForPath(resolver, db, path, cancel, stopIfNoWiFi, folderPath);
                } catch (NotDirException e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileUploadTask:createBlob NotDirException Try to create camera upload folder!");
                    retry = true;
                    path = createFoldersForPath(resolver, db, path, cancel, stopIfNoWiFi, folderPath);
                } catch (VersionConflictException e) {
                    retry = true;

                    FileTreeDatabase.saveFolderRevision(db, path, e.revision);
                }
            } while (retry);

            CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileUploadTask:createBlob stop");
            // Reached only after a response other than codes 4 or 9.
            createBlobResult.wasCreated = true;
            return createBlobResult;
        } else {
            // Without rename a single conflict-checked request is made to the original path; no
            // folders are created, no retry happens and any request exception propagates to the
            // caller.
            NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse> addBlobRequestIteration = new NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse>() {
                @Override
                public AddBlobRequest.AddBlobResponse requestIteration() throws Exception {
                    AddBlobRequest addBlobRequest = new AddBlobRequest(userAgentProvider);

                    addBlobRequest.setFile(CloudFileSystemObject.joinPath(pathToUpload, name), new UInteger64(length), new Date(lastModifiedFinal), hash);
                    addBlobRequest.setCheckConflicts(true);
                    return addBlobRequest.executeSync(cancel);
                }
            };

            // executeRequest2 is used here, so stopIfNoWiFi plays no part in this branch.
            executeRequest2(addBlobRequestIteration);

            CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileUploadTask:createBlob stop");
            // The caller's name is returned unchanged because no suffix is ever added in this
            // branch.
            createBlobResult.name = name;
            createBlobResult.wasCreated = true;
            return createBlobResult;
        }
    }

    /**
     * Same as createBlob with requestType 0, so the server is not asked to return the real name.
     */
    CreateBlobResult createDefaultBlob(
            final ContentResolver resolver,
            final SQLiteDatabase db,
            final String name,
            final long length,
            final long lastModified,
            final String cloudPathToUpload,
            final byte[] hash,
            final CancelInterface cancel,
            final boolean stopIfNoWiFi,
            final boolean rename,
            final boolean ignoreHash
    ) throws Exception {
        return createBlob(resolver, db, name, length, lastModified, cloudPathToUpload, hash, cancel, stopIfNoWiFi, rename, 0, ignoreHash);
    }

    /**
     * Creates every component of pathToCheck (or defaultPath when pathToCheck is null, so
     * defaultPath must then be non-null) on the server and in the local tree, returning the path
     * actually used. Example: if "/Photos" is a file, "/Photos/Camera" returns
     * "/Photos(1)/Camera". Empty components are skipped, so "/" or "" returns the empty string.
     */
    protected String createFoldersForPath(ContentResolver resolver,
                                          SQLiteDatabase db,
                                          String pathToCheck,
                                          final CancelInterface cancel,
                                          final boolean stopIfNoWiFi,
                                          String defaultPath) throws Exception {
        String path = "";
        String[] pathParse;
        if (pathToCheck != null) {
            if (!pathToCheck.endsWith(File.separator)) {
                pathParse = (pathToCheck + File.separator).split(File.separator);
            } else {
                pathParse = pathToCheck.split(File.separator);
            }
        } else {
            if (!defaultPath.endsWith(File.separator)) {
                defaultPath += File.separator;
            }

            pathParse = defaultPath.split(File.separator);
        }

        boolean retry;

        String fullPath;

        // prevFullPath is the parent whose content URI is notified; parentFolderId starts as the
        // root row and links each new snapshot row to its parent.
        String prevFullPath = "/";
        long parentFolderId = FileTreeDatabase.getFolderId(db, "/");

        for (String s : pathParse) {
            if (s.length() != 0) {
                // fullPath is the unsuffixed candidate, while path may gain a copy number on
                // retries; both build on the previous component's final path.
                fullPath = path + File.separator + s;
                path = fullPath;

                int numberOfRetries = 0;
                do {
                    retry = false;
                    // Captured per attempt so the anonymous request uses the current, possibly
                    // suffixed, path.
                    final String tempPath = path;
                    try {
                        NetworkRequestIterationInterface<CreateFolderRequest.CreateFolderResponse> createFolderRequestIteration = new NetworkRequestIterationInterface<CreateFolderRequest.CreateFolderResponse>() {
                            @Override
                            public CreateFolderRequest.CreateFolderResponse requestIteration() throws Exception {
                                return requestCreateFolder(tempPath, cancel);
                            }
                        };
                        CreateFolderRequest.CreateFolderResponse createFolderResponse = executeRequestWifiOnly(createFolderRequestIteration, stopIfNoWiFi);

                        BaseRevision newRevision = createFolderResponse.revision;
                        if (newRevision != null) {
                            // The revision is stored under the component that was just created.
                            FileTreeDatabase.saveFolderRevision(db, tempPath, newRevision);
                        }

                        // Both tables change in one transaction; endTransaction in the finally
                        // block rolls everything back if any step throws before
                        // setTransactionSuccessful.
                        db.beginTransaction();

                        try {
                            long fullpathFolderId;

                            // fullPath and path differ only after a copy number was added; the row
                            // found under the unsuffixed fullPath is then rewritten to the
                            // suffixed path instead of a new row being inserted.
                            if (!fullPath.equalsIgnoreCase(path)) {
                                fullpathFolderId = FileTreeDatabase.getFolderId(db, fullPath);
                            } else {
                                fullpathFolderId = FileTreeDatabase.getFolderId(db, path);
                            }

                            if (fullpathFolderId == -1) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("fullpath", path);
                                contentValues.put("fullpathlowcase", path.toLowerCase());
                                contentValues.putNull("revision");
                                contentValues.put("state", FileState.NORMAL_NEW.getId());

                                // insert returns -1 on failure; throwing here also rolls back the
                                // transaction.
                                if (db.insert("foldertable", null, contentValues) == -1) {
                                    throw new Exception("FileUploadTask:createFoldersForPath parent folder in folder table was not created!");
                                }
                            } else {
                                ContentValues valuesFolderTable = new ContentValues();
                                valuesFolderTable.put("fullpath", path);
                                valuesFolderTable.put("fullpathlowcase", path.toLowerCase());
                                valuesFolderTable.put("state", FileState.NORMAL_NEW.getId());

                                db.update("foldertable", valuesFolderTable, "_id=?", new String[]{String.valueOf(fullpathFolderId)});
                            }

                            long folderId;
                            if (!fullPath.equalsIgnoreCase(path)) {
                                // Looks up the child entry shown in the parent's listing, as
                                // opposed to the foldertable row above.
                                folderId = FileTreeDatabase.getChildFolderId(db, fullPath);
                            } else {
                                folderId = FileTreeDatabase.getChildFolderId(db, path);
                            }

                            if (folderId == -1) {
                                String folderPathName = CloudFileSystemObject.getNameFromPath(path);

                                ContentValues valuesSnapshot = new ContentValues();

                                valuesSnapshot.put("isfolder", true);
                                valuesSnapshot.put("name", folderPathName);
                                valuesSnapshot.put("nameLowcase", folderPathName.toLowerCase(Locale.getDefault()));

                                // Links the new entry to the previous component's folder row, or
                                // the root for the first component.
                                valuesSnapshot.put("parent_folder_id", parentFolderId);
                                valuesSnapshot.put("state", FileState.NORMAL_NEW.getId());
                                valuesSnapshot.put("mime_type", 1000);

                                long newRowId = db.insert("foldersnapshottable", null, valuesSnapshot);

                                if (newRowId == -1) {
                                    throw new Exception("FileUploadQueueManagerWorker:putFileInUploadingQueue subfolder was not created!");
                                }
                            } else {
                                ContentValues values = new ContentValues();

                                values.put("name", CloudFileSystemObject.getNameFromPath(path));
                                values.put("nameLowcase", CloudFileSystemObject.getNameFromPath(path).toLowerCase());

                                values.put("state", FileState.NORMAL_NEW.getId());

                                values.put("mime_type", 1000);

                                int updated = db.update("foldersnapshottable", values,
                                        "_id=?",
                                        new String[]{String.valueOf(folderId)}
                                );

                                // Exactly one row must change; anything else throws and rolls back
                                // the transaction.
                                if (updated != 1) {
                                    throw new Exception("FileUploadQueueManagerWorker:putFileInUploadingQueue base folder was not updated!!!");
                                }
                            }

                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();

                            // Runs in finally, so observers of the parent folder and of the folder
                            // list are notified even when the transaction failed; the parent URI
                            // key is the lower-cased, URI-encoded parent path.
                            FileTreeHelper.notifyChangeThrottled(resolver, Uri.withAppendedPath(CloudFilesTreeProvider.FOLDER_CONTENT_URI, Uri.encode(prevFullPath.toLowerCase())));
                            FileTreeHelper.notifyChangeThrottled(context.getContentResolver(), CloudFilesTreeProvider.FOLDERS_URI);
                        }
                    } catch (RequestException e) {
                        CloudLoggerForJ.cLogT(getClass().getName(),  e::toString);
                        if (e instanceof CaseConflictException || e instanceof FileExistsException) {
                            CloudLoggerForJ.cLogT(getClass().getName(),  e::toString);

                            NetworkRequestIterationInterface<FileStatResponse> fileStatRequestIteration = new NetworkRequestIterationInterface<FileStatResponse>() {
                                @Override
                                public FileStatResponse requestIteration() throws Exception {
                                    return requestFileStat(tempPath);
                                }
                            };
                            // Uses executeRequest2 and requestFileStat, which is called without
                            // the cancel handle.
                            FileStatResponse fileStatResponse = executeRequest2(fileStatRequestIteration);

                            // Anything other than a folder forces a new name. The suffix is built
                            // from fullPath, so repeats give "/a(1)" then "/a(2)". Example: a
                            // 254-character fullPath with "(1)" exceeds 255 by 2, so 252
                            // characters are kept plus "(1)", giving 255.
                            if (!(fileStatResponse.object instanceof CloudFolder)) {
                                ++numberOfRetries;
                                String copyNumber = "(" + numberOfRetries + ")";

                                if (fullPath.length() + copyNumber.length() > 255) {
                                    path = fullPath.substring(0, fullPath.length() - ((fullPath.length() + copyNumber.length()) - 255)) + copyNumber;
                                } else {
                                    path = fullPath + copyNumber;
                                }
                                retry = true;
                            } else {
                                // An existing folder is accepted as is: the loop ends and only a
                                // snapshot row still in CREATING_FOLDER state is removed; no rows
                                // are inserted in this branch.
                                long folderId = FileTreeDatabase.getChildFolderId(db, fullPath);

                                if (folderId != -1) {
                                    db.delete("foldersnapshottable", "_id=? AND state=?",
                                            new String[]{String.valueOf(folderId), String.valueOf(FileState.CREATING_FOLDER.getId())});
                                }
                            }
                        } else {
                            throw e;
                        }
                    }

                } while (retry);

                // The next component is placed under this component's final, possibly suffixed,
                // path.
                prevFullPath = path;
                parentFolderId = FileTreeDatabase.getFolderId(db, path);
            }
        }
        return path;
    }

    /**
     * Stats a path through execute() rather than executeSync, without the cancel handle.
     */
    private FileStatResponse requestFileStat(String folderName) throws Exception {
        FileStatRequest fileStatRequest = new FileStatRequest(userAgentProvider);
        fileStatRequest.setPath(folderName);
        return fileStatRequest.execute();
    }

    /**
     * Asks the server to create one folder; cancellation is passed through to executeSync.
     */
    private CreateFolderRequest.CreateFolderResponse requestCreateFolder(String folderName, CancelInterface cancel) throws Exception {
        CreateFolderRequest createFolderRequest = new CreateFolderRequest(userAgentProvider);
        createFolderRequest.setFolderName(folderName);
        return createFolderRequest.executeSync(cancel);
    }

    /**
     * Returns the foldertable row id for path, inserting a row with null revision and NORMAL_NEW
     * state when absent. One trailing slash is stripped, so "/Docs/" becomes "/Docs" and "/"
     * becomes the empty string; an empty path throws because charAt(-1) is out of range. Nothing
     * is created on the server or in foldersnapshottable.
     */
    long getOrCreateFolderId(SQLiteDatabase db, String path) throws Exception {

        if (path.charAt(path.length() - 1) == '/') {
            path = path.substring(0, path.length() - 1);
        }

        long parentFolderId = FileTreeDatabase.getFolderId(db, path);
        if (parentFolderId == -1) {
            ContentValues values = new ContentValues();
            values.put("fullpath", path);
            values.put("fullpathlowcase", path.toLowerCase());
            values.putNull("revision");
            values.put("state", FileState.NORMAL_NEW.getId());
            parentFolderId = db.insert("foldertable", null, values);

            if (parentFolderId == -1) {
                throw new Exception("GroupCopyTask:processFolder parent folder in folder table was not created!");
            }
        }
        return parentFolderId;
    }

    /**
     * Marks the task failed; when keepRepeating is set it clears the sticky counters and publishes
     * an IdErrorEvent. Logging happens either way.
     */
    void sendCopyFail(Exception e, long id) {
        succeeded = false;
        if(keepRepeating) {
            removeCopyCountersEvent();

            AppEventsController.publishAppEvent(new IdErrorEvent(id, e));
        }
        logCrV("sendCopyFail " + e);
        logCrV(e);
    }

    /**
     * Unlike sendCopyFail, the sticky counters are left in place and a TimedError is published.
     */
    void sendCopyPrepareFail(Exception e, long id) {
        succeeded = false;
        if(keepRepeating) {
            AppEventsController.publishAppEvent(new TimedError(id, e));
        }
        logCrV("sendCopyPrepareFail " + e);
        logCrV(e);
    }

    /**
     * Takes the sticky CopyCountersEvent posted by sendCopyProgress so stale counters stop being
     * delivered.
     */
    private void removeCopyCountersEvent() {
        AppEventsController.takeEvent(CopyCountersEvent.class);
    }

    /**
     * Publishes a CopyConflictEvent whose constructor takes the values in the order max, name, id,
     * cur.
     */
    void sendCopyPrepareSuccess(long id, long cur, long max, String name) {
        if (keepRepeating) {
            AppEventsController.publishAppEvent(new CopyConflictEvent(max, name, id, cur));
        }
        logCrV("sendCopyPrepareSuccess");
    }

    /**
     * Posted sticky so a late subscriber still receives the latest counters; note the constructor
     * order max2, cur, max.
     */
    void sendCopyProgress(long cur, long max, long max2) {
        if (keepRepeating) {
            AppEventsController.postSticky(new CopyCountersEvent(max2, cur, max));
        }
    }

    /**
     * Marks the task succeeded, clears the sticky counters and publishes the new name when
     * keepRepeating is set.
     */
    void sendCopySuccess(long id, String name) {
        succeeded = true;
        if (keepRepeating) {
            removeCopyCountersEvent();
            AppEventsController.publishAppEvent(new ObjectRenamed(id, name));
        }
        logCrV("sendCopySuccess");
    }

    /**
     * Result of createBlob: name is the name used or reused, wasCreated is false when an identical
     * file already existed, and nodeId is not assigned anywhere in this class.
     */
    public static class CreateBlobResult {
        public String name;
        public boolean wasCreated;
        public FileNodeId nodeId;
    }
}
