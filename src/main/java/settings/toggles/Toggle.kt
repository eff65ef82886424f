/*
 * Boolean setting readable as a flow or a snapshot, plus a toggle operation.
 */
package settings.toggles

import kotlinx.coroutines.flow.Flow

public interface Toggle {
    public val flow: Flow<Boolean>

    public fun current(): Boolean

    public fun toggle(): Boolean
}
