package team.vk.cloud.core.perfomance

import app.performance.MetricListener

/**
 * Base of an app's performance reporter: makes the time trackers for metrics, whose results go to
 * the reporter's transport.
 */
public abstract class BasePerformance : AbstractTimeTrackerFactory() {

    protected abstract fun createTimeTracker(metric: Metric, extraParameters: Map<String, String>): TimeTracker

    internal abstract fun getTransport(): MetricListener

    override fun newTimeTracker(metric: Metric, extraParameters: Map<String, String>): TimeTracker =
        createTimeTracker(metric, extraParameters)

    public fun createTracker(metric: Metric): TimeTracker = newTimeTracker(metric)

    public fun newTracker(metric: Metric): TimeTracker = newTimeTracker(metric)
}
