package r7office

import android.content.Context
import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle
import team.vk.cloud.r7office.domain.feature.R7OfficeModel

/** The document's title is its file name. */
class R7OfficeCreateTitleImpl : IR7OfficeCreateTitle {
    override fun createTitle(context: Context, model: R7OfficeModel): String = model.name
}
