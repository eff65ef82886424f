package com.vk.core.dialogs.alert.base

import android.content.Context
import androidx.appcompat.app.AlertDialog

object AlertDialogs {
    /** The platform alert dialog builder, in the given theme or the context's alert dialog theme. */
    open class BaseAlertDialogBuilder @JvmOverloads constructor(
        context: Context,
        themeResId: Int = 0,
    ) : AlertDialog.Builder(context, themeResId)
}

object VkBaseAlertDialog {
    open class Builder @JvmOverloads constructor(
        context: Context,
        themeResId: Int = 0,
    ) : AlertDialogs.BaseAlertDialogBuilder(context, themeResId)
}
