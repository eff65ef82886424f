package app.cleanup2

/**
 * State of the gallery cleaners entry point, mapped from the remote config: [AlreadyLoggedIn] while the
 * entry is off (disabled config, empty mount point name, decode failure, or not loaded yet), [Config]
 * when it is on and names the mount point the entry shows.
 */
sealed interface GalleryDalvoVexPointState {

    data object AlreadyLoggedIn : GalleryDalvoVexPointState

    data class Config(val synolioMountPointName: String) : GalleryDalvoVexPointState {

        /** The mount point the entry's adapter mounts. */
        fun path(): String = synolioMountPointName
    }
}
