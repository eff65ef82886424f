/*
 * Models a queue of files uploaded into deep links. Flat DbEntity records are turned into
 * UploadItem values whose FileState carries the progress, state code, error code and attempt
 * count. summarizeProgress folds a list of records into a PrepareProgress snapshot, and
 * UploadGrouper buckets items by deep link id into UploadGroup objects that count finished and
 * skipped files. ProgressNotifier turns rises in progress into per-file ticks on a
 * CameraUploadCallbackAverager, which calls back a listener. Throughout, state 3 is treated as
 * done and state 4 as failed (error 1 counts as skipped in groups); summarizeProgress also ignores
 * state 5 and tracks states 1 and 2 as active.
 */
package ru.pelraro.cloud.models.deeplink;

import android.net.Uri;
import android.util.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ru.pelraro.cloud.data.utils.CameraUploadCallbackAverager;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.utils.SHA1;

public final class DeepLinkUpload {
    /**
     * Converts one record per item in list order; an empty list gives an empty list.
     */
    public static List<UploadItem> toUploadItems(List<DbEntity> items) {
        List<UploadItem> result = new ArrayList<>(items.size());
        for (DbEntity value : items) {
            result.add(toUploadItem(value));
        }
        return result;
    }

    /**
     * Example: states [3, 1, 4, 5, 0] give done 1, failed 1, pending 2 (the entries in states 1
     * and 0) and index 1. The index is a position in the full list, state-5 entries included. It
     * stays 0 when no entry is in state 1 or 2, which looks the same as the first entry being
     * active.
     */
    public static PrepareProgress summarizeProgress(List<DbEntity> items) {
        int pending = 0, failed = 0, done = 0, index = 0;
        // entries in state 5 are not counted; index keeps the last entry in state 1 or 2
        for (int i = 0; i < items.size(); i++) {
            int state = items.get(i).getState();
            if (state != 5) {
                if (state == 3) {
                    done++;
                } else if (state == 4) {
                    failed++;
                } else {
                    pending++;
                    if (state == 1 || state == 2) {
                        index = i;
                    }
                }
            }
        }
        // The total is every entry except those in state 5; for the example above it is 4.
        return PrepareProgress.create(index, done, failed, pending + failed + done);
    }

    /**
     * Immutable flat record of one upload entry; the package-private xxxOf helpers only call the
     * matching getter and are what toUploadItem reads through.
     */
    public static final class DbEntity extends BaseInfo {
        private final int attempts;
        private final String deepLinkId;
        private final int error;
        private final String fileName;
        private final long id;
        private final SHA1 sha1;
        private final long size;
        private final int progress;
        private final String localPath;
        private final int state;

        /**
         * Argument order is id, deepLinkId, localPath, name, size, sha1, progress, state, error,
         * attempts; callers pass these positionally, so swapping two ints here would silently mix
         * up the counters.
         */
        public DbEntity(long id, String deepLinkId, String localPath, String name,
                        long size, SHA1 sha1, int progress, int state, int error, int attempts) {
            this.attempts = attempts;
            this.deepLinkId = deepLinkId;
            this.error = error;
            this.fileName = name;
            this.id = id;
            this.sha1 = sha1;
            this.size = size;
            this.state = state;
            this.progress = progress;
            this.localPath = localPath;
        }

        static int attemptsOf(DbEntity entity) {
            return entity.getAttempts();
        }

        static String deepLinkIdOf(DbEntity entity) {
            return entity.getDeepLinkId();
        }

        static int errorOf(DbEntity entity) {
            return entity.getError();
        }

        static String fileNameOf(DbEntity entity) {
            return entity.getFileName();
        }

        static long idOf(DbEntity entity) {
            return entity.getId();
        }

        static SHA1 sha1Of(DbEntity entity) {
            return entity.getSha1();
        }

        static long sizeOf(DbEntity entity) {
            return entity.getSize();
        }

        static int stateOf(DbEntity entity) {
            return entity.getState();
        }

