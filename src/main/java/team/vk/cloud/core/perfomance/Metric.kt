package team.vk.cloud.core.perfomance

import android.os.Parcelable

/**
 * Interface for internal metrics
 */
public interface Metric : Parcelable {
    /**
     * The name of metric.
     */
    public val name: String

    /**
     * A flag indicating that metric should be tracked.
     */
    public val isEnabled: Boolean

    /**
     * The list of timestamps associated with metric.
     */
    public val timestamps: List<Long>
        get() = emptyList()

    /**
     * Interface for [Metric] base factories.
     */
    public fun interface MetricProvider {
        /**
         * Creates metric
         */
        public fun create(): Metric
    }
}
