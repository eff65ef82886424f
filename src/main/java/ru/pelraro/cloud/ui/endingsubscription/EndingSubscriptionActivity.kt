/*
 * Hosts the ending-subscription screen. start opens it for a result with request code 5681, and
 * onCreate puts the banner fragment in R.id.container. finish first lets a fragment in that
 * container that implements CloseableFragment react, then closes the activity.
 */
package ru.pelraro.cloud.ui.endingsubscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import closeable.CloseableFragment
import ru.pelraro.cloud.R

class EndingSubscriptionActivity : EndingSubscriptionActivityBase() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, EndingSubscriptionActivity::class.java),
                5681
            )
        }
    }

    override fun finish() {
        // Checking the fragment happens before super.finish so that onHostFinish runs while the
        // activity is still alive.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment != null) {
            if (currentFragment is CloseableFragment) {
                currentFragment.onHostFinish()
            }
        }
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ending_subscription)

        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                EndingSubscriptionFragment.newInstance(),
                "EndingSubscriptionFragment"
            ).commit()
        }
    }


}
