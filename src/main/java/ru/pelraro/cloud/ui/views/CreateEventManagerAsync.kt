package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.events.uploads.FirstAutoUploadReady
import ru.pelraro.cloud.utils.appevents.EventManager

/**
 * The manager is created first; the return value does not depend on it.
 */
internal suspend fun createEventManagerAsync(application: CloudBaseApplication): Boolean {
    EventManager.createInstance(application)
    // Adding to a fresh set, so the result is always true.
    return HashSet<Any>().add(FirstAutoUploadReady.TypeObject)
}
