/*
 * Maps communication context names to factories that build a ContextChecker from a string
 * argument; the GeneralScreen factory also passes its own name, and a shared logger is declared.
 */
package ru.pelraro.cloud.communications.messaging.context

import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc

val checkers: Map<String, ((String) -> ContextChecker)> =
    mapOf(
        "GeneralScreen" to {
            GeneralScreenChecker(it, "GeneralScreen")
        },
        "AutoUploadCompleted" to {
            AutoUploadChecker(it)
        },
        "FreeUser" to {
            FreeUserChecker(it)
        }
    )

val logger = LoggerFunc("communication_checker_factory")
