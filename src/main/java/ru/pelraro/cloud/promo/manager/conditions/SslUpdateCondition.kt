/*
 * Opens the SSL update screen when the interactor reports that installation is needed and the
 * current time is outside its interval. It keeps the base class defaults for isSingle and
 * getBlockedType.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ssh.SslInteractor
import ru.pelraro.cloud.ui.ssl.SslUpdateActivity

class SslUpdateCondition(private val fragmentActivity: FragmentActivity) : LifecycleAwarePromo(fragmentActivity) {

    private val sslInteractor: SslInteractor = SslInteractor.instance

    override fun checkCondition(): Boolean {
        return sslInteractor.needsInstall(fragmentActivity) && !sslInteractor.isWithinInterval()
    }

    override fun execute(): Boolean {
        postRunnable {
            openSslUpdate()
        }
        return true
    }

    override fun getId() = "SslUpdateCondition"

    private fun openSslUpdate() {
        // Starts the screen from owner of the base class cast to Activity, not from the activity
        // property used by the other conditions.
        SslUpdateActivity.start(owner as Activity)
    }
}
