package app.log.logger

import logging.LoggerFacade

/**
 * Static debug logging for the mail ID screens; messages go to the platform logger set on
 * [LoggerFacade] and are dropped until one is set.
 */
object Logger2 {
    fun d(tag: String, message: String) {
        LoggerFacade.debug(tag, message)
    }
}
