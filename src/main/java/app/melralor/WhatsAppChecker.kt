package app.melralor

import ru.pelraro.cloud.melralor.scanner.analyze.PathPattern

/**
 * Groups any file with a WhatsApp directory anywhere in its path.
 */
internal object WhatsAppChecker : PathGroupChecker(
    PathPattern.compile("**/WhatsApp/**")!!,
    "from_whats_app"
)
