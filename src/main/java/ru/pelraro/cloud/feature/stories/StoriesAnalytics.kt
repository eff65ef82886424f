/*
 * Turns story-viewer and story-list callbacks into analytics events. Each callback builds a string
 * map, usually the story id plus caller statistics, sends it through logEvent or as a radar report
 * packet through trackEvent, and writes the same map to the info log. The object is a singleton,
 * so its mutable fields carry state between separate calls. Sharing attribution depends on call
 * order: setSharingId and trackAutoUploadedFiles record an id, a count and a path hash, and
 * storyElementSkipped later compares them and clears them. In the same way, trackSessionEnded sets
 * a flag that only the next storyElementOpened reads and clears.
 */
package ru.pelraro.cloud.feature.stories

import kotlin.e_2
import logging.LoggerFacade
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.library.extensions.sha1Hex
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem

/**
 * One shared instance per process; the fields below link callbacks made at different times rather
 * than steps within one call.
 */
object StoriesAnalytics : BaseAnalytics(), IStoriesAnalyticsProxy {

    /**
     * Set by setSharingId; a sharing success is reported only when this is non-empty and equal to
     * filePathSha1. It is reset to an empty string, not null.
     */
    private var sharingId: String? = null
    /**
     * Count recorded by trackAutoUploadedFiles; zero means no pending share, which suppresses
     * sharing_success and makes findSharedFilePath return an empty string.
     */
    private var sharedCount: Int = 0
    /**
     * SHA-1 hex of a file path, compared both with sharingId and with hashes of download paths.
     */
    private var filePathSha1: String? = null
    /**
     * Set by trackSessionEnded and consumed by the next storyElementOpened to pick buttonDetails
     * over swipe as the source.
     */
    private var detailsPressed: Boolean = false

