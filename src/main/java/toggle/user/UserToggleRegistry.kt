package toggle.user

import com.vk.core.preference.Preference
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager

/**
 * Provides basic capabilities for working with user toggles
 */
public open class UserToggleRegistry(featureManager: ToggleManager) {

    private val toggleManager: ToggleManager = featureManager

    /**
     * Created lazily, so the preference store is opened only on first use.
     */
    private val prefs by lazy { Preference.prefs("another_user_toggles_meta") }

    /**
     * Evaluated once on first access, then reused.
     */
    private val settings by lazy {
        toggleManager.settings().confirmation().invoke()
    }

    /**
     * Checks that the user toggle has differences from the original toggle
     * Toggles are same if toggles payloads and toggles enabled are same
     */
    public fun isChanged(toggle: FeatureToggles.Toggle?, userToggle: FeatureToggles.Toggle?): Boolean {
        // A missing toggle on either side never counts as changed.
        if (userToggle == null) return false
        if (toggle == null) return false

        // A null payload equals an empty one, so null against "" is unchanged.
        return toggle.isEnabled != userToggle.isEnabled ||
                (toggle.value.orEmpty() != userToggle.value.orEmpty())
    }
}
