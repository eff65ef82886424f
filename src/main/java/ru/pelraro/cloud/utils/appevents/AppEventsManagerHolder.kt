/*
 * Holds one shared TaggedLogger, created with the object and tagged app_events_manager.
 */
package ru.pelraro.cloud.utils.appevents

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

object AppEventsManagerHolder {
    val manager: TaggedLogger = TaggedLogger(
        "app_events_manager",
    )
}
