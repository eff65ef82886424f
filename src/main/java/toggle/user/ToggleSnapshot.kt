/*
 * Copies a toggle's key, flag and value; its companion is a UserToggleRegistry over
 * FeatureToggles.
 */
package toggle.user

import com.vk.toggle.FeatureToggles

internal class ToggleSnapshot(
    toggle: FeatureToggles.Toggle,
) : FeatureToggles.Toggle(toggle.key, toggle.isEnabled, toggle.value) {

    companion object : UserToggleRegistry(FeatureToggles)
}
