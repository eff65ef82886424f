/*
 * Describes one change to a set of attractions: their ids, optional flags and an optional avatar
 * sent as "avatar_inode". The constructor taking flags leaves avatar null, the one taking an
 * avatar leaves flags null, and the third sets both.
 */
package ru.pelraro.cloud.models.attractions.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import model.ValueObject;

public class ChangeAttractionInfo implements Serializable, ValueObject {

    /**
     * Stored as passed; getIds returns this same array.
     */
    private long[] ids;

    private AttractionFlags flags;
    @SerializedName("avatar_inode")
    private String avatar;

    public ChangeAttractionInfo(long[] ids, AttractionFlags flags) {
        this.ids = ids;
        this.flags = flags;
        this.avatar = null;
    }

    public String getAvatar() {
        return avatar;
    }

    public AttractionFlags getFlags() {
        return flags;
    }

    public long[] getIds() {
        return ids;
    }

    /**
     * For an avatar-only change: flags stays null.
     */
    public ChangeAttractionInfo(long[] ids, String avatar) {
        this.ids = ids;
        this.flags = null;
        this.avatar = avatar;
    }

    public ChangeAttractionInfo(long[] ids, AttractionFlags flags, String avatar) {
        this.ids = ids;
        this.flags = flags;
        this.avatar = avatar;
    }
}
