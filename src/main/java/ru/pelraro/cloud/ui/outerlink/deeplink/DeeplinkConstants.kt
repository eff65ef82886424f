/*
 * Route alias map and debug logger that TrialDeeplinkHandler uses for matching and logging.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

val actionAliases: Map<String, String> = mapOf("ac" to "trial")

val trialSource: TaggedLogger = TaggedLogger("trial_deeplink")
