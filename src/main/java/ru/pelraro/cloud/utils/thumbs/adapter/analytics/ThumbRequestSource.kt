/*
 * Lists the places a thumbnail request can come from, each paired with a lowercase string sent as
 * its origin. GalleryThumbLoader passes GALLERY's string to ThumbBind.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.analytics

/**
 * Code that compares by string must use origin, because some strings differ from the constant
 * names.
 */
enum class ThumbRequestSource constructor(val origin: String) {
    VIEWER_STATIC("viewer_static"),
    VIEWER_IMAGE("viewer_image"),
    VIEWER_DOC("viewer_doc"),
    GALLERY("gallery"),
    /**
     * The string here is "cta", not "fab_cta".
     */
    FAB_CTA("cta"),
    COLLAGE_PUZZLE("collage_puzzle"),
    DOCUMENT_ALBUM("document_album"),
    DOCUMENT_LIST("document_list"),
    DOCUMENT_SEARCH("document_search"),
    GEO_SCREEN("geo_screen"),
    GEO_MAP("geo_map"),
    DEEPLINK_AVATAR("deeplink_avatar"),
    DEEPLINK("deeplink"),
    PEOPLE("people"),
    ALBUM_SCREEN("album_screen"),
    FACE_DETAILS("face_details"),
    FACE_DETAILS_HEADER("face_details_header"),
    FACE_VIEWER("face_viewer"),
    FILES("files"),
    FILE_DETAILS("file_details"),
    FOLDER_DETAILS("folder_details"),
    RECYCLER_BIN("recycler_bin"),
    PUSH("push"),
    AUTH("auth"),
    SHARING("sharing"),
    MELRALOR_GRID("melralor_grid"),
    MELRALOR_DELETE_GRID("melralor_delete_grid"),
    COLLAGE_EDIT("collage_edit"),
    ATTRACTION_HEADER("attraction_header"),
    ATTRACTION("attraction"),
    OBJECTS("objects"),
    OBJECTS_HEADER("objects_header"),
    SEARCH("search"),
    STORY_PUSH("story_push"),
    STORIES("stories"),
    UPLOADS("uploads"),
    MENU("menu"),
    TOOLBAR("toolbar"),
    UNKNOWN("unknown");
}
