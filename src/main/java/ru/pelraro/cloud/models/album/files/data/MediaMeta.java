/*
 * Header entry for one group in AlbumGrouper's flat list. It holds its index in that list, its
 * group number, the visible limit and the expanded flag, and takes its size from the wrapped
 * MediaGroupMeta.
 */
package ru.pelraro.cloud.models.album.files.data;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class MediaMeta extends BaseInfo {
    private MediaGroupMeta mMeta;
    /**
     * Index of this header in the visible list; AlbumGrouper.updatePositions rewrites it after
     * removals.
     */
    private int mPosition;
    /**
     * Group number, which AlbumGrouper uses as the key into expandedStates and collapsedItems.
     */
    private int mMetaNumber;
    private int mLimit;
    private boolean mExpanded;
    private boolean mIsNoMeta;

    public MediaMeta(int position, MediaGroupMeta meta, int metaNumber, boolean isExpanded) {
        mPosition = position;
        mMeta = meta;
        mMetaNumber = metaNumber;
        mExpanded = isExpanded;
    }

    public int getLimit() {
        return mLimit;
    }

    public MediaGroupMeta getMeta() {
        return mMeta;
    }

    public int getMetaNumber() {
        return mMetaNumber;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Reads the count stored in the wrapped MediaGroupMeta, so the constructor must have been
     * given a non-null one.
     */
    public int getSize() {
        return mMeta.getSize();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isNoMeta() {
        return mIsNoMeta;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setMetaNumber(int metaNumber) {
        mMetaNumber = metaNumber;
    }

    public void setNoMeta(boolean noMeta) {
        mIsNoMeta = noMeta;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
