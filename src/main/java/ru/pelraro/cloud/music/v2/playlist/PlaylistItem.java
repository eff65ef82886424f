/*
 * Represents one playlist entry as a map from Key to string values. The entry is built through
 * Builder, compared by map contents and sent across a Parcel as the serialized map. It has no
 * setters, so after build an item's values come only from the builder's map at that moment.
 */
package ru.pelraro.cloud.music.v2.playlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Objects;

public final class PlaylistItem implements Parcelable {
    /**
     * One builder can be reused: put values, build, clear and fill again.
     */
    public static final class Builder {
        private final EnumMap<Key, String> meta = new EnumMap<>(Key.class);

        public PlaylistItem build() {
            // Builds from a clone of the map, so later put or clear calls on the builder leave
            // items already built unchanged.
            return new PlaylistItem(meta.clone());
        }

        public String getValue(final Key key) {
            return meta.get(key);
        }

        public boolean hasKey(final Key key) {
            return meta.containsKey(key);
        }

        public void clear() {
            meta.clear();
        }

        public void put(final Key key, final String value) {
            meta.put(key, value);
        }
    }

    public enum Key {
        ID, URI, NAME, START_TIME
    }

    private final EnumMap<Key, String> meta;

    /**
     * Returns null for a key that was never put.
     */
    public String getValue(final Key key) {
        return meta.get(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PlaylistItem.class != o.getClass()) {
            return false;
        }
        PlaylistItem that = (PlaylistItem) o;
        // Items are equal when their maps hold the same keys and values, for example the same ID,
        // URI, NAME and START_TIME.
        return Objects.equals(meta, that.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(meta);
    }

    @NonNull
    @Override
    public String toString() {
        return "PlaylistItem{" +
                "meta=" + meta +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The whole map is written as one serializable value, and the Parcel constructor reads it
        // back the same way.
        out.writeSerializable(meta);
    }

    @SuppressWarnings("unchecked")
    private PlaylistItem(final EnumMap<Key, String> meta) {
        this.meta = meta;
    }

    private PlaylistItem(final Parcel in) {
        this.meta = (EnumMap<Key, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<PlaylistItem> CREATOR = new Parcelable.Creator<PlaylistItem>() {
        @Override
        public PlaylistItem createFromParcel(final Parcel in) {
            return new PlaylistItem(in);
        }

        @Override
        public PlaylistItem[] newArray(final int size) {
            return new PlaylistItem[size];
        }
    };
}
