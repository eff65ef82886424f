/*
 * Hosts the overquota splash screen. start puts the splash type into the launching intent, and
 * onCreate sets the layout and places the splash fragment in its container. The fragment later
 * reads that extra back from this activity's intent.
 */
package ru.pelraro.cloud.overquota.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.R
import closeable.CloseableFragment

class OverquotaSplashScreenActivity: OverquotaSplashScreenActivityBase() {
    /**
     * Gives the hosted fragment a chance to react before the activity closes, but only if it
     * implements CloseableFragment.
     */
    override fun finish() {
        val splashScreenFragment = supportFragmentManager.findFragmentById(R.id.overquota_splashscreen) as? CloseableFragment
        if (splashScreenFragment != null) {
            splashScreenFragment.onHostFinish()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overquota_splashscreen)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and replacing it again would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.overquota_splashscreen,
                    OverquotaSplashScreenFragment.newInstance(),
                    "OverquotaSplashScreenFragment"
                ).commit()
        }
    }

    companion object {
        const val SPLASH_TYPE_KEY = "splash_type_key"

        fun start(activity: Activity, splashType: String) {
            val intent = Intent(activity, OverquotaSplashScreenActivity::class.java)
            intent.putExtra(SPLASH_TYPE_KEY, splashType)
            activity.startActivity(intent)
        }
    }
}
