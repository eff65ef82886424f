/*
 * Static helpers for music playback: they expose the extension arrays held by PlaylistFactory,
 * test a path for a flac suffix, and render a millisecond duration as m:ss or h:mm:ss text.
 */
package ru.pelraro.cloud.music.v2.util;

import java.util.Formatter;
import java.util.Locale;

import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;

/**
 * Utility helpers for audio playback (formatting, extension checks).
 */
public final class MusicUtils {

    private MusicUtils() {}

    public static String[] getAudioExtensions() {
        return PlaylistFactory.AUDIO_EXTENSIONS;
    }

    /**
     * Returns PlaylistFactory.PLAYLIST_EXTENSIONS rather than a second set of audio extensions.
     */
    public static String[] getExtraAudioExtensions() {
        return PlaylistFactory.PLAYLIST_EXTENSIONS;
    }

    public static boolean isLosslessFile(String path) {
        // The match is on the suffix with case folding, so "x.FLAC" and "x.flac" both return true.
        return path.toLowerCase(Locale.ROOT).endsWith("flac");
    }

    /**
     * Truncates to whole seconds, then picks a pattern by whether the value is under an hour,
     * formatting digits in the default locale. Example: 125000 ms gives 125 s, and "%2$d:%5$02d"
     * takes argument 2 (total minutes, 2) and argument 5 (seconds in the minute, 5) to print 2:05.
     * 3725000 ms gives 3725 s, and the hour pattern prints 1:02:05.
     */
    public static String formatDuration(final long durationMs) {
        long duration = durationMs / 1000;
        String displayDuration;
        if (duration < 3600) {
            displayDuration = "%2$d:%5$02d";
        } else {
            displayDuration = "%1$d:%3$02d:%5$02d";
        }
        StringBuilder sFormatBuilder = new StringBuilder();
        Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());
        sFormatBuilder.setLength(0);
        final Object[] timeArgs = {
                duration / 3600,
                duration / 60,
                (duration / 60) % 60,
                duration,
                duration % 60
        };
        return sFormatter.format(displayDuration, timeArgs).toString();
    }
}
