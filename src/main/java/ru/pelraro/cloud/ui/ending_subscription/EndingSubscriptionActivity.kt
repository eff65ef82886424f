/*
 * Hosts the ending-subscription banner in a single fragment container, is opened for a result, and
 * lets that fragment react before the activity closes.
 */
package ru.pelraro.cloud.ui.ending_subscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.faces.OnActivityFinishListener

class EndingSubscriptionActivity : BaseEndingSubscriptionActivity() {
    companion object {
        /**
         * The caller gets request code 5681 back in its result callback when this activity
         * finishes.
         */
        fun start(activity: Activity) = activity.startActivityForResult(Intent(activity, EndingSubscriptionActivity::class.java),
                5681)
    }

    /**
     * Notifies the container fragment, if it implements OnActivityFinishListener, while it is
     * still attached and before the activity really finishes.
     */
    override fun finish() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is OnActivityFinishListener)
            fragment.onActivityFinish()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vk_endorsement_onboarding)
        // On recreation the fragment manager restores the existing fragment, so replacing again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, EndingSubscriptionFragment.createInstance(), "EndingSubscriptionFragment")
                    .commit()
        }
    }
}
