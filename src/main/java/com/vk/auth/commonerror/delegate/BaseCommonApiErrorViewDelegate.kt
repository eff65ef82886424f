package com.vk.auth.commonerror.delegate

import android.content.Context
import android.content.DialogInterface
import errorevents.UiEvents

/** Shows the common API errors of a screen: as an alert or over the whole screen. */
public abstract class BaseCommonApiErrorViewDelegate(
    protected val context: Context,
    protected val onDismissListener: DialogInterface.OnDismissListener,
) {

    public abstract fun showAlert(data: UiEvents.AlertData)

    public abstract fun showFullscreen(data: UiEvents.FullscreenData)
}
