/*
 * Carries one chunk reply across a Parcel: the request it answers, the items it returned and a
 * playlist size. PlaylistChunkFetcher reads the items and compares getRequest's offset and length
 * with the ones it asked for.
 */
package ru.pelraro.cloud.music.v2.playlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class PlaylistHelper$Chunk$Response implements Parcelable {
    private final PlaylistHelper$Chunk$Request request;
    private final PlaylistItem[] items;
    private final int playlistSize;

    public PlaylistItem[] getItems() {
        return items;
    }

    public PlaylistHelper$Chunk$Request getRequest() {
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChunkResponse{" +
                "request=" + request +
                ", items=" + Arrays.toString(items) +
                ", playlistSize=" + playlistSize +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeParcelable(request, flags);
        // The item count is written first, because readTypedArray fills an array that must already
        // have that size.
        out.writeInt(items.length);
        out.writeTypedArray(items, flags);
        // The size follows the items and must be read last, in the same position in the parcel.
        out.writeInt(playlistSize);
    }

    PlaylistHelper$Chunk$Response(final PlaylistHelper$Chunk$Request request, final PlaylistItem[] items, final int playlistSize) {
        this.request = request;
        this.items = items;
        this.playlistSize = playlistSize;
    }

    private PlaylistHelper$Chunk$Response(Parcel in) {
        // The request's own class loader is passed so the nested parcelable can be created.
        this.request = in.readParcelable(PlaylistHelper$Chunk$Request.class.getClassLoader());
        // Allocates the array from the count written before the items. For example, a count of 3
        // gives three slots that readTypedArray fills through PlaylistItem.CREATOR.
        this.items = new PlaylistItem[in.readInt()];
        in.readTypedArray(this.items, PlaylistItem.CREATOR);
        this.playlistSize = in.readInt();
    }

    public static final Parcelable.Creator<PlaylistHelper$Chunk$Response> CREATOR = new Parcelable.Creator<PlaylistHelper$Chunk$Response>() {
        @Override
        public PlaylistHelper$Chunk$Response createFromParcel(final Parcel in) {
            return new PlaylistHelper$Chunk$Response(in);
        }

        @Override
        public PlaylistHelper$Chunk$Response[] newArray(final int size) {
            return new PlaylistHelper$Chunk$Response[size];
        }
    };
}
