/*
 * Shared tagged logger for the persistence package's debug output.
 */
package ru.pelraro.cloud.utils.appevents.persistence

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

object PersisterLog {
    val log = TaggedLogger("app_events_persister")
}
