/*
 * Holds banner visibility as a state flow and a separate flag, both initially false.
 */
package autoupload.banner

import kotlinx.coroutines.flow.MutableStateFlow

public class BannerVisibility {
    public val visibilityFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var visible: Boolean = false
}
