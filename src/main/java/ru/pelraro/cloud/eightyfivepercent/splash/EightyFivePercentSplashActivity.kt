/*
 * Hosts the splash fragment in the R.id.content container. onCreate adds the fragment only on a
 * fresh start, and finish lets a CloseableFragment in that container react before the activity
 * closes.
 */
package ru.pelraro.cloud.eightyfivepercent.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.pelraro.cloud.R
import closeable.CloseableFragment

class EightyFivePercentSplashActivity : EightyFivePercentSplashActivityBase() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, EightyFivePercentSplashActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun finish() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.content)
        // The fragment is notified before super.finish runs. An empty container, or a fragment of
        // another type, is skipped.
        if (fragment != null && fragment is CloseableFragment) {
            fragment.onHostFinish()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash_80_percent)

        // On recreation the fragment manager restores the saved fragment itself, so replacing it
        // here would throw away its restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, EightyFivePercentSplashScreenFragment.create(), "EightyFivePercentSplashScreenFragment")
                .commit()
        }

    }
}
