/*
 * Hosts the subscription-expired splash fragment in a single container and lets that fragment
 * react before the activity finishes. onCreate adds the fragment only on a fresh start. finish
 * notifies the fragment if it is a CloseableFragment, and Launcher.start opens the activity from
 * any other Activity.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import closeable.CloseableFragment
import ru.pelraro.cloud.R

class SubscriptionExpiredSplashScreenActivity : SubscriptionExpiredBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_expired)

        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would throw away the restored one for a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.subscription_expired_fragment_container,
                    SubscriptionExpiredSplashScreenFragment.newInstance(),
                    "SubscriptionExpiredSplashScreenFragment"
                )
                .commit()
        }
    }

    override fun finish() {
        supportFragmentManager
            .findFragmentById(R.id.subscription_expired_fragment_container)
            .let {
                // The container may be empty or hold some other fragment type; in that case only
                // the normal finish runs.
                if (it is CloseableFragment) {
                    it.onHostFinish()
                }
            }
        super.finish()
    }

    companion object Launcher {
        fun start(activity: Activity) {
            Intent(activity, SubscriptionExpiredSplashScreenActivity::class.java)
                .let { activity.startActivity(it) }
        }
    }
}
