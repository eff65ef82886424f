/*
 * Declares one entry point that opens an R7OfficeModel from an Android Context.
 */
package team.vk.cloud.r7office.domain.feature

import android.content.Context

interface IR7OfficeFeatureApi {
    fun open(context: Context, model: R7OfficeModel)
}
