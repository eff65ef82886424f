/*
 * Loads the user's gallery listing from the cloud service, can serve a locally cached copy first,
 * and reports each outcome as an EventBus event: success, no changes, error or cancel. runTask
 * first reads the newest matching cache file to get a fingerprint and possibly earlier data. On a
 * cold start it may also ask the server for a recursive file count, and then it calls
 * loadGalleryData. For snapshot requests, the response stream is copied into a temporary .glr_tmp
 * file while parseFolderTree decodes the VFS command stream into folders and files. The parsed
 * GalleryData is then appended to that file and the file is renamed to .glr. When the count is
 * above 10000, a request limited to the last 31 days is made and posted first, followed by a
 * second, unrestricted request.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.CloudAnalytics;
import ru.pelraro.cloud.billing.BillingGalleryHelper;
import ru.pelraro.cloud.freespace.FreeSpaceManager;
import ru.pelraro.cloud.freespace.model.FreeSpaceInfo;
import ru.pelraro.cloud.models.gallery.BaseGalleryEntry;
import ru.pelraro.cloud.models.gallery.GalleryData;
import ru.pelraro.cloud.models.gallery.GalleryFile;
import ru.pelraro.cloud.models.gallery.GalleryFolder;
import ru.pelraro.cloud.models.gallery.GalleryLinkedFile;
import ru.pelraro.cloud.models.gallery.GalleryMediaMeta;
import ru.pelraro.cloud.models.gallery.GalleryMetadataReader;
import ru.pelraro.cloud.models.gallery.request.GalleryRequestOptions;
import ru.pelraro.cloud.models.treedb.TreeDbUtils;
import ru.pelraro.cloud.net.base.CancellationSignal;
import ru.pelraro.cloud.net.cloudapi.api2.ApiRequestBuilder;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.promo.items.PromoTrigger;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.FolderCancelledEvent;
import ru.pelraro.cloud.service.events.FolderErrorEvent;
import ru.pelraro.cloud.service.events.GallerySuccessEvent;
import ru.pelraro.cloud.service.events.GalleryStartEvent;
import ru.pelraro.cloud.service.events.NoChangesEvent;
import ru.pelraro.cloud.service.events.StorageInfoEvent;
import ru.pelraro.cloud.service.network.tasks.tree.ParsedTreeBuilder;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.BinaryStreamReader;
import ru.pelraro.cloud.utils.BufferedFileOutput;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.ConfigValues;
import ru.pelraro.cloud.utils.HashUtils;
import ru.pelraro.cloud.utils.IndexingService;
import ru.pelraro.cloud.utils.MediaIndexManager;
import ru.pelraro.cloud.utils.TeeInputStream;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.VfsStreamReader;

/**
 * Also acts as the CancellationSignal handed to parseFolderTree from SnapshotStreamParser, so
 * parsing stops between entries once the task is cancelled.
 */
public class GalleryDownloadTask extends BaseNetworkTask implements CancellationSignal {

    // cache file header
    private static final int HEADER_MAGIC_VALUE = -5583651;
    /**
     * readCache throws on any other version, so a cache file with a changed layout is discarded
     * instead of being misread.
     */
    private static final int FILE_VERSION = 17;

    // VFS stream commands
    private static final int VFSB_EXIT = 0;
    /**
     * Both ENTRY and METADATA are followed directly by an entry; METADATA also means a media
     * metadata block comes before the entry's flags.
     */
    private static final int VFSB_ENTRY = 1;
    private static final int VFSB_DESCEND = 2;
    private static final int VFSB_ASCEND = 3;
    /**
     * ATTRS and METADATA_ATTRS carry a varlong count and that many varlong pairs, which are
     * skipped before the entry is read.
     */
    private static final int VFSB_ATTRS = 15;
    private static final int VFSB_METADATA = 19;
    private static final int VFSB_METADATA_ATTRS = 20;

    /**
     * Package-visible so that SnapshotRequestCallable can read the path and the filter options.
     */
    final GalleryRequestOptions request;
    /**
     * Used as the prefix of cache file names, so "geo", "fav" and "gallery" results each keep
     * separate cache files; analytics only checks whether it equals "geo".
     */
    private final String sourceType;

    /**
     * 0xFFFFFFFF, the largest unsigned 32-bit value, sent as the limit on every request this task
     * makes.
     */
    long requestLimit = 0xFFFFffffL;

    /**
     * Set in runTask before any parsing, because computeFlags reads both folder names.
     */
    private String accessControlFolder;

    private String screenshotsFolder;

    /**
     * Inner attributes and favourites cannot be requested together; otherwise the choice between
     * them fixes sourceType, with "gallery" as the fallback.
     */
    public GalleryDownloadTask(Context context, GalleryRequestOptions request) {
        super(context);
        this.request = request;
        if (request.isInnerAttrs() && request.isRequestFavourite()) {
            throw new UnsupportedOperationException("isInnerAttrs() && request.isRequestFavourite() == true");
        }
        if (request.isInnerAttrs()) {
            sourceType = "geo";
        } else if (request.isRequestFavourite()) {
            sourceType = "fav";
        } else {
            sourceType = "gallery";
        }
    }

    /**
     * Maps the folder-count key used in readVfsEntry to a folder name; parseFolderTree replaces it
     * on each parse, and buildFolderPath and computeFlags look names up by folder index.
     */
    SparseArray<String> folderNames = new SparseArray<>();

    /**
     * Set in wrapStream when the response headers arrive; only used in the timing message.
     */
    private long responseReceivedNanos = 0;
    /**
     * Content-Length of the latest snapshot response; it is written into the cache header and sent
     * to analytics.
     */
    private long snapshotSize = 0;

    /**
     * onEnd runs even when runTask throws an unchecked exception.
     */
    @Override
    public void execute() {
        try {
            runTask();
        } finally {
            onEnd();
        }
    }

