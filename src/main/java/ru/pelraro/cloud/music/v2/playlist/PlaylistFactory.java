package ru.pelraro.cloud.music.v2.playlist;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import auth3.AuthService2;
import auth3.ServiceRegistry;
import ru.pelraro.cloud.settings.ServerUrls;
import ru.pelraro.cloud.data.providers.FileProviderX;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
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

    /** Arguments for the playlist of one cloud file, filtered by type. */
    public static PlaylistArgs createCloudFileArgs(String fileHash, String filterType) {
        EnumMap<PlaylistArgs.Key, String> args = new EnumMap<>(PlaylistArgs.Key.class);
        args.put(PlaylistArgs.Key.CLOUD_FILE, fileHash);
        args.put(PlaylistArgs.Key.FILTER_TYPE, filterType);
        return new PlaylistArgs(typeOf(fileHash), args);
    }

    /** Arguments for the playlist of one cloud file whose copy was downloaded to localFile. */
    public static PlaylistArgs createLocalFileArgs(String cloudPath, String localFile) {
        EnumMap<PlaylistArgs.Key, String> args = new EnumMap<>(PlaylistArgs.Key.class);
        args.put(PlaylistArgs.Key.CLOUD_FILE, cloudPath);
        args.put(PlaylistArgs.Key.LOCAL_FILE, localFile);
        return new PlaylistArgs(typeOf(cloudPath), args);
    }

    /** The playlist format of a playlist file's extension; any other file is a list of cloud files. */
    private static Playlist.Type typeOf(String path) {
        int dot = path != null ? path.lastIndexOf('.') : -1;
        String ext = dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "cue":
                return Playlist.Type.CUE;
            case "m3u":
                return Playlist.Type.M3U;
            case "m3u8":
                return Playlist.Type.M3U8;
            case "pls":
                return Playlist.Type.PLS;
            default:
                return Playlist.Type.CLOUD_FOLDER;
        }
    }

    /**
     * The playlist the arguments describe; reads the disk, so it runs on the worker thread.
     * Folder arguments: the folder's audio files as the local file tree lists them, by name.
     * File arguments: the file itself, or for a playlist file (cue, m3u, m3u8, pls) the entries
     * its local copy names, each relative to the playlist's cloud folder unless it is a URL.
     * Item i has ID i, NAME the file name and URI the local copy when one is given, else the
     * address the audio page plays (lossless files from the public cache, others over HLS).
     */
    public static Playlist loadPlaylist(Context context, PlaylistArgs args, UserAgentProvider userAgentProvider) {
        List<String> entries = new ArrayList<>();
        String folder = args.getArg(PlaylistArgs.Key.CLOUD_FOLDER);
        String cloudFile = args.getArg(PlaylistArgs.Key.CLOUD_FILE);
        String localFile = args.getArg(PlaylistArgs.Key.LOCAL_FILE);
        String location;
        if (folder != null) {
            location = folder;
            Uri uri = CloudFilesTreeProvider.FOLDER_CONTENT_URI.buildUpon().appendEncodedPath(Uri.encode(folder.toLowerCase())).build();
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"name"}, "isfolder=?",
                    new String[]{"0"}, "nameLowcase ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (name != null && isAudioFile(name)) {
                        entries.add(joinPath(folder, name));
                    }
                }
            }
        } else {
            location = cloudFile;
            if (localFile != null && isPlaylistFile(cloudFile)) {
                String parent = cloudFile.substring(0, Math.max(0, cloudFile.lastIndexOf('/')));
                for (String entry : readPlaylistEntries(localFile, args.getType())) {
                    entries.add(entry.contains("://") ? entry : joinPath(parent, entry));
                }
                localFile = null;
            } else if (cloudFile != null) {
                entries.add(cloudFile);
            }
        }
        String token = null;
        PlaylistItem[] items = new PlaylistItem[entries.size()];
        PlaylistItem.Builder builder = new PlaylistItem.Builder();
        for (int i = 0; i < items.length; i++) {
            String path = entries.get(i);
            String name = path.substring(path.lastIndexOf('/') + 1);
            String uri;
            if (localFile != null) {
                uri = Uri.fromFile(new File(localFile)).toString();
            } else if (path.contains("://")) {
                uri = path;
            } else if (MusicUtils.isLosslessFile(name)) {
                uri = getStreamUrl(getPublicCacheDir(context, name), name);
            } else {
                if (token == null) {
                    token = getAuthToken(context, null);
                }
                uri = buildHlsUrl(context, path, token, userAgentProvider);
            }
            builder.clear();
            builder.put(PlaylistItem.Key.ID, String.valueOf(i));
            builder.put(PlaylistItem.Key.NAME, name);
            builder.put(PlaylistItem.Key.URI, uri);
            items[i] = builder.build();
        }
        String title = location != null ? location.substring(location.lastIndexOf('/') + 1) : null;
        return new Playlist(args.getType(), items, location, title);
    }

    private static boolean isAudioFile(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        for (String audioExtension : AUDIO_EXTENSIONS) {
            if (audioExtension.equals(ext)) return true;
        }
        return false;
    }

    private static String joinPath(String folder, String name) {
        return folder.endsWith("/") ? folder + name : folder + "/" + name;
    }

    /**
     * The file names a playlist file lists: m3u / m3u8 every line that is not a comment, pls the
     * values of its FileN entries, cue the names of its FILE lines. Unreadable files list nothing.
     */
    private static List<String> readPlaylistEntries(String localFile, Playlist.Type type) {
        List<String> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(localFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (type == Playlist.Type.PLS) {
                    int eq = line.indexOf('=');
                    if (line.regionMatches(true, 0, "File", 0, 4) && eq > 4) {
                        entries.add(line.substring(eq + 1).trim());
                    }
                } else if (type == Playlist.Type.CUE) {
                    if (line.regionMatches(true, 0, "FILE ", 0, 5)) {
                        String rest = line.substring(5).trim();
                        int open = rest.indexOf('"');
                        int close = open >= 0 ? rest.indexOf('"', open + 1) : -1;
                        entries.add(close > open ? rest.substring(open + 1, close) : rest.split("\\s+")[0]);
                    }
                } else if (!line.startsWith("#")) {
                    entries.add(line);
                }
            }
        } catch (IOException e) {
            return entries;
        }
        return entries;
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
     * HLS playlist URL of the file on the app's stream server (the video host the dispatcher hands
     * out, as the video player's requests use it), in the form the video player's auto playlist
     * uses: "0p" + the encoded path + ".m3u8", with the token as video_token.
     */
    public static String buildHlsUrl(Context context, String name, String authToken, UserAgentProvider userAgentProvider) {
        String base;
        try {
            base = ServerUrls.getVideoUrl(userAgentProvider);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
