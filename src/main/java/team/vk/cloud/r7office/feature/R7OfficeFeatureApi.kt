/*
 * Opens documents by handing the context and model straight to the viewer activity's launcher,
 * adding no logic of its own.
 */
package team.vk.cloud.r7office.feature

import android.content.Context
import team.vk.cloud.r7office.r7webview.R7Activity

class R7OfficeFeatureApi : IR7OfficeFeatureApi {

    override fun openDocument(context: Context, model: R7OfficeModel) {
        R7Activity.Launcher.open(context, model)
    }
}