    /**
     * The steps run in this order: optional cache read, optional snapshot count, network load,
     * then analytics. Each failure type maps to a different event. For example, with a fingerprint
     * from the cache, snapshotCount stays -1, no count request is made, and loadGalleryData makes
     * a single snapshot request.
     */
    public void runTask() {
        long taskStartedNanos = System.nanoTime();

        GalleryData.LoadStats stats = new GalleryData.LoadStats();
        stats.requestStartTime = taskStartedNanos;

        final long taskStartedMillis = System.nanoTime();
        GalleryData data = null;
        byte[] fingerPrint = null;

        screenshotsFolder = context.getString(R.string.screenshots_folder);
        accessControlFolder = context.getString(R.string.access_control_folder_name);


        CancellationSignal sig = this::isCancelled;

        try {

            // With isFingerprintOnly, readCache stops after the fingerprint, so result.data is
            // null.
            if(request.isUseCache() || request.isFingerprintOnly()) {
                try {
                    CacheReadResult result = readCache(request.isFingerprintOnly());

                    fingerPrint = result.fingerprint;

                    // A fresh cache together with isPreferValidCache reads the whole file a second
                    // time, reports it, and skips the network entirely.
                    if(request.isPreferValidCache() && result.cacheValid){
                        CacheReadResult completeCache = readCache(false);
                        onSuccess(completeCache.data , stats, false);
                        return;
                    }

                    // isUseCache re-reads the file in full; otherwise result.data is used, which
                    // is null after a fingerprint-only read.
                    data = request.isUseCache()?readCache(false).data:result.data;
                    if(data!=null) {
                        data.fingerprint = fingerPrint;

                        // Cached data is posted at once unless the caller waits for the server; in
                        // that case it is only posted later, from the NoChangeException branch.
                        if(request.isUseCache() && !request.isWaitForServer()){
                            onSuccess(data, stats, false);
                            if(request.isCacheOnly()) return;
                        }
                    }
                } catch (Exception e) {
                    // Any cache failure drops the fingerprint, so the server sends a full snapshot
                    // instead of changes.
                    fingerPrint = null;
                }
            } else {
                // Without cache use, the caller's own fingerprint, which may be null, is sent.
                fingerPrint = request.getFingerprint();
            }

            stats.beforeRequestStarted = System.nanoTime();
            Analytics.getInstance().onGalleryRequestStarted();

            stats.useCache = request.isUseCache();
            stats.useFingerprint = fingerPrint!=null;

            long snapshotCount;
            // The count request is made only on a cold start: no fingerprint, not a full-gallery
            // request and not forced. A value of -1 means one unsplit snapshot request.
            if(fingerPrint!=null || request.isFullGalleryRequest() || request.isForceFullLoad()) snapshotCount = -1;
            else {
                stats.coldStart = true;
                try {
                    snapshotCount = requestSnapshotCount(sig);
                    String message ="Snapshot count = "+snapshotCount;
                } catch (CancelException e) {
                    throw e;
                } catch (Exception e) {
                    String message ="Exception when request snapshot count/ Make full request/ e = " + e;
                    // If the count fails for any reason other than cancellation, the code falls
                    // back to a single full request instead of failing the task.
                    snapshotCount = -1;
                }
                if (isCancelled()) { // в процессе запроса может прийти отмена
                    throw new CancelException();
                }
            }

            // A forced full load overrides any count obtained above, so the month-limited split
            // never happens.
            if(request.isForceFullLoad()) {
                stats.forceFullLoad = true;
                snapshotCount = -1;
            }

            data = loadGalleryData(fingerPrint, snapshotCount, stats, sig);

            final long taskDuration = System.nanoTime() - taskStartedMillis;
            double processTimeSec = taskDuration / 1e9;
            String message ="Gallery request task completed " +
                    " **** TIMING **** Full time = " + processTimeSec
                    + " serverResponseDuration = "+(responseReceivedNanos - stats.beforeRequestStarted)/1e9
                    + " files = "+data.getFileCount();

            stats.taskDuration = taskDuration;
            sendDurationAnalytics(processTimeSec);
            sendCountAnalytics(data.getFileCount(), snapshotSize);
            // For a full gallery request, success is reported through GalleryStartEvent in
            // loadGalleryData rather than here, and so is a single (not split) snapshot request.
            if(!request.isFullGalleryRequest() && snapshotCount>10000)onSuccess(data, stats, false);
            new PromoTrigger().check(this, request.isUserRequest());
            if (request.isUserRequest())
                Analytics.getInstance().onGalleryUserRefresh();
            AppSettings.getInstance().onGalleryLoaded();
        } catch (CancelException e) {
            onCancel();
        } catch (NetworkException e) {
            stats.networkError = true;
            // An interrupted network call counts as a cancellation, not an error.
            if (e.originalException instanceof InterruptedException || e.originalException instanceof InterruptedIOException) {
                onCancel();
            } else {
                // Posting the cached data before the error leaves the UI with the older listing.
                if(data!=null)onSuccess(data, stats, false); // use cached data
                onError(e);
            }
        } catch (RequestException e) {
            // Code 25 is handled as a rate limit, but only when cached data is held; that data is
            // then reported as a success.
            if (e.code == 25 && data != null) {
                sendFlagAnalytics(fingerPrint !=null);
                String message ="Rate limit CE_CODE " + e.code;
                stats.rateLimit = true;
                onSuccess(data, stats, false);
            } else {
                String message ="Exception: CE_CODE " + e.code;
                onError(e);
            }
        } catch (NoChangeException e){
            // Data held back because of isWaitForServer is posted now that the server reports no
            // changes; otherwise a NoChangesEvent is sent.
            if(data!=null && request.isUseCache() && request.isWaitForServer())onSuccess(data, stats, false);
            else onNoChanges(data);
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * This loops because InputStream.skip may skip fewer bytes than asked. If the stream ends
     * before count bytes are skipped, an EOFException is thrown.
     */
    private long skipFully(InputStream stream, long count) throws IOException {
        long skipped = 0;
        while (skipped < count) {
            long n = stream.skip(count - skipped);
            // A non-positive skip is ambiguous, so reading one byte tells end-of-stream apart from
            // a stream that just skipped nothing, and that byte counts as skipped.
            if (n <= 0) {
                if (stream.read() == -1) {
                    throw new EOFException();
                }
                n = 1;
            }
            skipped += n;
        }
        return skipped;
    }

    /**
     * Walks parent indices from the file's parent up to index 0 or below, putting each folder name
     * in front. For example, "a.jpg" in folder 2 "Camera", whose parent is 1 "Photos", whose
     * parent is 0, gives "Photos/Camera/a.jpg". A folder named "/" adds only the separator. The
     * method returns null when a name is unknown or an index exceeds the folder count.
     */
    private String buildFolderPath(String name, GalleryFile file, GalleryData data) {
        int folderCount = data.getFolderCount();
        int idx = file.parentIndex;
        StringBuilder b = new StringBuilder(name);
        while (idx > 0) {
            String folderName = folderNames.get(idx);
            if (folderName == null) {
                String message ="Cannot determine folder name for idx " + idx;
                return null;
            }
            b.insert(0, "/");
            if (!"/".equals(folderName)) {
                b.insert(0, folderName);
            }
            if (idx > folderCount) {
                return null;
            }
            idx = data.getFolder(idx).parentIndex;
        }
        return b.toString();
    }

    /**
     * parseFolderTree calls this only for linked files; attributes are narrowed to int for the
     * index entry.
     */
    private void indexFile(String name, GalleryFile galleryFile, GalleryData data) {
        if (!IndexingService.isEnabled()) {
            return;
        }
        String fullPath = buildFolderPath(name, galleryFile, data);
        IndexingService.getInstance().add(MediaIndexManager.createEntry(fullPath, (int) galleryFile.attributes, galleryFile.modifiedTime, galleryFile.sha1));
    }

    /**
     * Reads shorts as VFS commands until VFSB_EXIT. Each command either moves the current folder
     * up or down, or reads one entry into a new GalleryData, checking for cancellation between
     * commands. bytesRead is added to the reader position to give each entry's date. With the 16
     * passed by SnapshotStreamParser, which is the size of the magic, version and length header,
     * this is where the entry sits in the cache file.
     */
    GalleryData parseFolderTree(ParsedTreeBuilder treeBuilder,
                                String nodePath,
                                VfsStreamReader reader,
                                int forcedFlags,
                                CancellationSignal sign,
                                long bytesRead) throws Exception {
        final GalleryData data = new GalleryData(context);

        folderNames = new SparseArray<>();                      // массив для имен

        int galleryDataIndex = -1;
        // The root "all" folder is added first, so the first entries attach to it.
        int currentFolderIndex = data.addFolder(GalleryFolder.createAll());
        int filesCount = 0;
        int actualVfsCmd = reader.readShort();
        while (actualVfsCmd != VFSB_EXIT) {
            if (sign.isCancelled()) {
                throw new CancelException();
            }

            switch (actualVfsCmd) {
                case VFSB_ENTRY:
                case VFSB_METADATA:
                    break;
                // data.flags counts descents made after at least one file was read in the current
                // folder.
                case VFSB_DESCEND:
                    if (filesCount > 0) {
                        data.flags++;
                    }

                    // A DESCEND must follow a folder entry; after a file, galleryDataIndex is -1
                    // and the stream is rejected.
                    if(galleryDataIndex==-1) throw new RequestException("VFSB_DESCEND when prevFolder== null", 200, 255);

                    currentFolderIndex = galleryDataIndex;
                    actualVfsCmd = reader.readShort();
                    continue;
                // Moves to the parent folder and rejects folders with no parent. With
                // currentFolderIndex at -1, only the file counter is reset.
                case VFSB_ASCEND:
                    if (currentFolderIndex != -1) {
                        BaseGalleryEntry currentFolder = data.getFolder(currentFolderIndex);
                        if (currentFolder.parentIndex == -1) {
                            throw new RequestException("No parent folder found!!!!", 200, 255);
                        }
                        if(data.getFolder(currentFolder.parentIndex)==null){
                            throw new RequestException("No parent folder found!!!!", 200, 255);
                        }else {
                            currentFolderIndex = currentFolder.parentIndex;
                        }
                    }
                    filesCount = 0;
                    actualVfsCmd = reader.readShort();
                    continue;
                // After the attribute pairs are skipped, the break falls through to reading an
                // entry, just as for ENTRY.
                case VFSB_ATTRS:
                case VFSB_METADATA_ATTRS:
                    long attributesCount = reader.readVarLong();
                    for (int i = 0; i < attributesCount; ++i) {
                        reader.readVarLong();
                        reader.readVarLong();
                    }
                    break;
                default:
                    throw new RequestException("unknown VFS command - " + actualVfsCmd, 200, 255);
            }

            final boolean isMetadataPresent = actualVfsCmd == VFSB_METADATA || actualVfsCmd == VFSB_METADATA_ATTRS;

            final long date = reader.getPosition() + bytesRead;

            // data.getFolderCount() is passed as the key under which a folder's name is stored,
            // taken before this entry is added.
            final BaseGalleryEntry fileOrFolder = readVfsEntry(forcedFlags, reader, currentFolderIndex, data.getFolderCount(), isMetadataPresent);

            setEntryDate(fileOrFolder, date);

            if (fileOrFolder instanceof GalleryFolder) {
                GalleryFolder newFolder = (GalleryFolder) fileOrFolder;
                // Remembered so that a DESCEND right after this folder enters it.
                galleryDataIndex = data.addFolder(newFolder);
            } else {

                filesCount++;
                GalleryFile f = null;
                if(fileOrFolder instanceof GalleryLinkedFile){
                    GalleryLinkedFile galleryLinkedFile = (GalleryLinkedFile) fileOrFolder;
                    String name = galleryLinkedFile.getName();
                    // Only the inner GalleryFile is stored; the linked wrapper supplies the name
                    // used for indexing.
                    f = galleryLinkedFile.getFile();
                    indexFile(name, f, data);

                }else {
                    f = (GalleryFile) fileOrFolder;
                }

                data.addFile(f);
                treeBuilder.addTime(f.modifiedTime);
                // Cleared so that a DESCEND directly after a file is rejected.
                galleryDataIndex = -1;
            }

            final int nextCommand = reader.readShort();
            actualVfsCmd = nextCommand;
        }

        double startSort = System.nanoTime();
        // Files are sorted by time only once, after the whole stream has been read.
        data.sortFilesByTime();

        double timeSort = (System.nanoTime() - startSort) / 1e9;
        String message ="Array sort time = " + timeSort;


        return data;
    }

    /**
     * A linked file's date goes on the inner file, because that is the object parseFolderTree adds
     * to the data.
     */
    private void setEntryDate(BaseGalleryEntry entry, long date) {
        if (entry instanceof GalleryLinkedFile) {
            ((GalleryLinkedFile) entry).getFile().date = date;
        } else {
            entry.date = date;
        }
    }

    /**
     * Combines flag bits: 1 when entry flag bit 4 is set, 2 for video, 8 for a screenshots folder
     * or a .png name, 0x40 for the access-control folder. For example, "IMG.PNG" in folder
     * "Camera", not video, gives 8. Video excludes both folder checks, and without a folder name a
     * .png gets no 8.
     */
    private int computeFlags(int vfsEntryType, int fileType, String folderName, String fullFileName) {
        int flags = (vfsEntryType & 4) != 0 ? 1 : 0;
        if (TreeDbUtils.isVideo(fileType)) {
            flags |= 2;
        } else if (!TextUtils.isEmpty(folderName)) {
            // 8 - screenshot, 0x40 - access control folder
            if (folderName.toLowerCase().contains(screenshotsFolder.toLowerCase()) || fullFileName.toLowerCase().endsWith(".png")) {
                flags |= 8;
            } else if (folderName.contains(accessControlFolder)) {
                flags |= 0x40;
            }
        }
        return flags;
    }

    /**
     * Entry layout: an optional metadata block, int flags, an optional 16-byte face hash (0x1000),
     * an optional discarded metadata block (0x800), a short name length and the name, one unsigned
     * int, and then type-specific fields. The filesCount argument receives the folder count from
     * parseFolderTree.
     */
    private BaseGalleryEntry readVfsEntry(int forcedFlags, VfsStreamReader reader, int currentlyParsedIndex, int filesCount, boolean isMetadataPresent) throws Exception {
        GalleryMediaMeta mediaMeta = isMetadataPresent ? GalleryMetadataReader.read(reader) : null;

        final int vfsEntryFlags = reader.readInt();

        byte[] faceHash = null;
        if ((vfsEntryFlags & 0x1000) != 0) {
            faceHash = reader.readBytes(16L);
        }

        if ((vfsEntryFlags & 0x800) != 0) {
            GalleryMetadataReader.read(reader);
        }

        final short lenBeforeName = reader.readShort();
        final String name = reader.readString(lenBeforeName);
        reader.readUnsignedInt();

        BaseGalleryEntry file;

        // the two lowest bits hold the entry type
        final int vfsEntryType = vfsEntryFlags & 3;
        switch (vfsEntryType) {
            // File entries carry a long modified time, 64-bit attributes and a 20-byte SHA-1.
            case 1:
                final long timeMod = reader.readLong();
                final UInteger64 attributes = reader.readUInt64();
                final byte[] sha1 = reader.readBytes(20L);

                GalleryFile galleryFile = new GalleryFile();
                galleryFile.vfsFlags = vfsEntryFlags;
                galleryFile.parentIndex = currentlyParsedIndex;
                galleryFile.modifiedTime = timeMod;
                galleryFile.fileType = CloudUtils.getFileType(name);
                galleryFile.sha1 = sha1;
                galleryFile.faceHash = faceHash;
                galleryFile.attributes = attributes.longValue();
                galleryFile.galleryFlags = computeFlags(vfsEntryFlags, galleryFile.fileType, folderNames.get(currentlyParsedIndex), name);
                galleryFile.hasMetadata = isMetadataPresent;

                if (mediaMeta != null) {
                    galleryFile.latitude = mediaMeta.getLatitude();
                    galleryFile.longitude = mediaMeta.getLongitude();
                    galleryFile.takenTime = mediaMeta.getTakenTime();
                }

                MediaIndexManager manager = MediaIndexManager.getInstance();
                // When the index knows timeMod, modifiedTime is replaced by the resolved time.
                // Only a changed time wraps the entry as a linked file; an equal time leaves a
                // plain file.
                if (manager.contains(timeMod)
                        && (galleryFile.modifiedTime = manager.resolveTime(timeMod, "downloading_gallery")) != timeMod) {
                    file = GalleryLinkedFile.create(name, galleryFile);
                } else {
                    file = galleryFile;
                }
                break;
            // Type 0 skips 12 bytes and two unsigned ints. forcedFlags bit 2 adds two varlongs and
            // bit 0x20 adds a 64-bit value; with the 0 passed from SnapshotStreamParser, neither
            // extra read happens.
            case 0:
                GalleryFolder folder = new GalleryFolder(currentlyParsedIndex);
                reader.skip(12L);
                reader.readUnsignedInt();
                reader.readUnsignedInt();
                if ((forcedFlags & 2) != 0) {
                    reader.readVarLong();
                    reader.readVarLong();
                }
                if ((forcedFlags & 0x20) != 0) {
                    reader.readUInt64();
                }
                folderNames.put(filesCount, name);
                file = folder;
                break;

            // Type 2 carries one unsigned int before the same optional fields as type 0.
            case 2:
                GalleryFolder regularFolder = new GalleryFolder(currentlyParsedIndex);
                reader.readUnsignedInt();
                if ((forcedFlags & 2) != 0) {
                    reader.readVarLong();
                    reader.readVarLong();
                }

                if ((forcedFlags & 0x20) != 0) {
                    reader.readUInt64();
                }

                folderNames.put(filesCount, name);
                file = regularFolder;
                String folderName = "1434 name " + name;
                break;

            // Type 3 carries an unsigned int and an unsigned long before the optional fields.
            case 3:
                GalleryFolder mountFolder = new GalleryFolder(currentlyParsedIndex);
                reader.readUnsignedInt();
                reader.readUnsignedLong();
                if ((forcedFlags & 2) != 0) {
                    reader.readVarLong();
                    reader.readVarLong();
                }

                if ((forcedFlags & 0x20) != 0) {
                    reader.readUInt64();
                }

                folderNames.put(filesCount, name);
                file = mountFolder;
                break;
            default:
                throw new RequestException("unknown VFS type" + vfsEntryType, 200, 255);
        }

        return file;
    }

    /**
     * Sends a count-only recursive request whose response body is a single varlong. The holder
     * object lets the anonymous handler store the value; if that read fails, the count stays 0.
     */
    private long requestSnapshotCount(final CancellationSignal sig) throws Exception {
        class SnapshotCountHolder {
            long count;
        }
        final SnapshotCountHolder holder = new SnapshotCountHolder();

        try {
            ApiRequestBuilder requestBuilder = new ApiRequestBuilder();
            requestBuilder.setPath(request.getPath());
            requestBuilder.setNameFilter("");
            requestBuilder.setLimit(requestLimit);
            requestBuilder.setRecursive();
            requestBuilder.setCountOnly();
            requestBuilder.setAttributeMask(21);
            requestBuilder.setDepth(-1);
            requestBuilder.setClientInfo(CloudUtils.getClientInfo());
            requestBuilder.setStreamHandler(new PassThroughStreamHandler() {
                @Override
                public void parse(BinaryStreamReader reader) {
                    try {
                        holder.count = reader.readVarLong();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            requestBuilder.execute(sig);

        } catch (NetworkException e) {
            // An interrupted read becomes CancelException, so runTask rethrows it instead of
            // falling back to a full request.
            if (e.originalException instanceof InterruptedIOException) {
                throw new CancelException();
            }
            Analytics.getInstance().onGalleryRequestFailed();
            throw e;
        } catch (Exception e) {
            Analytics.getInstance().onGalleryRequestFailed();
            throw e;
        }
        return holder.count;
    }

    /**
     * The analytics helpers all pass whether sourceType is "geo"; the rate-limit one sends only
     * its argument.
     */
    private void sendDurationAnalytics(double requestTimeSec) {
        CloudAnalytics.PerformanceTracker.trackRequestDuration(sourceType.equals("geo"), requestTimeSec);
    }

    private void sendCompletionAnalytics(boolean alreadyUsedCache) {
        CloudAnalytics.PerformanceTracker.trackCompletion(sourceType.equals("geo"), alreadyUsedCache);
    }

    private void sendCountAnalytics(long count, long size) {
        CloudAnalytics.PerformanceTracker.trackFileCount(sourceType.equals("geo"),count);
        CloudAnalytics.PerformanceTracker.trackSnapshotSize(sourceType.equals("geo"),size);
    }

    private void sendStatusAnalytics(boolean alreadyUsedCache) {
        CloudAnalytics.PerformanceTracker.trackFingerprintUsage(sourceType.equals("geo"),alreadyUsedCache);
    }

    private void sendFlagAnalytics(boolean alreadyUsedCache) {
        CloudAnalytics.PerformanceTracker.trackRateLimit(alreadyUsedCache);
    }

    /**
     * Thrown by requestSnapshot when the server reports no changes; caught in runTask.
     */
    private class NoChangeException extends Exception {

    }

    private BufferedFileOutput openCacheStream(File cacheFile) throws FileNotFoundException, UnsupportedEncodingException, NoSuchAlgorithmException {
        // The stream uses a 1 MiB buffer; callers close it through closeQuietly.
        return new BufferedFileOutput(new FileOutputStream(cacheFile) , 1024 * 1024);
    }

    /**
     * For example, a count of 15000 with 300 files from the month-limited request gives false; the
     * second request with 15000 files gives true. A count of -1 is at most 10000, so it always
     * gives true.
     */
    boolean isSnapshotComplete (GalleryData data , long snapshotSize){
        return data.getFiles().size() == snapshotSize || snapshotSize<=10000;
    }

    /**
     * The config value is in seconds; for example, 3600 makes files modified within the last hour
     * fresh.
     */
    private boolean isCacheFresh(File file) {
        if (file == null) return false;
        long cacheValidTime = ConfigValues.getLong("gallery_cache_send_fingerprint")*1000L;
        String message =" validTime = " + cacheValidTime;
        return System.currentTimeMillis()-file.lastModified()<=cacheValidTime;
    }

    /**
     * data is null when only the fingerprint was read; cacheValid reflects isCacheFresh.
     */
    public static class CacheReadResult {

        public final GalleryData data;
        public final byte[] fingerprint;
        public final boolean cacheValid;

        public CacheReadResult(GalleryData data,
                               File cacheFile,
                               byte[] fingerprint,
                               boolean isValidTime){
            this.data = data;
            this.fingerprint = fingerprint;
            this.cacheValid = isValidTime;
        }
    }

    private CacheReadResult readCache(boolean justFingerPrint) throws Exception{
        final long readCacheSartedTime = System.nanoTime();
        Analytics.getInstance().onGalleryCacheReadStarted();
        try {

            // Files from createTempFile are named sourceType + login + digits + ".glr" after
            // renaming. The filter therefore requires that prefix, case-insensitive, followed by
            // an optionally negative integer. Files still ending in ".glr_tmp" are excluded.
            final String cachePrefix = sourceType.concat(AppSettings.getInstance().getLogin().toLowerCase());
            final FilenameFilter filter = (dir, filename) -> filename.endsWith(".glr") && filename.toLowerCase().startsWith(cachePrefix) && filename.toLowerCase().substring(cachePrefix.length(), filename.length() - 4).matches("-?\\d+");

            File cacheFile = null;
            final File files[] = context.getCacheDir().listFiles(filter);
            if (files.length > 1) {
                // Newest first, so the loop below picks the most recently written file that
                // contains the login.
                Arrays.sort(files, (lhs, rhs) -> {
                    if (lhs == null && rhs == null) {
                        return 0;
                    }
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    return Long.compare(rhs.lastModified(), lhs.lastModified());
                });
                for (File f : files
                ) {
                    String message ="Found  file in application cache " + f.getName()+" size = "+f.length() + " modify time = "+new Date(f.lastModified()).toString();
                }
            }
            if (files.length > 0) {
                for (File file : files) {
                    if (file.getName().toLowerCase().contains(AppSettings.getInstance().getLogin().toLowerCase())) {
                        cacheFile = file;
                        break;
                    } else {
                        String message ="Gallery: wrong cache file " + file.getName();
                    }
                }
            }
            // Having no matching file is a failure; runTask treats it as no cache.
            if(cacheFile==null) throw new Exception("Impossible to get gallery data!!!");

            boolean cacheValidTime = isCacheFresh(cacheFile);

            String message =
                    "Used cache file = " + cacheFile.getCanonicalPath()
                            + " file size = " + cacheFile.length()
                            + " modify time = " + new Date(cacheFile.lastModified()).toString();

            byte[] fileFingerPrint;
            GalleryData data;

            try (InputStream in = new BufferedInputStream(new FileInputStream(cacheFile))) {
                // Version header should exist
                int magic = readInt(in);
                if (magic != HEADER_MAGIC_VALUE) {
                    throw new Exception("File header is invalid!");
                }

                int version = readInt(in);
                if(version != FILE_VERSION) {
                    throw new Exception("File version is invalid!");
                }

                // The header's long is the snapshot length, which is the number of raw response
                // bytes stored before the serialized GalleryData.
                long afterHeaderPosition = readLong(in);

                VfsStreamReader reader = new BinaryStreamReader(in);
                long  fileOffset = reader.getPosition();

                // The fingerprint is read from the start of the raw response that was copied after
                // the header.
                reader.readShort();
                int fingerPrintFileLength = (int)reader.readVarLong();
                fileFingerPrint = new byte[fingerPrintFileLength];
                for (int i = 0; i < fingerPrintFileLength; i++) {
                    fileFingerPrint[i] = (byte)reader.readShort();
                }

                if(justFingerPrint){
                    String message1 = "      fingerPrint = " + HashUtils.toHex(fileFingerPrint);
                    String message2 = "      cacheValidTime = " + cacheValidTime;
                    return new CacheReadResult(null, cacheFile, fileFingerPrint, cacheValidTime);
                }

                // For example, a header length of 50000 with 45 bytes already consumed by the
                // fingerprint read skips 49955 bytes, landing on the GalleryData written after the
                // response.
                long skipToIndexes = afterHeaderPosition - (reader.getPosition() - fileOffset);
                String message1 = "cache file - skip to indexes data = " + skipToIndexes;
                long skipped = skipFully(in, skipToIndexes);
                String message2 = " Really skipped before read indexes = "+skipped;

                data = GalleryData.readFrom(context, cacheFile.getCanonicalFile().getAbsolutePath(), in);
            }

            final long duration = System.nanoTime() - readCacheSartedTime;
            String timingMessage = " Gallery cache file was deserialized sucessful! **** TIMING **** duration = "
                    + duration;

            // Runs on the loaded data before it is reported, just as requestSnapshot does after
            // writing.
            data.cleanup();

            Analytics.getInstance().onGalleryCacheLoaded(duration, data.getFileCount(), cacheFile.length(), data.flags);

            return new CacheReadResult(data, cacheFile, fileFingerPrint, cacheValidTime);

        }catch (Exception e){
            String message = "Gallery: !!!!! Cannot read gallery cache from file = "+e.toString() + "  !!!!! ";
            throw e;
        }
    }

    /**
     * The ".glr_tmp" suffix keeps unfinished files out of readCache's filter until requestSnapshot
     * renames them.
     */
    private File createCacheFile() throws IOException {
        return File.createTempFile(sourceType + AppSettings.getInstance().getLogin(), ".glr_tmp", context.getCacheDir());
    }

    private void deleteQuietly(File file){
        if(file!=null) {
            try {
                file.delete();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Flush comes before close; IO errors are ignored, which also covers a second call on an
     * already closed stream.
     */
    private void closeQuietly(BufferedFileOutput file){
        try{
            file.flush();
            file.close();
        } catch (IOException ignored){

        }
    }

    /**
     * A full-gallery request parses without writing a cache file and announces itself with
     * GalleryStartEvent. Other requests fetch a snapshot into a new cache file and post it with
     * uiReady true. When snapshotCount is above 10000, the first request covers only the last 31
     * days and a second, unrestricted request follows into another file.
     */
    private GalleryData loadGalleryData(final byte[] fingerPrint, final long snapshotCount, GalleryData.LoadStats stats, CancellationSignal sig) throws Exception{
        if (isCancelled()) { // в процессе запроса может прийти отмена
            throw new CancelException();
        }
        sendStatusAnalytics(fingerPrint !=null);

        GalleryData data = null;

        if(request.isFullGalleryRequest()){
            if (isCancelled()) { // в процессе запроса может прийти отмена
                throw new CancelException();
            }
            data = requestFullGallery(sig);

            BillingGalleryHelper.process(data, context);
            EventBus.post(new GalleryStartEvent());
        }else {
            File completeCache = null;
            try {
                completeCache = createCacheFile();

                data = requestSnapshot(fingerPrint, snapshotCount, openCacheStream(completeCache), sig, completeCache, snapshotCount>10000);

                onSuccess(data, stats, true);

                if (isCancelled()) { // в процессе запроса может прийти отмена
                    deleteQuietly(completeCache);
                    throw new CancelException();
                }

                // The first file was already renamed to .glr inside requestSnapshot, so only the
                // new temporary file is at risk here.
                if (snapshotCount>10000) {
                    completeCache = createCacheFile();
                    data = requestSnapshot(fingerPrint, snapshotCount, openCacheStream(completeCache), sig, completeCache, false);

                    if (isCancelled()) { // в процессе запроса может прийти отмена
                        deleteQuietly(completeCache);
                        throw new CancelException();
                    }
                }
            } catch (Exception e){
                // completeCache points to the latest file created, so a failure in the second
                // request deletes only that one.
                deleteQuietly(completeCache);
                throw e;
            }
        }

        sendCompletionAnalytics(false);

        return data;
    }


    /**
     * The response is copied to cacheStream through SnapshotStreamHandler while it is parsed. The
     * tree is built and the GalleryData is appended to the same file, and only then is the file
     * renamed to .glr. cacheStream is always closed on exit.
     */
    private GalleryData requestSnapshot(final byte[] fingerprint,
                                        final long totalSnapshotCount,
                                        final BufferedFileOutput cacheStream,
                                        final CancellationSignal sig,
                                        final File tmpFile,
                                        final boolean onlyLastMonth) throws Exception {

        final GalleryData.GalleryDataHolder holder = new GalleryData.GalleryDataHolder();

        try {
            final ParsedTreeBuilder treeBuilder = new ParsedTreeBuilder();

            long responseTime = System.nanoTime();
            ReadPathRequest.ReadPathResponse resp = executeRequest(new SnapshotRequestCallable(this, fingerprint, onlyLastMonth, cacheStream, holder, treeBuilder, totalSnapshotCount, sig));

            if (resp == null) {
                throw new Exception("resp is null!!!!");
            }

            // The temporary file is deleted so that a no-change response never becomes a cache
            // file.
            if(resp.noChanges){
                closeQuietly(cacheStream);
                tmpFile.delete();
                Analytics.getInstance().onGalleryNoChanges();
                throw new NoChangeException();
            }

            String requestMessage ="**** gallery  snapshot request **** TIMING **** " + " = " + (System.nanoTime() - responseTime) / 1e9;

            if (resp.usedSpace != null
                    && resp.totalSpace != null) {
                AppSettings.getInstance().setSpaceUsage(resp.usedSpace, resp.totalSpace);
                EventBus.post(new StorageInfoEvent(resp.totalSpace, resp.usedSpace));
            }

            if (isCancelled()) {
                tmpFile.delete();
                throw new CancelException();
            }

            double startTreeBuild = System.nanoTime();

            // Run after the response is fully parsed, on the data placed in the holder by
            // SnapshotStreamParser.
            treeBuilder.build(holder.data);
            double timeTreeBuild = (System.nanoTime() - startTreeBuild) / 1e9;
            String message ="**** metad tree parse time " + "treePath = "+"/" + "  **** TIMING **** " + " = " + timeTreeBuild +" folders = "+ (holder.data==null?"null":holder.data.getFolderCount())+" files = "+(holder.data==null?"null":holder.data.getFileCount());


            double serializationStart = System.nanoTime();
            holder.data.setFlatList(request.isRequestFavourite());

            // The serialized data follows the raw response in the file; this is the layout
            // readCache skips through using the header's length.
            holder.data.writeTo(cacheStream);

            double timeSerialzation = ((System.nanoTime() - serializationStart) / 1e9);
            String message1 = "Gallery indexes data serialization **** TIMING **** = " + timeSerialzation;

            File cached = new File(tmpFile.getAbsolutePath().replace(".glr_tmp",".glr"));
            tmpFile.renameTo(cached);
            holder.data.cachePath = cached.getCanonicalPath();

            holder.data.cleanup();

            final long snapshotDuration = System.nanoTime() - responseTime;

            Analytics.getInstance().onGallerySnapshotLoaded(snapshotDuration, holder.data.getFileCount(), snapshotSize, holder.data.flags);

            return holder.data;
        } catch (InterruptedIOException | InterruptedException | CancelException e) {
            throw new CancelException();
        } catch (Exception e){
            // IO failures that happen while the device is low on space are reported as
            // NoLocalSpaceException instead of the plain error.
            if(isNoSpaceError(e)){
                throw new NoLocalSpaceException(e);
            }
            throw e;
        } finally {
            closeQuietly(cacheStream);
        }
    }

    /**
     * Returns true only for an IOException whose message contains "enospc" or "no space", and only
     * while free space is below 1 GiB (1073741824 bytes). For example, ENOSPC with 2 GiB free
     * gives false. Any exception during the check, such as a null message, gives false.
     */
    private boolean isNoSpaceError(Exception e) {
        boolean isNoSpaceError = false;
        try {
            if (e instanceof IOException) {
                FreeSpaceInfo freeSpaceInfo = (FreeSpaceInfo) FreeSpaceManager.getInstance(context).getFreeSpaceState().getValue();
                if (freeSpaceInfo != null) {
                    long freeSpaceBytes = freeSpaceInfo.getFreeBytes();
                    String errorMessage = e.getMessage().toLowerCase();
                    if (freeSpaceBytes < 1024 * 1024 * 1024) {
                        // Если свободного места меньше 1 Гиг.
                        if (errorMessage.contains("enospc") || errorMessage.contains("no space")) {
                            isNoSpaceError = true;
                        }
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isNoSpaceError;
    }

    /**
     * Loops because one read may return fewer bytes than asked.
     */
    private byte[] readBytes(InputStream stream, int count) throws IOException {
        byte[] res = new byte[count];
        int read = 0;
        while (read < count) {
            read += stream.read(res, read, count - read);
        }
        return res;
    }

    /**
     * ByteBuffer is big-endian by default, which matches writeInt in SnapshotStreamHandler.
     */
    private int readInt(InputStream stream) throws IOException {
        byte[] buff = readBytes(stream, 4);
        ByteBuffer wrapped = ByteBuffer.allocate(4);
        wrapped.put(buff);
        wrapped.flip();
        return wrapped.getInt();
    }

    /**
     * Big-endian, which matches writeLong in SnapshotStreamHandler.
     */
    private long readLong(InputStream stream) throws IOException {
        byte[] buff = readBytes(stream, 8);
        ByteBuffer wrapped = ByteBuffer.allocate(8);
        wrapped.put(buff);
        wrapped.flip();
        return wrapped.getLong();
    }

    /**
     * Unlike requestSnapshot, no fingerprint is sent and no cache file is written; parsing is done
     * by FullGalleryResponseHandler.
     */
    private GalleryData requestFullGallery(final CancellationSignal sig) throws Exception {

        final GalleryData.GalleryDataHolder holder = new GalleryData.GalleryDataHolder();
        final ParsedTreeBuilder treeBuilder = new ParsedTreeBuilder();

        try {
            executeRequest(() -> {
                ApiRequestBuilder requestBuilder = new ApiRequestBuilder();
                requestBuilder.setPath(request.getPath());
                requestBuilder.setNameFilter("");
                if (request.isInnerAttrs()) {
                    requestBuilder.setInnerAttrs();
                }

                requestBuilder.setLimit(requestLimit);
                requestBuilder.setRecursive();
                requestBuilder.setAttributeMask(21);
                requestBuilder.setDepth(-1);

                requestBuilder.setClientInfo(CloudUtils.getClientInfo());
                requestBuilder.setStreamHandler(new FullGalleryResponseHandler(GalleryDownloadTask.this, sig, holder, treeBuilder));
                return (ReadPathRequest.ReadPathResponse) requestBuilder.execute(sig);
            });

        } catch (Exception e) {
            e.printStackTrace();
            Analytics.getInstance().onGalleryRequestFailed();
            throw e;
        }
        return holder.data;
    }

    protected void onNoChanges(GalleryData data) {
        sendCompletionAnalytics(true);
        EventBus.post(new NoChangesEvent());
        logEvent("onNoChanges");
    }

    /**
     * stats may be null. taskDuration is measured from the request start at each call, so a second
     * post records a longer duration. uiReady is stored as stats.fromCloud.
     */
    protected void onSuccess(GalleryData data, GalleryData.LoadStats stats, boolean uiReady) {
        if(stats!=null) {
            stats.nodesCount = data.getFileCount();
            stats.taskDuration = System.nanoTime() - stats.requestStartTime;
            stats.fromCloud = uiReady;
        }
        data.requestStats = stats;
        CloudAnalytics.getInstance().trackGalleryLoad(stats);
        EventBus.post(new GallerySuccessEvent(data, uiReady));
        logEvent("onSuccess");
    }

    protected void onEnd() {
        logEvent("onEnd");
    }

    // вызывается когда возникла какая-то ошибка
    protected void onError(Exception e) {
        EventBus.post(new FolderErrorEvent(e));
        logEvent("sendFolderUpdateError " + e);
        reportError(e);
    }

    //вызывается при отмене таска
    protected void onCancel() {
        EventBus.post(new FolderCancelledEvent());
        logEvent("onCancel");
    }

    /**
     * Returns the response unchanged; used for the count request, whose body is not cached.
     */
    private abstract class PassThroughStreamHandler implements ReadPathRequest.StreamHandler {

        @Override
        public InputStream wrapStream(Map<String, List<String>> headers, InputStream stream) {
            return stream;
        }
    }

    // writes the cache file header and copies the response stream into the cache file
    abstract class SnapshotStreamHandler implements ReadPathRequest.StreamHandler {
        /**
         * Owned by the caller; requestSnapshot closes it.
         */
        private BufferedFileOutput cacheOutput;

        SnapshotStreamHandler(BufferedFileOutput cacheOutput) {
            this.cacheOutput = cacheOutput;
        }

        private void writeInt(int value) throws IOException {
            ByteBuffer lenBuffer = ByteBuffer.allocate(4);
            lenBuffer.putInt(value);
            cacheOutput.write(lenBuffer.array(), 0, 4);
        }

        private void writeLong(long value) throws IOException{
            ByteBuffer lenBuffer = ByteBuffer.allocate(8);
            lenBuffer.putLong(value);
            cacheOutput.write(lenBuffer.array(), 0, 8);
        }

        /**
         * Records the arrival time, requires Content-Length, and writes the 16-byte header (magic,
         * version, length) before any body bytes. Every byte read by parse is then copied to the
         * cache. For example, a Content-Length of 50000 makes the GalleryData start at byte 16 +
         * 50000.
         */
        @Override
        public InputStream wrapStream(Map<String, List<String>> headers, InputStream stream) throws IOException {
            responseReceivedNanos = System.nanoTime();
            List<String> contentLength = headers.get("Content-Length");
            if (contentLength == null) {
                throw new IllegalArgumentException("No headers received");
            }
            snapshotSize = Long.valueOf(contentLength.get(0));
            String message =" snapshotSize = " + snapshotSize;

            writeInt(HEADER_MAGIC_VALUE);
            writeInt(FILE_VERSION);
            writeLong(snapshotSize);

            return new TeeInputStream(stream,cacheOutput);
        }
    }
}
