package com.vk.auth.commonerror.handler

import android.content.Context
import android.content.DialogInterface
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.delegate.BaseCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonErrorDelegate2
import com.vk.auth.commonerror.delegate.DefaultCommonApiErrorViewDelegate
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.superapp.core.errors.CommonError
import errorevents.UiEvents
import g8.ResourceIds

object CommonErrorHandlerFactory {

    /** A handler that shows errors as alerts in [context]; closing an alert calls [onDismiss]. */
    fun create(
        context: Context,
        onDismiss: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { },
    ): CommonErrorHandler = DefaultCommonErrorHandler(context, DefaultCommonApiErrorViewDelegate(context, onDismiss))
}

/** Shows an error's text through [viewDelegate], or hands it to the screen's delegate. */
internal class DefaultCommonErrorHandler(
    private val context: Context,
    private val viewDelegate: BaseCommonApiErrorViewDelegate,
) : CommonErrorHandler {

    override fun handle(error: Throwable, delegate: CommonErrorDelegate2?, onCommonError: (CommonError) -> Unit) {
        val message = ErrorMessageMapper.toErrorMessage(context, error)
        onCommonError(object : CommonError(error) {
            override fun b(): ApiErrorViewType = if (message.shouldSkip) ApiErrorViewType.SKIP else ApiErrorViewType.ALERT

            override fun d() {
                if (message.shouldSkip) return
                if (delegate?.handle(message) == true) return
                viewDelegate.showAlert(UiEvents.AlertData(context.getString(ResourceIds.errorTitle), message.text))
            }
        })
    }
}
