/*
 * Defines the analytics events the stories feature reports, from screen lifecycle through story
 * opening, element playback, and photo and file actions to ratings and sharing. Every method
 * except trackAutoUploadedFiles has an empty default body, so an implementation must define only
 * that one and overrides just the events it records. Most story events carry a statistics map of
 * extra string parameters.
 */
package ru.pelraro.cloud.stories.external

import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem

interface IStoriesAnalyticsProxy {

	fun screenOpened(screenType: String, trigger: String) {}

	fun screenClosed(screenType: String) {}

	fun screenElementClicked(screenType: String, clickedElement: String) {}

	/**
	 * Place, count and the video-icon flag are passed as strings, not numbers.
	 */
	fun storyOpened(
		idStory: String,
		numberPlace: String,
		countStories: String,
		source: String,
		showVideoIcon: String,
		statistics: Map<String, String>
	) {}

	/**
	 * indexOfElementStartedFromOne is one-based, so the first element is 1; the element fields may
	 * all be null.
	 */
	fun storyClosed(
		idStory: String,
		closeWay: String,
		indexOfElementStartedFromOne: Int?,
		elementsCount: Int?,
		idElement: String?,
		typeContent: String?,
		statistics: Map<String, String>
	) {}

	/**
	 * Unlike most events, here every argument, including the statistics map, may be null.
	 */
	fun storyPhotosShown(idStory: String?, countPhotos: Int?, source: String?, statistics: Map<String, String>?) {}

	/**
	 * vkPlace defaults to null, and statistics follows it without a default, so callers must name
	 * statistics to leave vkPlace out.
	 */
	fun storiesFastSharingVkSuccess(storySource: String, vkPlace: String? = null, statistics: Map<String, String>) {}

	fun storyRated(
		idStory: String?,
		countPhotos: Int?,
		source: String?,
		statistics: Map<String, String>?,
		stars: Int,
		reasons: String?
	) {}

	fun trackDeeplinkOpened() {}

	fun trackAutoUploadedFiles(count: Int, filePathSHA1: String)

	fun trackSessionEnded() {}

	/**
	 * DeeplinkUseCase passes either no_such_story or network as the reason.
	 */
	fun storyOpenFailed(reason: String) {}

	fun storyViewed(idStory: String, statistics: Map<String, String>) {}

	fun storyElementViewed(idStory: String, idElement: String, typeContent: String, statistics: Map<String, String>) {}

	fun storyElementOpened(idStory: String, idElement: String, typeContent: String, statistics: Map<String, String>) {}

	fun storyElementImpression(idStory: String, idElement: String, statistics: Map<String, String>) {}

	fun storyElementSkipped(idStory: String, idElement: String, typeContent: String, statistics: Map<String, String>) {}

	/**
	 * sound may be null as well as true or false.
	 */
	fun storyElementSoundChanged(idStory: String, idElement: String, typeContent: String, sound: Boolean?, statistics: Map<String, String>) {}

	fun storyElementClicked(
		idStory: String,
		idElement: String,
		typeContent: String,
		typeClick: String,
		statistics: Map<String, String>
	) {}

	fun storyPhotosViewed(idStory: String?, countPhotos: Int?, source: String?, statistics: Map<String, String>?) {}
	fun storyPhotosNavigated(
		idStory: String,
		countPhotos: String,
		source: String,
		statistics: Map<String, String>
	) {}
	/**
	 * CloudItem is the import alias for StoryFileElement.
	 */
	fun storyFileClicked(element: CloudItem, idStory: String, statistics: Map<String, String>) {}
	fun storyFileViewed(element: CloudItem, idStory: String, statistics: Map<String, String>) {}
	fun storyFileSaved(element: CloudItem, idStory: String, statistics: Map<String, String>) {}

	fun storyButtonClicked(idStory: String, nameButton: String, typeButton: String, statistics: Map<String, String>) {}

}
