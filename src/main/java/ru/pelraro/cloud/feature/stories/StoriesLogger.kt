/*
 * Routes logging from the stories module into the app's logger and report pipeline. Errors are
 * written through CloudLogger and also reported as a stories_error event. Other events go straight
 * to reporting, and i and d only write log lines.
 */
package ru.pelraro.cloud.feature.stories

import logging.Logger2
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import vk.team.cloud.logger.facade.CloudLogger

object StoriesLogger: Logger2 {
    override fun logError(tag: String, throwable: Throwable, techAnalyticParams: Map<String, String>) {
        CloudLogger.cLogE(throwable) { "stories_error $tag" }
        if (throwable != null) {
            // techAnalyticParams are added last, so a key named tag, exception or message there
            // replaces the built value. For an anonymous exception class simpleName is null and is
            // reported as none, and a null message is reported as none as well.
            ReportDsl.namedWithParams(
                name = "stories_error",
                params = mutableMapOf(
                    "tag" to tag,
                    "exception" to (throwable::class.simpleName ?: "none"),
                    "message" to (throwable.message ?: "none"),
                ).also { it.putAll(techAnalyticParams) }
            ).report()
        }
        else ReportDsl.namedWithParams(
            name = "stories_error",
            params = mutableMapOf<String, String>().also { it.putAll(techAnalyticParams) }
        ).report()


    }

    override fun logEvent(name: String, params: Map<String, String>) {
        ReportDsl.namedWithParams(
            name = name,
            params = params
        ).report()
    }

    override fun i(tag: String, msg: String) {
        CloudLogger.log(tagClass = tag.javaClass, isInfo = true) { msg }
    }

    override fun d(tag: String, msg: String) {
        CloudLogger.log(tag) { msg }
    }
}
