/*
 * Exposes the Application as a Context and the PushLogger as a Logger. The nested ClientContext
 * only passes its Context on to PushClientOptions.
 */
package app.push.setup

import android.app.Application
import android.content.Context
import ru.pelraro.cloud.utils.PushLogger
import app.push2.PushClientOptions
import ru.pelraro.util.log.Logger

internal class SdkContext(
    context: Application,
    logger: PushLogger,
) {
    val logger: Logger = logger
    val context: Context = context

    class ClientContext(
        context: Context,
    ) : PushClientOptions(context)
}
