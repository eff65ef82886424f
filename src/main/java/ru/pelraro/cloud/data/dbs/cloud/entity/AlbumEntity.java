/*
 * Mutable holder for an album record built on BaseInfo. Plain getters and setters cover an id,
 * avatar id, item count, name, SHA-1 bytes, node id, numeric type and video flag, with no
 * validation and no derived state.
 */
package ru.pelraro.cloud.data.dbs.cloud.entity;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class AlbumEntity extends BaseInfo {

    /**
     * Stays 0 until setId assigns a value.
     */
    private long id = 0;
    private String avatarId;
    private int count;
    private String name;
    private byte[] sha1;
    private String nodeId;
    private int type;
    private boolean isVideo;

    public String getAvatarId() {
        return avatarId;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public boolean getIsVideo() { return isVideo; }

    public String getName() {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this entity's hash bytes.
     */
    public byte[] getSha1() {
        return sha1;
    }

    public int getType() {
        return type;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsVideo(boolean isVideo) { this.isVideo = isVideo; }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Stores the caller's array reference, not a copy.
     */
    public void setSha1(byte[] sha1) {
        this.sha1 = sha1;
    }

    public void setType(int type) {
        this.type = type;
    }
}
