/*
 * Serializable filter policy base; toFilter converts each into a LogFilter2 or null.
 */
package log.filter

import annotations.Routingg
import kotlinx.serialization.Serializable

@Serializable
@Routingg
public abstract class FilterPolicy2 {
    public abstract fun toFilter(): LogFilter2?
}
