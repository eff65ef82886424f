/*
 * Controls an overlay's visibility and streams its visible flag, which may be null.
 */
package autoupload.sdk

import kotlinx.coroutines.flow.Flow

public interface OverlayController {
    public fun show()
    public fun hide()
    public fun observeVisible(): Flow<Boolean?>
}
