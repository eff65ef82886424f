/*
 * Groups independent enums, each of which maps its constants to fixed lowercase snake_case
 * strings. Most expose the string through getValue, while EntryPoint uses getAnalyticsName. Some
 * names repeat across enums, such as ALBUMS in Place and EntryPoint and FILES in ObjectType and
 * EntryPoint. These are still distinct types whose constants cannot be mixed.
 */
package vk.search.torlevan.cloud.analytics

object AnalyticsConstants {

    /**
     * getValue returns the string given to the constant, so OLD_SEARCH yields "old_search".
     */
    enum class Place(private val value: String) {
        SEARCH("search"), OLD_SEARCH("old_search"), ALBUMS("albums");

        fun getValue() = value
    }

    enum class Result(private val value: String) {
        SUCCESS("success"), DECLINE("decline");

        fun getValue() = value
    }

    /**
     * NONE is an ordinary constant with the string "none", not a null.
     */
    enum class ObjectType(private val value: String) {
        PEOPLE("people"), OBJECTS("objects"), ATTRACTIONS("attractions"), CATEGORIES("categories"), FILES("files"),
        DOCUMENT("document"), NONE("none");

        fun getValue() = value
    }

    /**
     * The string here is read through getAnalyticsName rather than getValue, so callers switching
     * between enums must use the right accessor.
     */
    enum class EntryPoint(private val analyticsName: String) {
        GALLERY("gallery"), ALBUMS("albums"), FILES("files"),
        DOCUMENTS("documents"), ALBUMS_PEOPLE("albums_people"),
        ALBUMS_OBJECTS("albums_objects"), ALBUMS_SEESIGHTS("albums_seesights");

        fun getAnalyticsName() = analyticsName
    }

    /**
     * Both strings are singular, so FOLDER yields "folder".
     */
    enum class TypePublic(private val value: String) {
        FOLDER("folder"), FILE("file");

        fun getValue() = value
    }

    /**
     * Multi-word constants keep their underscores in the string, so SEND_IN_APP yields
     * "send_in_app".
     */
    enum class SharingType(private val value: String) {
        COPY_LINK("copy_link"), SEND_IN_APP("send_in_app"), IN_FILE("in_file"), SEND_FILE("send_file");

        fun getValue() = value
    }

    enum class ActionPlace(private val value: String) {
        FILE_ACTIONS("file_actions"), FILE_ACTIONS_SAVE_IN("file_actions_save_in"), TOOLBAR("toolbar");

        fun getValue() = value
    }

    enum class ActionType(private val value: String) {
        COPY("copy"), MOVE("move"), DELETE("delete"), SHARING_SAVE("sharing_save");
    }

    enum class BannerType(private val value: String) {
        MEDIATEKA("mediateka"), AUTOLOAD("autoload"), PHOTO_LOAD("photo_load");

        fun getValue() = value
    }

    /**
     * NOT_LOAD yields "not_load", with an underscore.
     */
    enum class LoadResult(private val value: String) {
        LOAD("load"), NOT_LOAD("not_load");

        fun getValue() = value
    }

    /**
     * SEARCH_BY_OBJECTS yields "search_by_objects".
     */
    enum class EmptyState(private val value: String) {
        SEARCH_BY_NAME("search_by_name"), SEARCH_BY_OBJECTS("search_by_objects");

        fun getValue() = value
    }
}
