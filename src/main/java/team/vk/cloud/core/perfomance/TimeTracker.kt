package team.vk.cloud.core.perfomance

import android.os.Parcelable

/**
 * An interface for tracking time of the execution between start and stop methods.
 */
public interface TimeTracker : Parcelable, Metric.MetricProvider {
    /**
     * Starts measuring time
     */
    public fun start()

    /**
     * Stops measuring time
     * @param extraParams The additional parameters to send to internal metrics
     */
    public fun stop(extraParams: Map<String, String> = mapOf())

    /**
     * An interface for factory of time trackers
     */
    public interface Factory {
        /**
         * Creates a new [TimeTracker] instance
         */
        public fun newTimeTracker(
            metric: Metric,
            extraParameters: Map<String, String> = mapOf(),
        ): TimeTracker
    }
}
