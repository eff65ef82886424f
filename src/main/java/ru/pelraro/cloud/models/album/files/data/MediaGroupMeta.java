/*
 * Plain data for one group header: its date, file count, titles, layer and a free tag, each set
 * and read through accessors with no checks.
 */
package ru.pelraro.cloud.models.album.files.data;

import java.util.Date;

import ru.pelraro.cloud.lmdb.GalleryLayer;
import ru.pelraro.cloud.models.faces.BaseInfo;

public class MediaGroupMeta extends BaseInfo {

    /**
     * Date of the first file placed in the group while building.
     */
    private Date mDate;
    private GalleryLayer mDateLevel;
    /**
     * Number of files in the group. AlbumGrouper keeps it in step as files are added or removed,
     * and MediaMeta.getSize reads it.
     */
    private int mSize;
    private String mSubTitle;
    private Object mTag;
    private String mTitle;

    public Date getDate() {
        return mDate;
    }

    public GalleryLayer getDateLevel() {
        return mDateLevel;
    }

    public int getSize() {
        return mSize;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public Object getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public void setDateLevel(GalleryLayer dateLevel) {
        mDateLevel = dateLevel;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
