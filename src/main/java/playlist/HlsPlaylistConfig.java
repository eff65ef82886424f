/*
 * Holds an HLS playlist source, a LoadPolicy, a loader factory and a double that defaults to 3.5.
 * Each instance also gets its own empty chunk list and Uri-keyed map. lastUpdate starts at
 * -9223372036854775807, one above Long.MIN_VALUE.
 */
package playlist;

import android.net.Uri;

import androidx.media2.exoplayer.external.source.hls.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loading.LoadPolicy;

public final class HlsPlaylistConfig {
	public static final EventListener NO_OP = SingletonNoOp.instance;
	private final LoadPolicy clock;
	private final c_2 playlistSource;
	private final PlaylistLoaderFactory loader;
	private final double bandwidthFraction;
	private final List<Object> chunks;
	private final HashMap<Uri, Object> cache;
	private long lastUpdate;

	public HlsPlaylistConfig(c_2 playlistSource, LoadPolicy clock, PlaylistLoaderFactory loader) {
		this(playlistSource, clock, loader, 3.5);
	}

	public HlsPlaylistConfig(c_2 playlistSource, LoadPolicy clock, PlaylistLoaderFactory loader,
			double trackBlacklistMs) {
		this.playlistSource = playlistSource;
		this.loader = loader;
		this.clock = clock;
		bandwidthFraction = trackBlacklistMs;
		chunks = new ArrayList<>();
		cache = new HashMap<>();
		lastUpdate = -9223372036854775807L;
	}

}
