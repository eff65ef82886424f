/*
 * Activity result contract for opening the story viewer. The caller's Request goes into a Bundle
 * under a private key, and a subclass turns that Bundle into the Intent. On return, a Response is
 * read from the intent extra only when the result code is RESULT_OK. Any other code, a null intent
 * or a missing extra yields null. Request, Response and StoryData are Serializable so they can
 * travel as extras.
 */
package ru.pelraro.cloud.stories.ui.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import java.io.Serializable

abstract class StoryOpenViewerContract : ActivityResultContract<StoryOpenViewerContract.Request, StoryOpenViewerContract.Response?>() {

    override fun createIntent(
        context: Context,
        input: Request
    ): Intent {
        val bundle = bundleOf(EXTRA_PARAMS_REQUEST to input)
        return buildIntent(context, bundle)
    }

    /**
     * Implementations choose the target, and args carries the Request under EXTRA_PARAMS_REQUEST.
     */
    abstract fun buildIntent(
        context: Context,
        args: Bundle
    ): Intent

    override fun parseResult(resultCode: Int, intent: Intent?): Response? {
        return if (resultCode == Activity.RESULT_OK) {
            // The cast to a nullable type lets an absent extra give null instead of throwing.
            intent?.getSerializableExtra(EXTRA_PARAMS_RESPONSE) as Response?
        } else {
            null
        }
    }

    data class Request(
        val storyData: StoryData,
        val currentPath: String
    ): Serializable

    data class Response(
        val isChanged: Boolean
    ): Serializable

    data class StoryData(
        val id: String,
        val type: String
    ): Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val EXTRA_PARAMS_REQUEST = "EXTRA_PARAMS_REQUEST"
        private const val EXTRA_PARAMS_RESPONSE = "EXTRA_PARAMS_RESPONSE"
        const val PADDING_DP = 0
    }
}
