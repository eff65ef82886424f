/*
 * An AppModule2 variant that carries only a FailureReason and compares by value.
 */
package battery.metrics

import one.me.metric.battery.internal.obfuscated.FailureReason

internal data class InvalidData(val reason: FailureReason) : AppModule2
