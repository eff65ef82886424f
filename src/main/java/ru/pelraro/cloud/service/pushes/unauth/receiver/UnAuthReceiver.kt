/*
 * Shows one reminder push when an alarm fires, unless the pushes have been turned off. The step
 * comes from the alarm intent and is saved as the last notified step before the notification is
 * shown. The helper picks the variant from the remote params provider.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import ox.InjectingReceiver
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UnAuthReceiver : InjectingReceiver() {

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var unAuthPusherHelper: UnAuthPusherHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    override fun onReceive(context: Context, intent: Intent) {
        // This call runs before any of the lateinit fields is read.
        super.onReceive(context, intent)

        if(preferencesProvider().isUnAuthPushDisabled()) return

        // An intent without the extra is treated as step 1.
        val step = intent.getIntExtra("step", 1)
        preferencesProvider().setLastNotifiedPushStep(step)
        unAuthPusherHelper.showNotification(context, step, unAuthPusherHelper.detectVariant(remoteParamsProvider))
    }
}