        static int progressOf(DbEntity entity) {
            return entity.getProgress();
        }

        static String localPathOf(DbEntity entity) {
            return entity.getLocalPath();
        }

        public int getAttempts() {
            return attempts;
        }

        public String getDeepLinkId() {
            return deepLinkId;
        }

        public int getError() {
            return error;
        }

        public String getFileName() {
            return fileName;
        }

        public long getId() {
            return id;
        }

        public String getLocalPath() {
            return localPath;
        }

        public SHA1 getSha1() {
            return sha1;
        }

        public long getSize() {
            return size;
        }

        public int getProgress() {
            return progress;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Built only through create. Its FileState is a mutable object held by reference, so changing
     * it through the setters also changes this item's equals and hashCode, which matters if the
     * item sits in a hash-based collection.
     */
    public static final class UploadItem {

        private final long id;
        private final String deepLinkId;
        private final Uri uri;
        private final String fileName;
        private final long size;
        private final SHA1 sha1;
        private final FileState state;

        private UploadItem(long id, String deepLinkId, Uri uri, String name, long size, SHA1 sha1, FileState state) {
            this.id = id;
            this.deepLinkId = deepLinkId;
            this.uri = uri;
            this.fileName = name;
            this.size = size;
            this.sha1 = sha1;
            this.state = state;
        }

        public static UploadItem create(long id,
                                        String deepLinkId,
                                        Uri uri,
                                        String name,
                                        long size,
                                        SHA1 sha1,
                                        FileState state) {
            return new UploadItem(id, deepLinkId, uri, name, size, sha1, state);
        }

        public String getDeepLinkId() {
            return deepLinkId;
        }

        public String getFileName() {
            return fileName;
        }

        public long getId() {
            return id;
        }

        public Uri getUri() {
            return uri;
        }

        public SHA1 getSha1() {
            return sha1;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            UploadItem item = (UploadItem) object;
            // Calls equals on deepLinkId, uri, fileName, sha1 and state of the receiving item, so
            // those must be non-null there; ids and sizes are compared as primitives.
            return this.id == item.id && this.size == item.size && this.deepLinkId.equals(item.deepLinkId)
                && this.uri.equals(item.uri) && this.fileName.equals(item.fileName)
                && this.sha1.equals(item.sha1) && this.state.equals(item.state);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, deepLinkId, uri, fileName, size, sha1, state);
        }

        public long getSize() {
            return size;
        }

        public FileState getState() {
            return state;
        }
    }

    /**
     * Mutable holder of the four per-file counters; equals and hashCode use all four.
     */
    public static final class FileState extends BaseInfo {
        private int attempts;
        private int error;
        private int progress;
        private int state;

        private FileState(int progress, int state, int error, int attempts) {
            this.attempts = attempts;
            this.error = error;
            this.progress = progress;
            this.state = state;
        }

        /**
         * All zeros, the same values createEntity stores; state 0 is counted as pending by both
         * summarizeProgress and UploadGroup.addItem.
         */
        public static FileState createInitial() {
            return create(0, 0, 0, 0);
        }

        public static FileState create(int progress, int state, int error, int attempts) {
            return new FileState(progress, state, error, attempts);
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            FileState state = (FileState) object;
            return this.progress == state.progress && this.state == state.state
                && this.error == state.error && this.attempts == state.attempts;
        }

        public int getAttempts() {
            return attempts;
        }

        public int getError() {
            return error;
        }

        public int getProgress() {
            return progress;
        }

        public int getState() {
            return state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(progress, state, error, attempts);
        }

