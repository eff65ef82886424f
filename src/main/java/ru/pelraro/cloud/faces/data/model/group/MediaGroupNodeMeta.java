/*
 * Gson-mapped description of one group: a name, content and group begin/end dates, a size, a
 * fingerprint and an array of ids under the JSON key "inodes". Each field has a plain getter and
 * setter with no checks, so any field may be null, or 0 for the size, when the JSON lacks its key.
 */
package ru.pelraro.cloud.faces.data.model.group;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class MediaGroupNodeMeta extends BaseInfo {

    @SerializedName("name")
    private String mName;

    @SerializedName("content_begin")
    private Date mContentBegin;
    @SerializedName("content_end")
    private Date mContentEnd;
    @SerializedName("group_begin")
    private Date mGroupBegin;
    @SerializedName("group_end")
    private Date mGroupEnd;

    @SerializedName("size")
    private int mSize;
    @SerializedName("fingerprint")
    private String mFingerprint;

    /**
     * Read from and written to the JSON key "inodes", not "node_ids".
     */
    @SerializedName("inodes")
    private String[] mNodeIds;

    public Date getContentBegin() {
        return mContentBegin;
    }

    public Date getContentEnd() {
        return mContentEnd;
    }

    public String getFingerprint() {
        return mFingerprint;
    }

    public Date getGroupBegin() {
        return mGroupBegin;
    }

    public Date getGroupEnd() {
        return mGroupEnd;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getNodeIds() {
        return mNodeIds;
    }

    /**
     * The count as given by the "size" key; nothing here ties it to the length of mNodeIds.
     */
    public int getSize() {
        return mSize;
    }

    public void setContentBegin(Date contentBegin) {
        mContentBegin = contentBegin;
    }

    public void setContentEnd(Date contentEnd) {
        mContentEnd = contentEnd;
    }

    public void setFingerprint(String fingerprint) {
        mFingerprint = fingerprint;
    }

    public void setGroupBegin(Date groupBegin) {
        mGroupBegin = groupBegin;
    }

    public void setGroupEnd(Date groupEnd) {
        mGroupEnd = groupEnd;
    }

    public void setName(String name) {
        mName = name;
    }
    public void setNodeIds(String[] nodeIds) {
        mNodeIds = nodeIds;
    }

    public void setSize(int size) {
        mSize = size;
    }

}
