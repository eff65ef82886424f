package ru.pelraro.cloud.music.v2.playlist;

import java.util.Locale;

/**
 * Static helpers of the audio player for file types: which extensions play as audio and which
 * are playlists (the same lists as app.mime.MimeTypes).
 */
public final class PlaylistFactory {

    public static final String[] AUDIO_EXTENSIONS = {
            "mp3", "flac", "m4a", "m4b", "wav", "ogg", "m4p", "m4r", "aac", "wma", "opus", "oga"
    };

    public static final String[] PLAYLIST_EXTENSIONS = {"cue", "m3u", "m3u8", "pls"};

    private PlaylistFactory() {
    }

    /** True for a playlist extension (no dot), in any case. */
    public static boolean isPlaylistType(String extension) {
        if (extension == null) return false;
        String ext = extension.toLowerCase(Locale.ROOT);
        for (String playlistExtension : PLAYLIST_EXTENSIONS) {
            if (playlistExtension.equals(ext)) return true;
        }
        return false;
    }

    /** True when the file name or path ends in a playlist extension. */
    public static boolean isPlaylistFile(String path) {
        if (path == null) return false;
        int dot = path.lastIndexOf('.');
        return dot >= 0 && isPlaylistType(path.substring(dot + 1));
    }

    /** A request for length items from offset of the playlist whose identity hash is playlistId. */
    public static PlaylistHelper$Chunk$Request createRequest(int playlistId, int offset, int length) {
        return new PlaylistHelper$Chunk$Request(playlistId, offset, length);
    }

    public static PlaylistHelper$Chunk$Response createResponse(PlaylistHelper$Chunk$Request request, PlaylistItem[] items, int playlistSize) {
        return new PlaylistHelper$Chunk$Response(request, items, playlistSize);
    }

    /**
     * Null when the request can be answered from playlist: it must exist, be the playlist the
     * request was made for (its identity hash) and contain the offset.
     */
    public static Throwable validateRequest(Playlist playlist, PlaylistHelper$Chunk$Request request) {
        if (playlist == null) {
            return new IllegalStateException("No playlist for " + request);
        }
        if (playlist.getIdentityHash() != request.getId()) {
            return new IllegalStateException("Playlist " + playlist.getIdentityHash() + " does not match " + request);
        }
        if (request.getOffset() < 0 || request.getLength() < 0 || request.getOffset() > playlist.getSize()) {
            return new IndexOutOfBoundsException("Playlist size " + playlist.getSize() + ", " + request);
        }
        return null;
    }

    /** The requested items, cut at the playlist's end. */
    public static PlaylistItem[] getItemsChunk(Playlist playlist, PlaylistHelper$Chunk$Request request) {
        int end = Math.min(request.getOffset() + request.getLength(), playlist.getSize());
        PlaylistItem[] items = new PlaylistItem[Math.max(0, end - request.getOffset())];
        for (int i = 0; i < items.length; i++) {
            items[i] = playlist.getItem(request.getOffset() + i);
        }
        return items;
    }
}
