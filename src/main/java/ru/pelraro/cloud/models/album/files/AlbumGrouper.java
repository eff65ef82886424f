/*
 * Turns the file list of a CloudFileContainer, read last to first, into one flat list of group
 * headers (MediaMeta), each followed by its files (MediaItem). A new group starts whenever the
 * chosen calendar field changes between neighbouring files. setLayer or setLayerWithLimit picks
 * the field and builds the list. With a positive group limit, groups not flagged in expandedStates
 * keep only the first groupLimit files visible and hold the rest in collapsedItems. The position
 * getters and getItemViewType read that list, and removeItems deletes files from both it and the
 * container, which must be set before any build.
 */
package ru.pelraro.cloud.models.album.files;

import android.util.SparseBooleanArray;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.pelraro.cloud.faces.data.model.files.CloudFileContainer;
import ru.pelraro.cloud.lmdb.GalleryLayer;
import ru.pelraro.cloud.models.album.files.data.MediaGroupMeta;
import ru.pelraro.cloud.models.album.files.data.MediaItem;
import ru.pelraro.cloud.models.album.files.data.MediaMeta;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.snapshot.CloudFile;

public class AlbumGrouper {
    /**
     * Headers in creation order, so before any removal a header's index here equals its group
     * number.
     */
    private List<MediaMeta> groupMetas = new ArrayList<>();
    /**
     * Flat list read by position: each header followed by its visible files, rebuilt from scratch
     * by each build.
     */
    private List<BaseInfo> visibleItems = new ArrayList<>();

    public AlbumGrouper() {
    }

    /**
     * Hooks called while building. onGroupCreated runs after a header gets its date.
     * canAddToGroup, consulted only in limited mode, can force a new group even when the calendar
     * field matches.
     */
    public interface MediaGroupListener {
        default void onGroupCreated(MediaMeta meta, CloudFile file){};
        default boolean canAddToGroup(MediaMeta meta, CloudFile file) {return true;};
    }

    private CloudFileContainer cloudFileContainer;
    /**
     * Per group number, true when the group shows all its files; keys that are missing read as
     * false, which means collapsed.
     */
    private SparseBooleanArray expandedStates;
    /**
     * Calendar field compared between neighbouring files; setLayer sets it to MONTH or YEAR.
     */
    private int calendarField;
    /**
     * Files a collapsed group keeps visible; zero or less makes setLayer use buildGroups, which
     * hides nothing.
     */
    private int groupLimit;
    private MediaGroupListener listener = new MediaGroupListener() {
    };
    /**
     * Hidden files per group number; rebuilds empty these lists but never remove them.
     */
    private ArrayList<ArrayList<BaseInfo>> collapsedItems = new ArrayList<>();


    /**
     * Builds the list without a limit, so every group is expanded and every file is visible.
     * itemsCount tracks the next index in visibleItems, so each header records its own position.
     * metaNumber counts files in the current group and is written to the header after every file,
     * so the size is final once the group ends.
     */
    private void buildGroups() {
        clearItems();

        // Reads files last to first through Guava's reversed view; the container's list keeps its
        // order.
        List<CloudFile> cloudFiles = Lists.reverse(cloudFileContainer.getCloudFiles());

        Calendar calendar = Calendar.getInstance();
        int prevFieldValue = Integer.MIN_VALUE;
        int itemsCount = 0;
        MediaMeta mediaMeta = null;
        int metaCount = 0;
        int metaNumber = 0;
        for (int i = 0; i < cloudFiles.size(); i++) {
            CloudFile file = cloudFiles.get(i);
            calendar.setTime(file.date);
            int fieldValue = calendar.get(calendarField);
            if (mediaMeta == null || prevFieldValue != fieldValue) {
                mediaMeta = new MediaMeta(itemsCount, new MediaGroupMeta(), metaCount, true);
                mediaMeta.getMeta().setDate(file.date);
                listener.onGroupCreated(mediaMeta, file);
                visibleItems.add(mediaMeta);
                groupMetas.add(mediaMeta);
                itemsCount++;
                metaCount++;
                metaNumber = 0;
                prevFieldValue = fieldValue;
            }
            itemsCount++;
            metaNumber++;
            mediaMeta.getMeta().setSize(metaNumber);
            visibleItems.add(new MediaItem(file, mediaMeta));
        }
    }



