/*
 * Maps every user error metric of a session, in order, to one app_metrics_user_error event
 * carrying its error code. The optional paramsFiller adds entries first. A session without such
 * metrics gives an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.usererror.UserErrorMetric
import te.ConfigItem
import metrics2.EventsCreator
import ve.MetricWithParams

/**
 * [EventsCreator] for the [UserErrorMetric]s of a session.
 */
internal class UserErrorEventsCreator(
    private val paramsFiller: MutableMap<String, String>.(metric: UserErrorMetric) -> Unit = {},
) : EventsCreator {

    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        return sessionInfo.getMetrics().filterIsInstance<UserErrorMetric>()
            .map { metric ->
                val params = mutableMapOf<String, String>()
                paramsFiller(params, metric)
                // Written after the filler, so a filler value under error_code is replaced by the
                // metric's own code.
                params["error_code"] = metric.errorCode
                MetricWithParams(metric, params)
            }
            .map { metricWithParams ->
                ConfigItem(
                    "app_metrics_user_error",
                    metricWithParams.params
                )
            }
    }
}