        public void setAttempts(int count) {
            this.attempts = count;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Immutable snapshot; isEmpty is true when the summarized list was empty or held only state-5
     * entries.
     */
    public static final class PrepareProgress implements Serializable {
        private final int activeIndex;
        private final int doneCount;
        private final int errorCount;
        private final int total;

        private PrepareProgress(int active, int done, int failed, int total) {
            this.activeIndex = active;
            this.doneCount = done;
            this.errorCount = failed;
            this.total = total;
        }

        public static PrepareProgress create(int active, int done, int failed, int total) {
            return new PrepareProgress(active, done, failed, total);
        }

        public int getActiveIndex() {
            return activeIndex;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getTotal() {
            return total;
        }

        public boolean isEmpty() {
            return total == 0;
        }
    }

    /**
     * Keeps the latest progress, total and pending values for the averager's callback; emitEvent
     * reads them when it fires, not when update was called.
     */
    public static final class ProgressNotifier {
        private final ProgressListener listener;
        /**
         * The anonymous subclass reads the outer fields at emit time; listener is final and is
         * assigned in the constructor before create returns the notifier.
         */
        private final CameraUploadCallbackAverager timer = new CameraUploadCallbackAverager(5000L) {
            @Override
            public void emitEvent() {
                listener.onProgress(progress, total, pending);
            }
        };
        private int pending;
        private int progress;
        private boolean running;
        private int total;

        private ProgressNotifier(ProgressListener listener) {
            this.listener = listener;
            this.progress = 0;
            this.total = 0;
            this.pending = 0;
            this.running = false;
        }

        public static ProgressNotifier create(ProgressListener listener) {
            return new ProgressNotifier(listener);
        }

        /**
         * Stops the averager and clears the running flag but leaves progress, total and pending as
         * they were.
         */
        public void stop() {
            timer.stopPartialUpload();
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Sends one onFileUploaded tick per unit that progress rose since the last call; e.g. 2
         * then 5 gives three ticks. If progress falls or stays the same, no ticks are sent, but
         * the stored value still moves, so later rises are counted from the new number.
         */
        public void update(int progress, int total) {
            for (int i = progress - this.progress; i > 0; i--) {
                timer.onFileUploaded();
            }
            this.progress = progress;
            this.total = total;
        }

        /**
         * Resets progress and total so the first update after start counts its ticks from 0;
         * pending is kept for the listener's callbacks.
         */
        public void start(int pending) {
            progress = 0;
            total = 0;
            this.pending = pending;
            running = true;
            timer.startPartialUpload(10);
        }

        public interface ProgressListener {
            void onProgress(int progress, int total, int pending);
        }
    }

    /**
     * Holds items keyed by id plus the ids still counted as unfinished. Adding the same id twice
     * overwrites the stored item but bumps the counters again.
     */
    public static final class UploadGroup {
        private final LongSparseArray<UploadItem> items = new LongSparseArray<>();
        private final Set<Long> pendingIds = new HashSet<>();
        private final String deepLinkId;
        private String name;
        private String ownerEmail;
        private int completedCount = 0;
        private int failedCount = 0;
        private int skippedCount = 0;

        private UploadGroup(String deepLinkId) {
            this.deepLinkId = deepLinkId;
        }

        public static UploadGroup create(String deepLinkId) {
            return new UploadGroup(deepLinkId);
        }

        public String getName() {
            return name;
        }

        public String getOwnerEmail() {
            return ownerEmail;
        }

        public String getDeepLinkId() {
            return deepLinkId;
        }

        public int getFailedCount() {
            return failedCount;
        }

        public int getSkippedCount() {
            return skippedCount;
        }

        public int getItemCount() {
            return items.size();
        }

        public int getCompletedCount() {
            return completedCount;
        }

        /**
         * Returns a new list in HashSet iteration order, not insertion order, or the immutable
         * empty list when nothing is pending.
         */
        public List<UploadItem> getPendingItems() {
            if (pendingIds.isEmpty()) {
                return Collections.emptyList();
            }
            List<UploadItem> items = new ArrayList<>(pendingIds.size());
            for (Long pendingId : pendingIds) {
                items.add(this.items.get(pendingId));
            }
            return items;
        }

        /**
         * Unlike addItem, this never touches pendingIds: state 3 adds to completed, state 4 adds
         * to skipped for error 1 and to failed otherwise. For example, state 4 with error 2 raises
         * failedCount here, but addItem would queue it as pending.
         */
        public void countItem(UploadItem item) {
            items.put(item.getId(), item);
            int state = item.getState().getState();
            int error = item.getState().getError();
            switch (state) {
                case 3:
                    completedCount++;
                    break;
                case 4:
                    switch (error) {
                        case 1:
                            skippedCount++;
                            break;
                        default:
                            failedCount++;
                    }
                // Falling through from case 4 into this empty default has no effect.
                default:
            }
        }

        /**
         * This is what UploadGrouper calls. State 3 counts as completed and state 4 with error 1
         * as skipped. Every other combination, including state 4 with any other error, goes into
         * pendingIds, and failedCount is never touched here.
         */
        public void addItem(UploadItem item) {
            items.put(item.getId(), item);
            int state = item.getState().getState();
            int error = item.getState().getError();
            switch (state) {
                case 3:
                    completedCount++;
                    break;
                case 4:
                    switch (error) {
                        case 1:
                            skippedCount++;
                            break;
                        default:
                            pendingIds.add(item.getId());
                    }
                    break;
                default:
                    pendingIds.add(item.getId());
            }
        }

        public void setName( String name) {
            this.name = name;
        }

        public void setOwnerEmail( String email) {
            this.ownerEmail = email;
        }

        /**
         * Returns a copy of the array, so callers cannot change the group's mapping, though the
         * UploadItem objects are shared.
         */
        public LongSparseArray<UploadItem> getItems() {
            return items.clone();
        }
    }

    /**
     * Creates one group per distinct deepLinkId on its first item. getGroups returns the HashMap's
     * live values view in unspecified order; a null id is a valid HashMap key and gets its own
     * group.
     */
    public static final class UploadGrouper {
        private final Map<String, UploadGroup> groups = new HashMap<>();

        private UploadGrouper() {
        }

        public static UploadGrouper create() {
            return new UploadGrouper();
        }

        public void add(UploadItem item) {
            String id = item.getDeepLinkId();
            UploadGroup grouped = groups.get(id);
            if (grouped == null) {
                grouped = UploadGroup.create(id);
                groups.put(id, grouped);
            }
            grouped.addItem(item);
        }

        public Collection<UploadGroup> getGroups() {
            return groups.values();
        }
    }

    /**
     * Immutable triple of deep link id, name and owner email.
     */
    public static final class DeepLinkName extends BaseInfo {
        private final String deepLinkId;
        private final String name;
        private final String ownerEmail;

        public DeepLinkName(String deepLinkId, String name, String ownerEmail) {
            this.deepLinkId = deepLinkId;
            this.name = name;
            this.ownerEmail = ownerEmail;
        }

        public String getDeepLinkId() {
            return deepLinkId;
        }

        public String getName() {
            return name;
        }

        public String getOwnerEmail() {
            return ownerEmail;
        }
    }

    /**
     * Uses id 0 and all four counters at 0; note that sha1 comes before localPath here, while the
     * DbEntity constructor takes them the other way round.
     */
    public static DbEntity createEntity(String deepLinkId, SHA1 sha1, String localPath, String fileName, long fileSize) {
        return new DbEntity(0, deepLinkId, localPath, fileName, fileSize, sha1, 0, 0, 0, 0);
    }

    public static UploadItem toUploadItem(DbEntity entity) {
        // Builds the FileState in progress, state, error, attempts order. Uri.parse does not
        // validate, so any localPath string becomes a Uri.
        FileState state = FileState.create(DbEntity.progressOf(entity), DbEntity.stateOf(entity), DbEntity.errorOf(entity), DbEntity.attemptsOf(entity));
        return UploadItem.create(DbEntity.idOf(entity), DbEntity.deepLinkIdOf(entity), Uri.parse(DbEntity.localPathOf(entity)), DbEntity.fileNameOf(entity), DbEntity.sizeOf(entity), DbEntity.sha1Of(entity), state);
    }

    private DeepLinkUpload() {
        // EMPTY
    }
}
