/*
 * Turns serializable filter configs into live filters, one per config, keeping list order.
 */
package app.log.filter

/**
 *
 * Conversion of configurations into actual [ConfiguredLogFilter] filters
 *
 * */
fun List<LogFilterConfig>.toFilters() = map { it.toFilter() }

/**
 * Exhaustive over the sealed config, so no else branch is needed.
 */
fun LogFilterConfig.toFilter(): ConfiguredLogFilter = when(this) {
    is LogFilterConfig.Level -> ThresholdLogFilter(level, exactly)
    is LogFilterConfig.Tag -> TagEqualsFilter(tag)
    is LogFilterConfig.Message -> MessageContainsFilter(message)
}