    private fun trackEvent(
        eventType: String,
        eventName: String,
        params: Map<String, String>
    ) {
        // Goes through the report pipeline instead of logEvent. The packet name joins the two
        // parts, so type story and name stories_poll_seen give event_story_stories_poll_seen.
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_${eventType}_$eventName", params),
                RadarVisitor::class
            ) {
                // Inside this block the receiver is the RadarVisitor the packet is specified as,
                // so fillRadarEvent writes into it.
                fillRadarEvent(eventType, eventName, params, this)
            }
        )
    }

    /**
     * Copies type, name and parameters onto the visitor; the event name is passed as the ids
     * value.
     */
    private fun fillRadarEvent(type: String, name: String, params: Map<String, String>, visitor: RadarVisitor) {
        visitor.setType(type)
        visitor.setIds(name)

        // setParams is called only when there is at least one parameter.
        if(params.isNotEmpty())
            visitor.setParams(params)
    }

    /**
     * Fixed sharing fields come first, with count_photos as decimal text. vk_place is added only
     * when known, and statistics are merged last, so a statistics key such as place replaces the
     * fixed value.
     */
    private fun buildSharingParams(
        storySource: String,
        typeObject: String,
        quality: String,
        destination: String,
        count: Int,
        vkPlace: String?,
        statistics: Map<String, String>
    ): Map<String, String> {

        val params = mutableMapOf(
            "place" to storySource,
            "type_object" to typeObject,
            "quality" to quality,
            "destination" to destination,
            "count_photos" to count.toString()
        )

        if (vkPlace != null) {
            params["vk_place"] = vkPlace
        }

        params.putAll(statistics)
        return params
    }

    /**
     * Text after the last dot of the file name, or empty with no dot; for example, a.tar.gz gives
     * gz and README gives an empty string.
     */
    private fun getFileExtension(element: CloudItem) = element.file.name.substringAfterLast('.', missingDelimiterValue = "")

    /**
     * The file is identified by a SHA-1 hex of its path, so the raw path is not sent.
     */
    private fun getFileId(element: CloudItem) = element.file.path.sha1Hex()

    /**
     * Whole percent reached, rounded down by integer division, or 0 when either value is null. For
     * example, slide 3 of 7 gives 300 / 7 = 42. A total of 0 with a non-null index throws
     * ArithmeticException, so callers must pass a positive count.
     */
    fun calculatePercent(currentSlideIndexStartedFromOne: Int?, totalSlidesCount: Int?) =
        if (currentSlideIndexStartedFromOne == null || totalSlidesCount == null) 0
        else currentSlideIndexStartedFromOne * 100 / totalSlidesCount

    /**
     * Starts a mutable map holding id_story and merges statistics on top, so a statistics entry
     * named id_story replaces the given id. Keys that callers add afterwards override statistics
     * keys of the same name.
     */
    private fun buildStoryParams(
        storyId: String, statistics: Map<String, String>
    ) = hashMapOf("id_story" to storyId).apply {
        putAll(statistics)
    }

    /**
     * Most callbacks here use this path; the poll and error-screen callbacks use trackEvent
     * instead.
     */
    @e_2
    private fun logEvent(eventType: String, eventName: String, params: Map<String, String>) =
        logEventWithMap(eventType, eventName, params)


    /**
     * Only stores the id. It matters when a story element is next skipped and is compared there
     * with the recorded path hash.
     */
    fun setSharingId(sharingId: String) {
        this.sharingId = sharingId
    }



    /** ----------------------- Интерфейс IStoriesAnalyticsProxy ----------------------------*/

    override fun storyElementOpened(
        idStory: String,
        idElement: String,
        typeContent: String,
        statistics: Map<String, String>
    ) {
        // buttonDetails if trackSessionEnded ran since the last opened element, otherwise swipe.
        val source = if (detailsPressed) "buttonDetails" else "swipe"
        val params = buildStoryParams(idStory, statistics).apply {
            put("source", source)
            put("id_photo", idElement)
            put("type_content", typeContent)
        }
        logEvent("story", "view_description_photo_in_story", params)
        LoggerFacade.info("STORY_VIEWER", "view_description_photo_in_story $params")

        // Cleared after logging so the flag applies to one opened element only.
        detailsPressed = false
    }

    // я закрыл сторис, добавляем id_photo
    override fun storyClosed(
        idStory: String,
        closeWay: String,
        indexOfElementStartedFromOne: Int?,
        elementsCount: Int?,
        idElement: String?,
        typeContent: String?,

        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("reason", closeWay)
            // For example, closing on element 2 of 4 records 50, and a missing index or count
            // records 0.
            put("percent_close", calculatePercent(indexOfElementStartedFromOne, elementsCount)
                .toString())
            // A missing element id or content type is sent as an empty string rather than omitted,
            // so both keys are always present.
            put("id_photo", idElement.orEmpty())
            put("type_content", typeContent.orEmpty())
        }
        logEvent("story", "closed_story", params)
        LoggerFacade.info("STORY_VIEWER", "closed_story $params")
    }

    override fun storyPhotosShown(
        idStory: String?,
        countPhotos: Int?,
        source: String?,
        statistics: Map<String, String>?
    ) {
        // Every input is optional, and a null leaves its key out. Statistics are merged last and
        // can override id_story, count_photos or source.
        val params = mutableMapOf<String, String>().apply {
            if (idStory != null) { put("id_story", idStory) }
            if (countPhotos != null) { put("count_photos", countPhotos.toString()) }
            if (source != null) { put("source", source) }
            if (statistics != null) { putAll(statistics) }
        }

        // Reported as a radar packet, not through logEvent.
        trackEvent("story", "stories_poll_seen", params)
        LoggerFacade.info("STORY_VIEWER", "story stories_poll_seen $params")
    }

    // я открыл нужную сторис, добавляем idStory
    override fun storyOpened(
        idStory: String,
        numberPlace: String,
        countStories: String,
        source: String,
        showVideoIcon: String,
        statistics: Map<String, String>
    ) {
        // Position and count arrive already as strings and are copied unchanged.
        val params = buildStoryParams(idStory, statistics).apply {
            put("number_place", numberPlace)
            put("count_stories", countStories)
            put("source", source)
            put("show_video_icon", showVideoIcon)
        }
        logEvent("story_section", "view_stories", params)
        LoggerFacade.info("STORY_LIST", "story_section_view_stories $params")
    }

    override fun screenOpened(screenType: String, trigger: String) {
        // No story id or statistics are attached to the error-screen events.
        val params = mapOf(
            "screen_type" to screenType,
            "trigger" to trigger
        )

        trackEvent("story", "open_story_error_screen_switch_to_story", params)
        LoggerFacade.info("STORY_VIEWER", "story open_story_error_screen_switch_to_story $params")
    }

    override fun storiesFastSharingVkSuccess(
        storySource: String,
        vkPlace: String?,
        statistics: Map<String, String>
    ) {
        // The positional arguments fix type_object to file, quality to original, destination to VK
        // and count_photos to 1 for every fast VK share.
        val params = buildSharingParams(
            storySource, "file", "original", "VK", 1, vkPlace, statistics
        )

        logEvent("sharing", "event_sharing_fast_sharing_vk_done", params)
        LoggerFacade.info("STORY_VIEWER", "sharing event_sharing_fast_sharing_vk_done $params")
    }

    override fun storyViewed(
        idStory: String,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics)
        logEvent("story", "open_cta", params)
        LoggerFacade.info("STORY_VIEWER", "open_cta $params")
    }

    override fun storyElementViewed(
        idStory: String,
        idElement: String,
        typeContent: String,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("id_photo", idElement)
            put("type_content", typeContent)
        }
        // The same map is logged under two event types, giving two analytics events but one info
        // line for one call.
        logEvent("story", "click_on_sharing", params)
        logEvent("sharing", "open_sharing", params)

        LoggerFacade.info("STORY_VIEWER", "click_on_sharing $params")
    }

    override fun trackDeeplinkOpened() {
        // Sent with an empty parameter map.
        logEvent("story", "deeplink_open_success", emptyMap())
        LoggerFacade.info("STORY_VIEWER", "deeplink_open_success")
    }

    // опа, меня скипнули, смотрим, шарили ли мы что-то!
    override fun storyElementSkipped(
        idStory: String,
        idElement: String,
        typeContent: String,
        statistics: Map<String, String>
    ) {
        // Read once into a local so the emptiness check and the comparison use the same value.
        val sharingIdCopy = sharingId

        // All three must hold: a count was recorded, a sharing id was set, and it equals the
        // recorded hash. For example, after setSharingId(h) and trackAutoUploadedFiles(2, h), a
        // skip logs count_photos 2; with a different hash nothing is logged.
        if (sharedCount > 0 && !sharingIdCopy.isNullOrEmpty() && sharingIdCopy == filePathSha1) {
            val params = buildStoryParams(idStory, statistics).apply {
                put("count_photos", sharedCount.toString())
                put("id_photo", idElement)
                put("type_content", typeContent)
            }

            logEvent("story", "sharing_success", params)
            LoggerFacade.info("STORY_VIEWER", "story sharing_success $params")
        }
        
        // Runs whether or not the event fired, so a recorded share is reported at most once. A
        // later success needs both setSharingId and trackAutoUploadedFiles again.
        resetSharingState()
    }

    override fun storyRated(
        idStory: String?,
        countPhotos: Int?,
        source: String?,
        statistics: Map<String, String>?,
        stars: Int,
        reasons: String?
    ) {
        // Same optional-key handling as storyPhotosShown. stars is always present and, being put
        // after statistics, wins over a statistics key of that name; reasons is added only when
        // given.
        val params = mutableMapOf<String, String>().apply {
            if (idStory != null) { put("id_story", idStory) }
            if (countPhotos != null) { put("count_photos", countPhotos.toString()) }
            if (source != null) { put("source", source) }
            if (statistics != null) { putAll(statistics) }
            put("stars", stars.toString())
            if (reasons != null) {
                put("reasons", reasons)
            }
        }

        trackEvent("story", "stories_poll_voted", params)
        LoggerFacade.info("STORY_VIEWER", "story stories_poll_voted $params")
    }

    // собираем данные блока через изменение состояния полей
    override fun trackAutoUploadedFiles(count: Int, filePathSHA1: String) {
        // Only stores the values; nothing is logged until storyElementSkipped or
        // findSharedFilePath reads them. A later call overwrites the earlier pair.
        sharedCount = count
        filePathSha1 = filePathSHA1
    }

    // я меняю фотку слева или справа
    override fun storyElementClicked(
        idStory: String,
        idElement: String,
        typeContent: String,
        typeClick: String,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("id_photo", idElement)
            put("type_content", typeContent)
            // The click kind is passed through unchanged as type_click.
            put("type_click", typeClick)
        }

        logEvent("story", "skip_photo_in_story", params)
        LoggerFacade.info("STORY_VIEWER", "skip_photo_in_story $params")
    }

    override fun storyOpenFailed(reason: String) {
        // A fixed name of story and no story id; the caller supplies only the reason.
        val params = mapOf("name" to "story", "reason" to reason)
        logEvent("deeplink_alert", "error", params)
        LoggerFacade.info("STORY_VIEWER", "deeplink_alert error, $params")
    }

    override fun storyFileClicked(
        element: CloudItem,
        idStory: String,
        statistics: Map<String, String>
    ) {
        // id_public is the literal text None and id_file is a path hash, so no raw path appears in
        // the parameters.
        val params = buildStoryParams(idStory, statistics).apply {
            put("place", "strories_cta")
            put("id_file", getFileId(element))
            put("id_public", "None")
            put("extension", getFileExtension(element))
        }
        logEvent("main_function", "favorites_append", params)
        LoggerFacade.info("STORY_VIEWER", "main_function favorites_append $params")
    }

    override fun storyElementImpression(
        idStory: String,
        idElement: String,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("id_photo", idElement)
        }
        logEvent("story", "sound_on", params)
        LoggerFacade.info("STORY_VIEWER", "sound_on $params")
    }

    override fun screenClosed(screenType: String) {
        val params = mapOf("screen_type" to screenType)
        trackEvent("story", "open_story_error_screen_show", params)
        LoggerFacade.info("STORY_VIEWER", "story open_story_error_screen_show $params")
    }

    override fun storyButtonClicked(
        idStory: String,
        nameButton: String,
        typeButton: String,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("name_button", nameButton)
            put("type_button", typeButton)
        }
        logEvent("story", "click_action_button", params)
        LoggerFacade.info("STORY_VIEWER", "click_action_button $params")
    }

    override fun storyFileViewed(
        element: CloudItem,
        idStory: String,
        statistics: Map<String, String>
    ) {
        // Unlike the other two file callbacks, only place and extension are added here, with no
        // id_file or id_public.
        val params = buildStoryParams(idStory, statistics).apply {
            put("place", "strories_cta")
            put("extension", getFileExtension(element))
        }
        logEvent("main_function", "delete_file", params)
        LoggerFacade.info("STORY_VIEWER", "main_function delete_file $params")
    }

    override fun storyElementSoundChanged(
        idStory: String,
        idElement: String,
        typeContent: String,
        sound: Boolean?,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("id_photo", idElement)
            put("type_content", typeContent)

            // sound is sent as true or false only when known; null leaves the key out.
            if (sound != null) {
                put("sound", sound.toString())
            }
        }
        logEvent("story", "view_photo_in_story", params)
        LoggerFacade.info("STORY_VIEWER", "view_photo_in_story $params")
    }

    override fun screenElementClicked(screenType: String, clickedElement: String) {
        val params = mapOf(
            "screen_type" to screenType,
            "clicked_element" to clickedElement
        )

        trackEvent("story", "open_story_error_screen_element_click", params)
        LoggerFacade.info("STORY_VIEWER", "story open_story_error_screen_element_click $params")
    }

    override fun storyPhotosNavigated(
        idStory: String,
        countPhotos: String,
        source: String,
        statistics: Map<String, String>
    ) {
        // countPhotos arrives already formatted as text.
        val params = buildStoryParams(idStory, statistics).apply {
            put("count_photos", countPhotos)
            put("source", source)
        }
        logEvent("story", "view_story", params)
        LoggerFacade.info("STORY_VIEWER", "view_story $params")
    }

    override fun storyPhotosViewed(
        idStory: String?,
        countPhotos: Int?,
        source: String?,
        statistics: Map<String, String>?
    ) {
        // Same optional-key handling as storyPhotosShown, reported through trackEvent.
        val params = mutableMapOf<String, String>().apply {
            if (idStory != null) { put("id_story", idStory) }
            if (countPhotos != null) { put("count_photos", countPhotos.toString()) }
            if (source != null) { put("source", source) }
            if (statistics != null) { putAll(statistics) }
        }

        trackEvent("story", "stories_poll_closed", params)
        LoggerFacade.info("STORY_VIEWER", "story stories_poll_closed $params")
    }

    /**
     * Not part of the interface; sends an event with no parameters.
     */
    fun onAllStoriesClicked() = logEvent("story", "click_on_all_stories", emptyMap())

    override fun storyFileSaved(
        element: CloudItem,
        idStory: String,
        statistics: Map<String, String>
    ) {
        val params = buildStoryParams(idStory, statistics).apply {
            put("place", "strories_cta")
            put("id_file", getFileId(element))
            put("id_public", "None")
            put("extension", getFileExtension(element))
        }
        logEvent("main_function", "favorites_delete", params)
        LoggerFacade.info("STORY_VIEWER", "main_function favorites_delete $params")
    }

    override fun trackSessionEnded() {
        // Only arms the flag read by storyElementOpened; nothing is logged here.
        detailsPressed = true
    }

    // возвращает sha1 пути, если среди файлов есть отмеченный и их число совпадает с запомненным
    fun findSharedFilePath(filesInfo: List<BaseMultipleDownloadFilesTask.FileInfo>): String? =
        if (filesInfo.any { filePathSha1 == it.cloudPath.sha1Hex() } && sharedCount == filesInfo.size) {
            // Returned only when some download path hashes to the recorded value and the list size
            // equals sharedCount. For example, a recorded count of 2 with three files gives an
            // empty string. The no-match result is an empty string, not null.
            filePathSha1
        } else {
            ""
        }

    // сбрасываем состояние для данной истории
    fun resetSharingState() {
        // Clears the values to 0 and empty strings, not null. storyElementSkipped treats an empty
        // sharingId like null, so no sharing event fires until both values are recorded again.
        sharedCount = 0
        filePathSha1 = ""
        sharingId = ""
    }
}
