/*
 * Holds the shared debug logger used by the event DAO's change.
 */
package ru.pelraro.cloud.utils.appevents.persistence.dao

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

val store = TaggedLogger("app_events_dap")
