/*
 * Fetches the editor config for a file. getEditorConfig takes email and user type values from
 * preferences and calls the edit or view endpoint depending on canEdit. Each call is timed and
 * reported to R7TechAnalytics, and toConfigModel then wraps a non-blank response in
 * EditorConfigModel. An IOException from the network is rethrown as NetworkException.
 */
package team.vk.cloud.r7office.r7webview.data

import java.io.IOException
import team.vk.cloud.r7office.domain.model.EditorConfigModel
import request.ConfigRequest
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.r7webview.analytics.R7TechAnalytics
import team.vk.cloud.r7office.r7webview.api.R7OfficeApi
import team.vk.cloud.r7office.r7webview.exceptions.NetworkException

/**
 * Репозиторий конфига редактора R7Office
 *
 * Запрашивает editorConfig через [R7OfficeApi] в зависимости от режима (просмотр/редактирование).
 */
internal class R7WebviewViewerRepository(
    private val api: R7OfficeApi,
    private val preferences: IR7OfficePreferences,
    private val analytics: R7TechAnalytics,
): IR7WebviewViewerRepository {

    /**
     * A blank response, such as an empty or whitespace-only string, is reported as
     * editorConfigEmpty and yields null instead of a model.
     */
    private fun toConfigModel(response: String, userEmail: String, userType: String): EditorConfigModel? =
        if (response.isNotBlank()) EditorConfigModel(response, userEmail, userType)
        else {
            analytics.trackEditorConfigEmpty()
            null
        }

    private suspend fun getEditEditorConfigModel(
        path: String,
        email:String,
        userType: String
    ): EditorConfigModel? {
        // Only a successful fetch is timed and reported; if the call fails, no duration is sent.
        // Exceptions other than IOException propagate unchanged.
        val result = try {
            val start = System.currentTimeMillis()
            val response = api.fetchEdit(
                request = ConfigRequest(file = path, user = email)
            )
            // Wall-clock difference in milliseconds; for example, a start of 1000 and an end of
            // 1350 reports 350.
            val duration = System.currentTimeMillis() - start
            analytics.trackEditLoad(duration)
            response
        } catch (e: IOException) {
            throw NetworkException(e)
        }
        return toConfigModel(result, email, userType)
    }

    private suspend fun getViewEditorConfigModel(
        path: String,
        email:String,
        userType: String
    ): EditorConfigModel? {
        val result = try {
            val start = System.currentTimeMillis()
            val response = api.fetchView(
                request = ConfigRequest(file = path, user = email)
            )

            val duration = System.currentTimeMillis() - start
            analytics.trackViewLoad(duration)
            response
        } catch (e: IOException) {
            throw NetworkException(e)
        }
        return toConfigModel(result, email, userType)
    }

    override suspend fun getEditorConfig(path: String, canEdit: Boolean): EditorConfigModel? {
        val email = preferences.a()
        val userType = preferences.b()
        // The two branches differ only in the endpoint called and the load event reported, edit or
        // view.
        return if (canEdit) getEditEditorConfigModel(path, email, userType)
        else getViewEditorConfigModel(path, email, userType)
    }
}
