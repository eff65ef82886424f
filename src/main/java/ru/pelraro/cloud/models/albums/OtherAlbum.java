/*
 * Extends the deprecated Album with a thumbnail, a shared flag and a cover name, all replaceable
 * through setters; every instance gets id 0 because the constructor goes through Album's id-less
 * constructor.
 */
package ru.pelraro.cloud.models.albums;

@Deprecated
public class OtherAlbum extends Album {
    private byte[] thumbnail;
    private boolean shared;
    private String coverName;

    public OtherAlbum(int order, String name, int priority, byte[] thumbnail, String cover, boolean shared) {
        super(order, name, priority);
        this.thumbnail = thumbnail;
        this.shared = shared;
        this.coverName = cover;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
