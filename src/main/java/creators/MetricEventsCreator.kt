package creators

import metrics2.EventsCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2

/**
 * Base for creators that build one params map per metric record of a session.
 */
abstract class MetricEventsCreator : EventsCreator {

    /** A metric record together with the event params built for it. */
    class MetricParams<T>(val metric: T, val params: Map<String, String>)

    protected inline fun <reified T> SessionInfo2.findMetricRecord(): T? = metricRecords<T>().firstOrNull()

    protected fun <T> T.params(fill: MutableMap<String, String>.() -> Unit): MetricParams<T> =
        MetricParams(this, mutableMapOf<String, String>().apply(fill))
}
