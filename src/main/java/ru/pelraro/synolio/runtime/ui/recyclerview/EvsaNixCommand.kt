package ru.pelraro.synolio.runtime.ui.recyclerview

import android.net.Uri
import com.yandex.div.core.i_2
import com.yandex.div2.DivData
import com.yandex.div2.DivPatch

/**
 * Instructions for a EvsaNix view. SetData replaces the whole layout, ApplyPatch and SetVariable
 * change parts of it.
 */
sealed interface EvsaNixCommand {

    data class SetData(
        val data: DivData,
        val configuration: i_2,
        val animationDuration: Long = 0L
    ) : EvsaNixCommand

    data class HandleAction(val actionUri: Uri) : EvsaNixCommand

    data class ApplyPatch(val patch: DivPatch) : EvsaNixCommand

    data class SetVariable(val name: String, val value: String) : EvsaNixCommand
}
