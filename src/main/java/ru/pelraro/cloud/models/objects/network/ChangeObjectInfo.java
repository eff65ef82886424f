/*
 * Names object ids together with flags, an avatar, or both. Gson writes the avatar field under the
 * key "avatar_inode". Each constructor leaves unused fields null.
 */
package ru.pelraro.cloud.models.objects.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import model.AnalyseConfig;

public class ChangeObjectInfo implements Serializable, AnalyseConfig {
    /**
     * The caller's array is stored as the same reference, not copied.
     */
    private long[] ids;
    private ObjectFlags flags;
    @SerializedName("avatar_inode")
    private String avatar;

    public ChangeObjectInfo(long[] ids, String avatarHash) {
        this.ids = ids;
        // Gson leaves null fields out of its output by default, so this sends no flags.
        this.flags = null;
        this.avatar = avatarHash;
    }

    public ChangeObjectInfo(long[] ids, ObjectFlags flags, String avatar) {
        this.ids = ids;
        this.flags = flags;
        this.avatar = avatar;
    }

    public ChangeObjectInfo(long[] ids, ObjectFlags flags) {
        this.ids = ids;
        this.flags = flags;
        this.avatar = null;
    }

    public String getAvatar() {
        return avatar;
    }

    public ObjectFlags getFlags() {
        return flags;
    }

    public long[] getIds() {
        return ids;
    }
}
