/*
 * Implements the open entry point by passing the context and model directly to R7Activity.start.
 */
package team.vk.cloud.r7office.domain.feature

import android.content.Context
import team.vk.cloud.r7office.presentation.R7Activity

class R7OfficeFeatureApi : IR7OfficeFeatureApi {

    override fun open(context: Context, model: R7OfficeModel) {
        R7Activity.start(context, model)
    }
}
