/*
 * Identifies one chunk request by id, offset and length and carries it through a Parcel.
 * PlaylistChunkFetcher matches replies to its calls by offset and length only, not by id.
 */
package ru.pelraro.cloud.music.v2.playlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class PlaylistHelper$Chunk$Request implements Parcelable {
    private final int id;
    private final int offset;
    private final int length;

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChunkRequest{" +
                "id=" + id +
                ", offset=" + offset +
                ", length=" + length +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The order here (id, offset, length) must match the reading constructor below, or the
        // fields swap values.
        out.writeInt(id);
        out.writeInt(offset);
        out.writeInt(length);
    }

    /**
     * Package-private, so only code in this package creates requests.
     */
    PlaylistHelper$Chunk$Request(final int id, final int offset, final int length) {
        this.id = id;
        this.offset = offset;
        this.length = length;
    }

    private PlaylistHelper$Chunk$Request(final Parcel in) {
        this.id = in.readInt();
        this.offset = in.readInt();
        this.length = in.readInt();
    }

    public static final Parcelable.Creator<PlaylistHelper$Chunk$Request> CREATOR = new Parcelable.Creator<PlaylistHelper$Chunk$Request>() {
        @Override
        public PlaylistHelper$Chunk$Request createFromParcel(final Parcel in) {
            return new PlaylistHelper$Chunk$Request(in);
        }

        @Override
        public PlaylistHelper$Chunk$Request[] newArray(final int size) {
            return new PlaylistHelper$Chunk$Request[size];
        }
    };
}
