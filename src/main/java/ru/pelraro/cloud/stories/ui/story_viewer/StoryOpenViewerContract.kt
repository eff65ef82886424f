/*
 * Defines a result contract for opening a story viewer. createIntent packs the Request under a
 * fixed extra and leaves building the Intent itself to a subclass's buildIntent. parseResult reads
 * a Response back only when the result code is RESULT_OK.
 */
package ru.pelraro.cloud.stories.ui.story_viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import contract.ResultContract

import java.io.Serializable

import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO

abstract class StoryOpenViewerContract : ResultContract<StoryOpenViewerContract.Request, StoryOpenViewerContract.Response>() {
    override fun createIntent(context: Context, input: Request): Intent =
        buildIntent(context, bundleOf(EXTRA_PARAMS_REQUEST to input))

    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode == Activity.RESULT_OK) {
            // Gives null when the intent or its extra is missing, the same as for a result that is
            // not OK.
            intent?.getSerializableExtra(EXTRA_PARAMS_RESPONSE) as Response?
        } else {
            null
        }

    abstract fun buildIntent(context: Context, args: Bundle): Intent

    /**
     * Both are Serializable so they can travel as Intent extras.
     */
    data class Request(val story: StoryCoverDTO, val currentPath: String) : Serializable
    data class Response(val isChanged: Boolean) : Serializable

    companion object {
        private const val EXTRA_PARAMS_REQUEST = "EXTRA_PARAMS_REQUEST"
        private const val EXTRA_PARAMS_RESPONSE = "EXTRA_PARAMS_RESPONSE"
    }
}
