/*
 * Wraps a Logger2 and exposes it both as instance methods and through a companion that holds one
 * shared instance. setLogger must run first: until then every companion call is dropped by the
 * safe call on a null instance.
 */
package logging

class LoggerFacade(private val logger: Logger2) {

    fun debug(tag: String, message: String) {
        logger.d(tag, message)
    }

    fun error(tag: String, t: Throwable, techAnalyticParams: Map<String, String>) {
        logger.logError(tag, t, techAnalyticParams)
    }

    fun info(tag: String, message: String) {
        logger.i(tag, message)
    }

    fun event(name: String, params: Map<String, String>) {
        logger.logEvent(name, params)
    }

    companion object {
        private var instance: LoggerFacade? = null

        /**
         * Each call builds a new facade, so the most recently set logger wins.
         */
        fun setLogger(logger: Logger2) {
            instance = LoggerFacade(logger)
        }

        fun debug(tag: String, message: String) {
            instance?.debug(tag, message)
        }

        fun info(tag: String, message: String) {
            instance?.info(tag, message)
        }

        fun event(name: String, params: Map<String, String> = emptyMap()) {
            instance?.event(name, params)
        }

        /**
         * Same as errorWithParams with its default empty parameter map.
         */
        fun error(tag: String, t: Throwable) {
            errorWithParams(
                tag = tag,
                t = t
            )
        }

        fun errorWithParams(
            tag: String,
            t: Throwable,
            techAnalyticParams: Map<String, String> = emptyMap()
        ) {
            instance?.error(tag, t, techAnalyticParams)
        }
    }

}
