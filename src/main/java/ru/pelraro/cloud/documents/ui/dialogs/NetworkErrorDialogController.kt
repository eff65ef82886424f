/*
 * Network-error dialog with two buttons and a support link. The delete-slot button shows the
 * update label and emits false, the cancel-slot button emits true, and dismissal emits null.
 */
package ru.pelraro.cloud.documents.ui.dialogs

import android.content.Context
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.IosTwoButtonWithSupportDialogBinding
import ru.pelraro.cloud.documents.ui.dialogs.base.IosTwoButtonWithSupportDialogController

class NetworkErrorDialogController : IosTwoButtonWithSupportDialogController<Unit>() {

    override fun getTitle(ctx: Context) = ctx.getString(R.string.network_error_dialog_title)!!

    override fun getDescription(ctx: Context) = ctx.getString(R.string.network_error_dialog_desc)!!

    override fun getDeleteText(ctx: Context) = ctx.getString(R.string.network_error_dialog_update)!!

    override fun getCancelText(ctx: Context) = ctx.getString(R.string.network_error_dialog_cancel)!!

    /**
     * The dialog carries no data, so the second value of every event is Unit.
     */
    override fun toResult(binding: IosTwoButtonWithSupportDialogBinding?) {
        Unit
    }

    override fun getReportTitle(ctx: Context): String = ctx.getString(2132084238)
}
