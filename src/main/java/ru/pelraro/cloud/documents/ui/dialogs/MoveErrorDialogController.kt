/*
 * Supplies the text for a two-button error dialog that also has a report entry, all read from
 * string resources. The dialog carries no data back, so toResult yields Unit whatever the binding
 * holds.
 */
package ru.pelraro.cloud.documents.ui.dialogs

import android.content.Context
import ru.pelraro.cloud.databinding.IosTwoButtonWithSupportDialogBinding
import ru.pelraro.cloud.documents.ui.dialogs.base.IosTwoButtonWithSupportDialogController

class MoveErrorDialogController : IosTwoButtonWithSupportDialogController<Unit>() {
    override fun toResult(binding: IosTwoButtonWithSupportDialogBinding?) = Unit

    override fun getTitle(ctx: Context): CharSequence = ctx.getString(2132083883)

    override fun getDeleteText(ctx: Context): CharSequence = ctx.getString(2132083884)

    override fun getCancelText(ctx: Context): CharSequence = ctx.getString(2132083886)

    override fun getDescription(ctx: Context): CharSequence = ctx.getString(2132083882)

    override fun getReportTitle(ctx: Context): String = ctx.getString(2132083885)
}
