/*
 * Hosts the emergency mobile-linking flow. start launches the activity, onCreate places
 * LinkMobileEmergencyFragment in the navigation container, and finish lets that fragment react
 * before the activity closes.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import closeable.CloseableFragment
import ru.pelraro.cloud.R

class LinkMobileEmergencyActivity: LinkMobileEmergencyActivityBase() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(
                activity,
                LinkMobileEmergencyActivity::class.java
            ))
        }
    }

    override fun finish() {
        // Only a CloseableFragment in the container gets onHostFinish; with no fragment or a
        // fragment of another type, finishing proceeds directly.
        val fragment = supportFragmentManager.findFragmentById(R.id.navigation_fragment_container)
        if (fragment != null && fragment is CloseableFragment) {
            fragment.onHostFinish()
        }

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_mobile_emergency)
        // replace swaps out whatever the container holds, and it runs on every creation, including
        // recreation.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.navigation_fragment_container,
                LinkMobileEmergencyFragment.newInstance(),
                "LinkMobileEmergencyFragment"
            )
            .commit()
    }
}