    /**
     * Builds the list with the limit. A group ends on a field change or when the listener refuses
     * a file. Each group's expanded flag comes from expandedStates, and a collapsed group starts
     * hiding files once it passes groupLimit + 5.
     */
    private void rebuildWithLimit() {
        clearItems();

        List<CloudFile> cloudFiles = Lists.reverse(cloudFileContainer.getCloudFiles());

        Calendar calendar = Calendar.getInstance();
        int prevFieldValue = Integer.MIN_VALUE;
        int itemsCount = 0;
        MediaMeta mediaMeta = null;
        int metaCount = 0;
        int metaNumber = 0;
        // counts items of the current group that were not moved past the limit
        int visibleCount = 0;
        // Empties the previous build's hidden lists but keeps them in place, so the hidden files
        // of group i always go into the list at index i.
        collapsedItems.forEach(List::clear);
        for (int i = 0; i < cloudFiles.size(); i++) {
            CloudFile file = cloudFiles.get(i);
            calendar.setTime(file.date);
            int fieldValue = calendar.get(calendarField);
            if (mediaMeta == null || prevFieldValue != fieldValue || !listener.canAddToGroup(mediaMeta, file)) {
                mediaMeta = new MediaMeta(itemsCount, new MediaGroupMeta(), metaCount, expandedStates.get(metaCount));
                mediaMeta.getMeta().setDate(file.date);
                listener.onGroupCreated(mediaMeta, file);
                mediaMeta.setLimit(groupLimit);
                visibleItems.add(mediaMeta);
                groupMetas.add(mediaMeta);
                // Adds a false entry only when the array holds fewer entries than this group
                // number, so a true flag set by expandGroup survives the rebuild.
                if(expandedStates.size() <= metaCount){
                    expandedStates.append(metaCount, false);
                }
                itemsCount++;
                metaCount++;
                collapsedItems.add(new ArrayList<>());
                visibleCount = 0;
                metaNumber = 0;
                prevFieldValue = fieldValue;
            }else {
                // Trace with groupLimit 4: files 1 to 9 of a collapsed group are shown. At file 10
                // visibleCount is 9, so files 5 to 9 and file 10 move to the hidden list, leaving
                // files 1 to 4 visible. A collapsed group with at most groupLimit + 5 files
                // therefore shows all of them.
                if (!expandedStates.get(metaCount - 1) && visibleCount == groupLimit + 5) {
                    // Достигнут лимит. Переносим последние элементы в отдельный список
                    ArrayList<BaseInfo> itemToMove = new ArrayList<>(visibleItems.subList(visibleItems.size() - 5, visibleItems.size()));
                    visibleItems.removeAll(itemToMove);
                    collapsedItems.get(groupMetas.size() - 1).addAll(itemToMove);
                    collapsedItems.get(groupMetas.size() - 1).add(new MediaItem(file, mediaMeta));
                    // Moves itemsCount back by the five removed entries so later headers still
                    // record correct positions.
                    itemsCount = itemsCount - 5;
                    metaNumber++;
                    // Pushes visibleCount past the threshold so every later file of this group
                    // takes the next branch.
                    visibleCount++;
                    mediaMeta.getMeta().setSize(metaNumber);
                    continue;
                } else if (!expandedStates.get(metaCount - 1) && visibleCount > groupLimit + 5) {
                    collapsedItems.get(groupMetas.size() - 1).add(new MediaItem(file, mediaMeta));
                    metaNumber++;
                    mediaMeta.getMeta().setSize(metaNumber);
                    continue;
                }
            }
            itemsCount++;
            metaNumber++;
            visibleCount++;
            mediaMeta.getMeta().setSize(metaNumber);
            visibleItems.add(new MediaItem(file, mediaMeta));
        }
    }

    @Deprecated
    public AlbumGrouper(int groupLimit) {
        setGroupLimit(groupLimit);
    }

