/*
 * Hosts the Google Pay onboarding fragment in a single container and is launched for a result
 * through start. When the activity finishes, it tells the fragment in the container that the
 * banner was dismissed, and only then closes.
 */
package ru.pelraro.cloud.onboarding.googlepay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.faces.OnboardingBannerListener

class GooglePayOnboardingActivity : BaseOnboardingActivity() {

    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment, tag)
            .commit()
    }

    /**
     * Runs on every call to finish, including the fragment's finishWithResult, so the listener
     * hears of the dismissal whichever way the screen closes.
     */
    override fun finish() {
        (supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? OnboardingBannerListener)
            ?.onBannerDismissed()
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_pay)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val (fragment, tag) = GooglePayOnboardingFragment.newInstance() to "GooglePayBannerFragment"
            showFragment(fragment, tag)
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, GooglePayOnboardingActivity::class.java),
                5681
            )
        }
    }
}
