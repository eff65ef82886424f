package media2

/**
 * Named routes of the media picker's nav graph (app/navigation2 NavGraph) beside MediaItemsPaths' media route: the folder
 * screen, its start destination, registered and started under the same `FOLDER_SCREEN.toString()`.
 */
enum class NavRoutes {
    FOLDER_SCREEN,
}
