package ru.pelraro.cloud.feature.search.torlevan

import java.util.UUID
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.SHA1
import vk.search.torlevan.cloud.analytics.AnalyticsConstants

/**
 * Builds analytics parameter maps for album search actions and passes them to
 * SearchAnalyticsHolder; one showId is shared by every event until resetShowId is called.
 */
object TorleVanFacade {

    /**
     * Process-wide identifier tying events to one show; it starts as a random UUID when the object
     * is first used.
     */
    private var showId = UUID.randomUUID().toString()

    /**
     * Call when a new show begins so later events carry a fresh UUID instead of the previous one.
     */
    fun resetShowId() {
        showId = UUID.randomUUID().toString()
    }

    /**
     * File-specific fields are filled only for a one-item list; for empty or multi-item lists this
     * gives null, and the fields below become the text "null" through toString on a null receiver.
     */
    private fun <T> List<T>.firstIfSingle(): T? {
        return if (this.size == 1) this.first() else null
    }

    /**
     * Действие: При нажатии на «Выбрать объект»
     * **Параметры:**
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     * - Показ ПСИ (show_id)
     */
    fun trackClickOnSelectObjectPhotos(entryPoint: String) {
        SearchAnalyticsHolder.sendClickOnSelectObjectPhotos(
            mapOf(
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId
            )
        )
    }

    /**
     * Действие: При нажатии на кнопку вызова списка действий
     * **Параметры:**
     * - Количество объектов
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackShowMoreActionsClick(countObjects: Long, actionPlace: String, entryPoint: String) {
        SearchAnalyticsHolder.sendClickInShowMoreActions(
            mapOf(
                "count_objects" to countObjects.toString(),
                "action_place" to actionPlace,
                "entry_point" to entryPoint,
                "place" to AnalyticsConstants.Place.ALBUMS.getValue()
            )
        )
    }

    /**
     * Действие: При нажатии на «Копировать» ПСИ
     * **Параметры:**
     * - Тип объекта
     * - Количество объектов
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackCopyObjectFiles(files: List<CloudFile>, entryPoint: String) {
        // With two files, file_name and extension are sent as "null" while count_objects is "2".
        val file = files.firstIfSingle()
        SearchAnalyticsHolder.sendCopyObjectFiles(
            mapOf(
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId,
                "type_object" to "file",
                "file_name" to file?.name.toString(),
                "count_objects" to files.size.toString(),
                "extension" to file?.fileExtension.toString()
            )
        )
    }

    /**
     * Действие: После создания коллажа из объектов
     * **Параметры:**
     * - Количество объектов
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackCreateObjectCollage(entryPoint: String, actionPlace: String, files: List<CloudFile> = listOf()) {
        // Defaults to an empty list, which sends count_objects "0" and object_id built from a null
        // data value.
        val file = files.firstIfSingle()
        SearchAnalyticsHolder.sendCreateObjectCollage(
            mapOf(
                "action_place" to actionPlace,
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId,
                "object_id" to SHA1.SHA1toHEXString(file?.data),
                "type_object" to "file",
                "file_name" to file?.name.toString(),
                "count_objects" to files.size.toString(),
                "extension" to file?.fileExtension.toString()
            )
        )
    }

    /**
     * Действие: При нажатии на «Удалить» ПСИ
     * **Параметры:**
     * - Тип объекта
     * - Количество объектов
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackDeleteObjectFiles(files: List<CloudFile>, entryPoint: String) {
        val file = files.firstIfSingle()
        SearchAnalyticsHolder.sendDeleteObjectFiles(
            mapOf(
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId,
                "type_object" to "file",
                "file_name" to file?.name.toString(),
                "count_objects" to files.size.toString(),
                "extension" to file?.fileExtension.toString()
            )
        )
    }

    /**
     * Действие: При нажатии на «Редактировать» ПСИ
     * **Параметры:**
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackEditObjectCollage(entryPoint: String) {
        SearchAnalyticsHolder.sendEditObjectCollage(
            mapOf(
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId
            )
        )
    }

    /**
     * Действие: При выборе фотографий
     * **Параметры:**
     * - Количество объектов
     * - Стартовая (точка входа)
     * - Место действия: ALBUMS
     * - size
     * - extension
     * - mtime
     * - id_file
     */
    fun trackSelectObjectPhotos(countObjects: Int, entryPoint: String, files: List<CloudFile> = listOf()) {
        val file = files.firstIfSingle()
        SearchAnalyticsHolder.sendSelectObjectPhotos(
            mapOf(
                "count_objects" to files.size.toString(),
                "entry_point" to entryPoint,
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "show_id" to showId,
                "count_objects" to countObjects.toString(),
                "size" to file?.size.toString(),
                "extension" to file?.fileExtension.toString(),
                "mtime" to file?.date.toString(),
                "id_file" to file?.hash.toString()
            )
        )
    }

    fun onMoveFiles(files: List<CloudFile>, entryPoint: String) {
    }

    fun onSaveFiles(countObjects: Int, entryPoint: String, files: List<CloudFile>) {
    }

    /**
     * Действие: При нажатии на «Поделиться» ПСИ
     * **Параметры:**
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackShareObjectCollage(entryPoint: String) {
        SearchAnalyticsHolder.sendShareObjectCollage(
            mapOf(
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId
            )
        )
    }

    /**
     * Действие: При выборе действия «поделиться» в ПСИ
     * **Параметры:**
     * - Тип объекта
     * - Количество объектов
     * - Место действия: ALBUMS
     * - Стартовая (точка входа)
     */
    fun trackPublicLinkSharing(countObjects: Long, entryPoint: String, files: List<CloudFile>) {
        // count_objects comes from the caller's countObjects, so it may differ from files.size;
        // action_place is always TOOLBAR here.
        val file = files.firstIfSingle()
        SearchAnalyticsHolder.sendAndroidSharingPublicLink(
            mapOf(
                "place" to AnalyticsConstants.Place.ALBUMS.getValue(),
                "entry_point" to entryPoint,
                "show_id" to showId,
                "type_object" to "file",
                "file_name" to file?.name.toString(),
                "count_objects" to countObjects.toString(),
                "extension" to file?.fileExtension.toString(),
                "action_place" to AnalyticsConstants.ActionPlace.TOOLBAR.getValue()
            )
        )
    }

}
