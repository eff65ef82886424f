package authanalytics

import ru.pelraro.util.log.Logger

/** Writes each analytics event to the log; the default consumer when the app passes none. */
class LoggingAnalyticsConsumer(private val logger: Logger) : AnalyticsConsumer {

    override fun track(name: String, params: Map<String, String>) {
        logger.d("$name $params")
    }
}
