/*
 * Holds fixed settings: a flag that is true on Android S and later, read once when the object
 * loads, and a default size.
 */
package app.settings3

import com.vk.core.util.AndroidVersion

object AppConfig {

    val isEnabled: Boolean = AndroidVersion.isAtLeastS()

    private val defaultVisible: Boolean = true

    val defaultSize = 5f
}
