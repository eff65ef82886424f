/*
 * Declares one call that builds a String title from a model and Context.
 */
package team.vk.cloud.r7office.dependencies

import android.content.Context
import team.vk.cloud.r7office.domain.feature.R7OfficeModel

interface IR7OfficeCreateTitle {

    fun createTitle(context: Context, model: R7OfficeModel): String

}
