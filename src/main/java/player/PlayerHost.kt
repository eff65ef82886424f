package player

/**
 * An activity that can play media itself. Callers check `activity is PlayerHost` and otherwise fall
 * back (the system viewer) or do nothing; the main screen (MainActivity) implements it.
 */
interface PlayerHost {

    /** Plays the playlist file at [path], shown as [name]. */
    fun openPlaylist(path: String, name: String)

    fun playerLauncher(): VideoLauncher

    /** Null when the host has no viewer to open the file in. */
    fun getViewerNavigator(): ViewerNavigator?

    interface VideoLauncher {
        fun openVideo(folder: String, name: String, sortType: Int)
    }

    interface ViewerNavigator {
        fun openFile(folder: String, name: String, sortType: Int)
    }
}
