package playlist;

/**
 * Implements PlaylistLoaderFactory and declares no members of its own.
 */
public final class NoOpPlaylistLoaderFactory implements PlaylistLoaderFactory {
}
