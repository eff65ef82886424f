package com.vk.toggle

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray

/** Feature flags: keys, their values, and the manager that answers for them. */
object FeatureToggles {

    /** A flag's name as the server knows it. */
    interface FeatureToggleKey {
        val key: String
    }

    /** A flag value: whether it is on, and its optional payload. */
    open class Toggle(
        val key: String,
        val isEnabled: Boolean = false,
        val value: String? = null,
    ) {
        val name: String get() = key

        /** The value read as a JSON array of strings, e.g. ["a","b"]; null when it is none. */
        val listValue: List<String>?
            get() = runCatching { JSONArray(value).let { a -> List(a.length()) { a.getString(it) } } }.getOrNull()

        override fun toString(): String = "Toggle(key=$key, isEnabled=$isEnabled, value=$value)"
    }

    /** A set of flag values of one version. */
    class FeatureList(
        val version: Int = 0,
        val toggles: List<Toggle> = emptyList(),
    )

    /** Where flag values come from, e.g. the server. */
    interface FeatureSource {
        fun fetchFeatures(features: FeatureList, userId: UserId?): Observable<FeatureList>
    }

    private object ThemesKey : FeatureToggleKey {
        override val key: String = "enable_themes"
    }

    /** The manager asked by [isEnabled]; null until the app sets one up. */
    @Volatile
    var manager: ToggleManager? = null

    fun isEnabled(key: FeatureToggleKey): Boolean = manager?.isEnabled(key) == true

    /** Whether themed paddings and colours of the views are switched on. */
    fun enableThemes(context: Context): Boolean = isEnabled(ThemesKey)
}
