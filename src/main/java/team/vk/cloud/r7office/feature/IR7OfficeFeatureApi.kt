/*
 * Declares the single entry point for opening a document in the viewer.
 */
package team.vk.cloud.r7office.feature

import android.content.Context

interface IR7OfficeFeatureApi {

    fun openDocument(context: Context, model: R7OfficeModel)
}
