/*
 * Describes a playlist to build as a type plus string arguments keyed by Key. Two instances are
 * equal when the type and the whole argument map match. The object travels through a Parcel as the
 * enum ordinal followed by the serialized map.
 */
package ru.pelraro.cloud.music.v2.playlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Objects;

public final class PlaylistArgs implements Parcelable {
    public enum Key {
        CLOUD_FOLDER,
        CLOUD_FILE,
        SORT_ORDER,
        LOCAL_FILE,
        FILTER_TYPE,
    }

    private final Playlist.Type type;
    private final EnumMap<Key, String> args;

    /**
     * Returns null when the key has no entry.
     */
    public String getArg(Key key) {
        return args.get(key);
    }

    public Playlist.Type getType() {
        return type;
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
        if (o == null || PlaylistArgs.class != o.getClass()) {
            return false;
        }
        PlaylistArgs that = (PlaylistArgs) o;
        // Equality needs the same type and the same map entries, so hashCode hashes those two
        // values as well.
        return type == that.type &&
                Objects.equals(args, that.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, args);
    }

    @NonNull
    @Override
    public String toString() {
        return "PlaylistArgs{" +
                "type=" + type +
                ", args=" + args +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Writes the ordinal, which the reader turns back into a type through values(). Reordering
        // Playlist.Type constants therefore changes what an existing parcel means.
        out.writeInt(type.ordinal());
        out.writeSerializable(args);
    }

    @SuppressWarnings("unchecked")
    PlaylistArgs(final Playlist.Type type, final EnumMap<Key, String> args) {
        this.type = type;
        this.args = args;
    }

    private PlaylistArgs(final Parcel in) {
        // Reads in the same order the writer uses: the type first, then the map.
        this.type = Playlist.Type.values()[in.readInt()];
        this.args = (EnumMap<Key, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<PlaylistArgs> CREATOR = new Parcelable.Creator<PlaylistArgs>() {
        @Override
        public PlaylistArgs createFromParcel(final Parcel in) {
            return new PlaylistArgs(in);
        }

        @Override
        public PlaylistArgs[] newArray(final int size) {
            return new PlaylistArgs[size];
        }
    };
}
