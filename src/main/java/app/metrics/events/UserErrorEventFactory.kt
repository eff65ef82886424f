/*
 * Emits one user-error event per user error record in the session, in record order, and an empty
 * list when there are none.
 */
package app.metrics.events

import metrics2.Event2
import creators.MetricEventsCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.usererror.UserErrorMetric

class UserErrorEventFactory(
    private val paramsFiller: (MutableMap<String, String>, UserErrorMetric) -> Unit = { _, _ -> }
) : MetricEventsCreator() {
    override fun createEvents(sessionInfo: SessionInfo2): List<Event2> {
        return sessionInfo
            .metricRecords<UserErrorMetric>()
            .map {
                it.params {
                    paramsFiller(this, it)
                    // Put after the filler, so error_code always holds the record's own code.
                    put("error_code", it.errorCode)
                }
            }
            .map {
                Event2("app_metrics_user_error", it.params)
            }
    }

}
