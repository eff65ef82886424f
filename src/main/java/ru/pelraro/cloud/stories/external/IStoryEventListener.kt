/*
 * Callback notified of a story event, identified only by story id.
 */
package ru.pelraro.cloud.stories.external

interface IStoryEventListener {
	fun onStoryEvent(storyId: String)
}
