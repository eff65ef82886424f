package controls

/**
 * The gallery tab's controller type; GalleryFragment only declares a field of it (bare shape).
 */
class GalleryController
