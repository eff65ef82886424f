/*
 * Holds one playlist's items together with its type, location and title, plus a current position
 * that can be changed. identityHash is taken once, from System.identityHashCode, when the object
 * is constructed.
 */
package ru.pelraro.cloud.music.v2.playlist;

public final class Playlist {
    public enum Type {
        CLOUD_FOLDER, CUE, M3U, M3U8, PLS
    }

    private final Type type;
    private final PlaylistItem[] items;
    private final int identityHash;
    private final String location;
    private final String title;

    /**
     * Starts at 0 and is set without any check against getSize.
     */
    private int position = 0;

    Playlist(Type type, PlaylistItem[] items, String location, String title) {
        this.type = type;
        this.items = items;
        this.location = location;
        this.title = title;
        this.identityHash = System.identityHashCode(this);
    }

    protected String getLocation() {
        return location;
    }

    public int getIdentityHash() {
        return identityHash;
    }

    public PlaylistItem getItem(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getSize() - 1.
        return items[index];
    }

    protected PlaylistItem[] getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return items.length;
    }

    public Type getType() {
        return type;
    }

    public void setPosition(final int position) {
        this.position = position;
    }
}