    /**
     * An item is the "more" cell when it sits exactly groupLimit places after its own header,
     * making it the last visible file of a group that has hidden files. Example: with the header
     * at 10 and a limit of 4, position 14 maps back to 10, which is that header. getItemViewType
     * screens out headers first, so the cast holds.
     */
    private boolean isMoreItem(int position, BaseInfo item) {
        // Если лимит групп создан
        if (groupLimit > 0 && position >= groupLimit) {
            MediaMeta meta = ((MediaItem) item).getMediaMeta();
            int metaNumber = meta.getMetaNumber();
                    // если группа содержит скрытые элементы
            if (collapsedItems.get(metaNumber).size() > 0 &&
                    // если элемент, который должен стать элементом "more", является элементом этой группы
                    visibleItems.get(position - groupLimit).equals(meta)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves collapsedItems and expandedStates alone; rebuildWithLimit handles those itself.
     */
    private void clearItems() {
        groupMetas.clear();
        visibleItems.clear();
    }

    /**
     * Removes one visible file. Callers must go from the highest position down, because the header
     * positions stored in groupMetas are only refreshed by updatePositions after the whole batch.
     */
    private void removeItem(int position) {
        BaseInfo removedItem = visibleItems.remove(position);
        if (removedItem == null) {
            return;
        }

        MediaMeta itemMeta = ((MediaItem) removedItem).getMediaMeta();
        int metaSize = itemMeta.getSize();
        itemMeta.getMeta().setSize(metaSize - 1);
        int metaCount = groupMetas.indexOf(itemMeta);
        if (itemMeta.getSize() == 0) {
            // The emptied header comes before the removed file, so its stored position is still
            // valid here.
            visibleItems.remove(itemMeta.getPosition());
            groupMetas.remove(itemMeta);
        } else {
            int metaNumber = itemMeta.getMetaNumber();
            if (expandedStates != null && !expandedStates.get(metaNumber) && metaNumber < collapsedItems.size()) {
                if (collapsedItems.get(metaNumber).size() > 0) {
                    // Inserts at the last visible slot of the group, header position plus limit.
                    visibleItems.add(itemMeta.getPosition() + itemMeta.getLimit(), collapsedItems.get(metaNumber).remove(0));
                }
            }
        }

        // Removal goes through the reversed view, so it reaches the list that getCloudFiles
        // returned.
        List<CloudFile> cloudFiles = Lists.reverse(getCloudFileContainer().getCloudFiles());
        // Converts the visible position to a file index by subtracting the preceding headers and
        // adding back hidden files of earlier collapsed groups.
        int fileIndex = position - metaCount - 1;
        // Example: group 0 is collapsed with 4 files shown and 6 hidden, and group 1's header sits
        // at 5. Removing position 7 gives 7 - 1 - 1 = 5, plus 6 hidden files, which is file 11.
        for (int i = 0; i < metaCount; i++) {
            int number = groupMetas.get(i).getMetaNumber();
            if (expandedStates != null && !expandedStates.get(number) && number < collapsedItems.size()) {
                fileIndex += collapsedItems.get(number).size();
            }
        }
        cloudFiles.remove(fileIndex);
    }

    /**
     * Recomputes each header's index in visibleItems. A header takes the running position, which
     * then moves past the header and its visible files; for a collapsed group that is its size
     * minus its hidden count.
     */
    private void updatePositions() {
        int currentPosition = 0;
        for (MediaMeta meta : groupMetas) {
            meta.setPosition(currentPosition);
            int metaNumber = meta.getMetaNumber();
            if (expandedStates != null && !expandedStates.get(metaNumber) && metaNumber < collapsedItems.size()) {
                currentPosition = currentPosition + meta.getSize() - collapsedItems.get(metaNumber).size();
            } else {
                currentPosition += meta.getSize();
            }
            currentPosition++;
        }
    }

    /**
     * Sets the grouping field (MONTH for that layer, YEAR for any other) and rebuilds, hiding
     * files only when the limit is positive. The limited build reads expandedStates, which
     * setGroupLimit or setExpandedStates must have created.
     */
    public void setLayer(GalleryLayer dateLevel) {
        calendarField = dateLevel == GalleryLayer.MONTH ? Calendar.MONTH : Calendar.YEAR;
        if (groupLimit > 0) {
            rebuildWithLimit();
        } else {
            buildGroups();
        }
    }

    /**
     * The limit is set before the build so the rebuild already uses it.
     */
    public void setLayerWithLimit(GalleryLayer dateLevel, int groupLimit) {
        setGroupLimit(groupLimit);
        setLayer(dateLevel);
    }

    public int getCount() {
        return visibleItems.size();
    }

    /**
     * Reads the hidden count before rebuilding, because the rebuild empties that list; the result
     * is how many files become visible.
     */
    public int expandGroup(int groupNumber) {
        groupMetas.get(groupNumber).setExpanded(true);
        expandedStates.put(groupNumber, true);
        int expansionSize = collapsedItems.get(groupNumber).size();
        rebuildWithLimit();
        return expansionSize;
    }

    public CloudFile getCloudFile(int position) {
        BaseInfo item = getItem(position);
        if (item instanceof MediaItem) {
            return ((MediaItem) item).getCloudFile();
        }
        return null;
    }

    public List<CloudFile> getCloudFiles(int[] positions) {
        List<CloudFile> cloudFiles = new ArrayList<>();
        for (int position : positions) {
            CloudFile cloudFile = getCloudFile(position);
            if (cloudFile != null) {
                cloudFiles.add(cloudFile);
            }
        }
        return cloudFiles;
    }

    public CloudFileContainer getCloudFileContainer() {
        return cloudFileContainer;
    }

    /**
     * A header returns itself; any other BaseInfo that is not a MediaItem fails the cast.
     */
    public MediaMeta getMediaMeta(int position) {
        BaseInfo baseInfo = visibleItems.get(position);
        if (baseInfo instanceof MediaItem) {
            return ((MediaItem) baseInfo).getMediaMeta();
        }
        return (MediaMeta) baseInfo;
    }

    public SparseBooleanArray getExpandedStates() {
        return expandedStates;
    }


    public BaseInfo getItem(int position) {
        return visibleItems.get(position);
    }

    public int getItemViewType(int position) {
        BaseInfo item = visibleItems.get(position);
        if (item instanceof MediaMeta) {
            return 1;
        } else if (isMoreItem(position, item)) {
            return 4;
        } else {
            return 2;
        }
    }

    public int getGroupLimit() {
        return groupLimit;
    }

    /**
     * Turns a visible position into an index in the reversed file list. It subtracts one per
     * earlier header, adds the hidden files of earlier collapsed groups, then subtracts the item's
     * own header. In removeItem's example, position 7 gives 7 - 1 + 6 - 1 = 11, and a header gives
     * the index just before its first file.
     */
    public int getMetaPosition(int position) {
        BaseInfo item = getItem(position);
        int metaNumber = -1;
        if (item instanceof MediaItem) {
            metaNumber = ((MediaItem) item).getMediaMeta().getMetaNumber();
        } else if (item instanceof MediaMeta) {
            metaNumber = ((MediaMeta) item).getMetaNumber();
        } else {
            return -1;
        }
        int pos = position;
        for (int i = 0; i < metaNumber; i++) {
            pos--;// skip the group header
            if (!expandedStates.get(i)) {
                int collapsedItemsPos = collapsedItems.get(i).size();
                pos = pos + collapsedItemsPos;
            }
        }
        return pos - 1;
    }

    /**
     * Sorts the caller's list in place from highest to lowest so each removal leaves lower
     * positions and stored header positions valid, then refreshes header positions once.
     */
    public void removeItems(List<Integer> itemPositions) {
        Collections.sort(itemPositions, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });

        for (int i = 0; i < itemPositions.size(); i++) {
            removeItem(itemPositions.get(i));
        }

        updatePositions();
    }

    public void setCloudFileContainer(CloudFileContainer cloudFileContainer) {
        this.cloudFileContainer = cloudFileContainer;
    }

    /**
     * Replaces the flags and rebuilds in limited mode at once, so the container and layer must
     * already be set.
     */
    public void setExpandedStates(SparseBooleanArray states) {
        expandedStates = states;
        rebuildWithLimit();
    }

    /**
     * Keeps the current flags only when the limit is unchanged and flags exist. Any other value,
     * or the first call, starts a fresh array with every group collapsed.
     */
    @Deprecated
    public void setGroupLimit(int limit) {
        if (groupLimit == limit && expandedStates != null) {
            return;
        }
        groupLimit = limit;
        expandedStates = new SparseBooleanArray();
    }

    public void setListener(MediaGroupListener listener) {
        this.listener = listener;
    }
}
