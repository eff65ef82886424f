/*
 * Fetches a document's editor configuration from the R7 Office API and wraps the raw response in
 * an EditorConfigModel. getEditorConfig reads the user's email and type from preferences and
 * routes on the requested mode. An edit request refused with an HTTP error falls back to the view
 * request. Each successful request is timed and reported to analytics. For public documents, the
 * cache flag picks between an authenticated endpoint and a no-auth one.
 */
package team.vk.cloud.r7office.data

import java.io.IOException
import retrofit2.HttpException
import team.vk.cloud.r7office.data.api.R7OfficeApi
import team.vk.cloud.r7office.data.api.model.R7Request
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics
import team.vk.cloud.r7office.domain.exceptions.NetworkException
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.cloud.r7office.domain.model.EditorConfigModel

class R7WebviewViewerRepository(
    private val api: R7OfficeApi,
    private val preferences: IR7OfficePreferences,
    private val analytics: R7TechAnalytics,
) : IR7WebviewViewerRepository {

    /**
     * Both modes end here: a blank or whitespace-only response counts as no config, is reported as
     * empty and gives null; otherwise the model also takes the language from preferences.
     */
    private fun toEditorConfigModel(
        response: String, userEmail: String, userType: String, mode: EditorConfigModel.Mode,
    ): EditorConfigModel? {
        return if (response.isBlank()) {
            analytics.trackEditorConfigEmpty()
            null
        } else EditorConfigModel(response, userEmail, userType, preferences.getLanguage(), mode)
    }

    private suspend fun getEditEditorConfigModel(
        model: R7OfficeModel,
        email: String,
        userType: String,
    ): EditorConfigModel? {
        // The version and the refreshAuthToken result are read before the timer starts, so the
        // tracked edit time covers only the request.
        val version = preferences.getApiVersion()
        val gaid = preferences.refreshAuthToken()
        val start = System.currentTimeMillis()
        val response = when (model.type) {
            R7OfficeModel.Source.PUBLIC -> requestEditPublicDocument(
                model.path, email, version, gaid
            )
            R7OfficeModel.Source.PRIVATE -> api.editPrivateDocument(
                version, R7Request.PrivateDocument(
                    path = model.path, email = email, platform = "cloud-android", gaid = gaid,
                )
            )
        }
        // Timing is tracked only when the request returned; a thrown exception skips it and goes
        // to the caller's handlers.
        val time = System.currentTimeMillis() - start
        analytics.trackEdit(time, model.type.name)

        return toEditorConfigModel(response, email, userType, EditorConfigModel.Mode.EDIT)
    }

    /**
     * With the cache flag on, the authenticated edit endpoint is used, otherwise the no-auth one;
     * both get the same body, tagged with the platform and gaid.
     */
    private suspend fun requestEditPublicDocument(
        path: String, email: String, version: Int, gaid: String,
    ) = if (preferences.getIsCacheEnabled()) api.editPublicDocument(
        apiVersion = version, request = R7Request.PublicDocument(
            path = path, email = email, platform = "cloud-android", gaid = gaid,
        )
    ) else api.editPublicDocumentNoAuth(
        apiVersion = version, request = R7Request.PublicDocument(
            path = path, email = email, platform = "cloud-android", gaid = gaid,
        )
    )

    /**
     * Same endpoint choice as for editing, but the view body carries only path and email.
     */
    private suspend fun requestViewPublicDocument(
        path: String, email: String, version: Int,
    ) = if (preferences.getIsCacheEnabled()) api.viewPublicDocument(
        apiVersion = version,
        request = R7Request.PublicDocument(path = path, email = email)
    ) else api.viewPublicDocumentNoAuth(
        apiVersion = version,
        request = R7Request.PublicDocument(path = path, email = email)
    )

    private suspend fun getViewEditorConfigModel(
        model: R7OfficeModel,
        email: String,
        userType: String,
    ): EditorConfigModel? {
        // This path wraps I/O failures in NetworkException itself, so a plain view call and the
        // edit fallback report them alike; HTTP errors still propagate.
        return try {
            // Here the timer starts before the version lookup, so the view time includes it.
            val start = System.currentTimeMillis()
            val version = preferences.getApiVersion()
            val response = when (model.type) {
                R7OfficeModel.Source.PUBLIC -> requestViewPublicDocument(
                    model.path, email, version
                )
                R7OfficeModel.Source.PRIVATE -> api.viewPrivateDocument(
                    apiVersion = version,
                    request = R7Request.PrivateDocument(path = model.path, email = email)
                )
            }
            val time = System.currentTimeMillis() - start
            analytics.trackView(time, model.type.name)
            toEditorConfigModel(response, email, userType, EditorConfigModel.Mode.VIEW)
        } catch (e: IOException) {
            throw NetworkException(e)
        }
    }

    override suspend fun getEditorConfig(model: R7OfficeModel): EditorConfigModel? {
        val email = preferences.getUserEmail()
        val userType = preferences.getUserType()
        return when (model.editorMode) {
            EditorConfigModel.Mode.EDIT -> {
                try {
                    // On an HTTP error the status code is tracked only after the view fallback
                    // returns; if the fallback throws too, no edit error is recorded.
                    getEditEditorConfigModel(model, email, userType)
                } catch (it: HttpException) {
                    // An edit config the server refuses falls back to the view-only config
                    getViewEditorConfigModel(model, email, userType).also { _ ->
                        analytics.trackGetEditConfigError(it.code())
                    }
                } catch (it: IOException) {
                    throw NetworkException(it)
                }
            }
            EditorConfigModel.Mode.VIEW -> getViewEditorConfigModel(model, email, userType)
        }
    }

    private companion object
}
