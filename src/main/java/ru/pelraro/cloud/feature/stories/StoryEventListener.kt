/*
 * Relays each story event to the push puller service, passing only the story's id.
 */
package ru.pelraro.cloud.feature.stories

import ru.pelraro.cloud.service.pushpuller.PushPullerService
import ru.pelraro.cloud.stories.external.IStoryEventListener

class StoryEventListener : IStoryEventListener {
    override fun onStoryEvent(storyId: String) {
        PushPullerService.cancelShowIfSameStory(storyId)
    }
}
