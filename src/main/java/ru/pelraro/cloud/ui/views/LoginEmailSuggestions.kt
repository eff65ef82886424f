/*
 * Supplies login email suggestions as a feature source. A JSON string array from remote params is
 * parsed once, at construction. featureNames falls back to a bundled debug string array when that
 * parsed list is empty. Whether the feature is enabled is read from remote params on each access.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.pelraro.cloud.R
import ru.pelraro.id.core.config.features.FeatureSource
import json.GsonProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class LoginEmailSuggestions(private val context: Context) : FeatureSource {

    /**
     * Parsed in the initializer, so this instance does not see later changes to remote params.
     */
    private val suggestions: List<String> = loadSuggestions()

    override val featureNames: List<String>
        get() {
            if (suggestions.isNotEmpty()) {
                return suggestions
            }
            return context.resources.getStringArray(R.array.debug_email_suggestions).toList()
        }

    override val isEnabled: Boolean get() = RemoteParams.getInstance().isLoginEmailSuggestionsFeatureOn

    private fun loadSuggestions(): List<String> {
        return try {
            // A null Gson, a null parse result or malformed JSON each give an empty list, which
            // leads featureNames to the resource fallback.
            GsonProvider.getGson()?.fromJson<List<String>>(
                RemoteParams.getInstance().getLoginEmailSuggestionsJson(),
                listType
            ) ?: emptyList()
        } catch (ex: JsonParseException) {
            emptyList()
        }
    }

    companion object {
        private val listType: Type = object : TypeToken<List<String>>() {}.type
    }
}
