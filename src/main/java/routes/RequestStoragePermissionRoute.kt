package routes

/**
 * Route of the storage permission request screen; its toString() ("RequestStoragePermissionRoute") is
 * the route.
 */
internal data object RequestStoragePermissionRoute
