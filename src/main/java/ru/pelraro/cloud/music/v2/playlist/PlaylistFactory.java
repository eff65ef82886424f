package ru.pelraro.cloud.music.v2.playlist;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.File;
import java.util.EnumMap;
import java.util.Locale;

import auth3.AuthService2;
import auth3.ServiceRegistry;
import res.StringIds;
import ru.pelraro.cloud.data.providers.FileProviderX;
import ru.pelraro.cloud.utils.UserAgentProvider;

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

    /** Arguments for a playlist of the files of a cloud folder, filtered by type and in the given sort order. */
    public static PlaylistArgs createCloudFolderArgs(String folderHash, String filterType, int sortType) {
        EnumMap<PlaylistArgs.Key, String> args = new EnumMap<>(PlaylistArgs.Key.class);
        args.put(PlaylistArgs.Key.CLOUD_FOLDER, folderHash);
        args.put(PlaylistArgs.Key.FILTER_TYPE, filterType);
        args.put(PlaylistArgs.Key.SORT_ORDER, String.valueOf(sortType));
        return new PlaylistArgs(Playlist.Type.CLOUD_FOLDER, args);
    }

    /** The app's public cache folder, where files that play without the server are kept. */
    public static File getPublicCacheDir(Context context, String name) {
        return FileProviderX.getPublicCacheDir(context);
    }

    /** A file URL for the file name in dir. */
    public static String getStreamUrl(File dir, String name) {
        return Uri.fromFile(new File(dir, name)).toString();
    }

    /** The signed-in user's access token as the app's network layer holds it; null when there is none. */
    public static String getAuthToken(Context context, UserAgentProvider userAgentProvider) {
        AuthService2 authService = ServiceRegistry.INSTANCE.getAuthService();
        return authService != null ? authService.getAccessToken() : null;
    }

    /**
     * HLS playlist URL of the file on the app's stream server (the address ServerEndpoints.streamUrl
     * is made of), in the form the video player's auto playlist uses: "0p" + the encoded path +
     * ".m3u8", with the token as video_token.
     */
    public static String buildHlsUrl(Context context, String name, String authToken, UserAgentProvider userAgentProvider) {
        String base = context.getString(StringIds.serverScheme) + "://" + context.getString(StringIds.streamHost) + "/";
        String path = name.startsWith("/") ? name.substring(1) : name;
        return base + "0p/" + Uri.encode(path) + ".m3u8?video_token=" + (authToken != null ? authToken : "");
    }

    /**
     * One source playing the playlist's items in order, each from its URI, fetched with the app's
     * User-Agent. Item i of the playlist is window i of the source.
     */
    public static MediaSource createMediaSource(Context context, Playlist playlist, UserAgentProvider userAgentProvider) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgentProvider.getUserAgent());
        DefaultMediaSourceFactory sourceFactory =
                new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory));
        ConcatenatingMediaSource source = new ConcatenatingMediaSource();
        int size = playlist != null ? playlist.getSize() : 0;
        for (int i = 0; i < size; i++) {
            PlaylistItem item = playlist.getItem(i);
            String uri = item.getValue(PlaylistItem.Key.URI);
            MediaItem mediaItem = new MediaItem.Builder()
                    .setMediaId(String.valueOf(item.getValue(PlaylistItem.Key.ID)))
                    .setUri(uri != null ? Uri.parse(uri) : Uri.EMPTY)
                    .build();
            source.addMediaSource(sourceFactory.createMediaSource(mediaItem));
        }
        return source;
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
