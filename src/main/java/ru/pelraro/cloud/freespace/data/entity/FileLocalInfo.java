/*
 * Mutable record of one local file: its id, media and task ids, name, SHA-1 bytes, size, state,
 * modification time and a video flag, each with a plain getter and setter. Only id is boxed, so it
 * alone can be null before it is assigned. The primitive fields start at zero or false.
 */
package ru.pelraro.cloud.freespace.data.entity;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class FileLocalInfo extends BaseInfo {
    /**
     * Boxed, so null means no id has been assigned yet.
     */
    private Long   id;
    private long   mediaId;
    private String name;
    private byte[] sha1;
    private long   size;
    private int    state;
    private long   taskId;
    private long   timeModification;

    private boolean isVideo;

    public Long getId() {
        return this.id;
    }

    public long getMediaId() {
        return this.mediaId;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this record's hash.
     */
    public byte[] getSha1() {
        return this.sha1;
    }

    public long getSize() {
        return this.size;
    }

    public int getState() {
        return this.state;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public long getTimeModification() {
        return this.timeModification;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through getSha1.
     */
    public void setSha1(byte[] sha1) {
        this.sha1 = sha1;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTimeModification(long timeModification) {
        this.timeModification = timeModification;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
