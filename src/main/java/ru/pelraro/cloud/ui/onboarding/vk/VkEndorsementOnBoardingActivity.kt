/*
 * Hosts one of two VK endorsement banner fragments, picked by a boolean extra that the launch
 * helpers set. Each helper starts the activity for a result with its own request code, so the
 * caller can tell which banner returned. On finish, the fragment in the container is told first if
 * it is finish-aware.
 */
package ru.pelraro.cloud.ui.onboarding.vk

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.pelraro.cloud.R
import ru.pelraro.cloud.faces.FinishAwareFragment

class VkEndorsementOnBoardingActivity : BaseOnboardingActivity() {

    companion object {
        fun launchBannerV1(activity: Activity) {
            val intent = Intent(activity, VkEndorsementOnBoardingActivity::class.java)
            intent.putExtra("extra_show_banner_v2", false)
            activity.startActivityForResult(intent, 5679)
        }

        fun launchBannerV2(activity: Activity) {
            val intent = Intent(activity, VkEndorsementOnBoardingActivity::class.java)
            intent.putExtra("extra_show_banner_v2", true)
            activity.startActivityForResult(intent, 5680)
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .commit()
    }

    override fun finish() {
        val curFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (curFragment != null && curFragment is FinishAwareFragment) {
            curFragment.onActivityFinish()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.icon_stroke_blue_onboarding_layout)
        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            // A missing extra reads as false, so the V1 banner is shown.
            val showBannerV2 = intent.getBooleanExtra("extra_show_banner_v2", false)
            val (fragment: Fragment, tag: String) = when {
                showBannerV2 -> BannerV2Provider.newInstance() to "VkEndorsementBannerV2Fragment"
                else -> BannerV1Provider.newInstance() to "VkEndorsementBannerV1Fragment"
            }
            showFragment(fragment, tag)
        }
    }

}
