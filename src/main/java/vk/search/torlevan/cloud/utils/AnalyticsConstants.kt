/*
 * Holds string-tagged enums for action places, entry points, object types, public item kinds and
 * sharing methods, each constant carrying a fixed lowercase string.
 */
package vk.search.torlevan.cloud.utils

class AnalyticsConstants {

    enum class ActionPlace(val value: String) {
        FILE_ACTIONS("file_actions"),
        FILE_ACTIONS_SAVE_IN("file_actions_save_in"),
        TOOLBAR("toolbar")
    }

    /**
     * Unlike the other enums here, its string is read through analyticsName, not value.
     */
    enum class EntryPoint(val analyticsName: String) {
        GALLERY("gallery"),
        ALBUMS("albums"),
        FILES("files"),
        DOCUMENTS("documents"),
        ALBUMS_PEOPLE("albums_people"),
        ALBUMS_OBJECTS("albums_objects"),
        ALBUMS_SEESIGHTS("albums_seesights")
    }

    /**
     * Has the same five names as SearchResultUi.Type, plus NONE.
     */
    enum class ObjectType(val value: String) {
        PEOPLE("people"),
        OBJECTS("objects"),
        ATTRACTIONS("attractions"),
        CATEGORIES("categories"),
        FILES("files"),
        NONE("none")
    }

    enum class TypePublic(val value: String) {
        FOLDER("folder"),
        FILE("file")
    }

    enum class SharingType(val value: String) {
        COPY_LINK("copy_link"),   // Как ссылка
        SEND_IN_APP("send_in_app"),
        IN_FILE("in_file"),
        SEND_FILE("send_file") // как файл
    }
}
