/*
 * An item counts as unviewed only if it is not viewed and its last viewed element id is blank.
 */
package app.stories.util

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

fun StoryItemDTO.isUnviewed(): Boolean {
    return !viewed &&
            lastViewedElementId.isBlank()
}
