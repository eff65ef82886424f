/*
 * Hosts the authorization-problems onboarding fragment in a single container and is started for a
 * result with request code 5681. onCreate puts a new fragment into the container. finish first
 * lets that fragment react, if it implements FinishListener, and then closes the activity.
 */
package ru.pelraro.cloud.auth_problems.ui.emergency_auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.faces.FinishListener

class AuthProblemsOnBoardingActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            // The caller receives the outcome in onActivityResult under request code 5681. The
            // fragment may set result 5682 before finishing.
            activity.startActivityForResult(Intent(activity, AuthProblemsOnBoardingActivity::class.java), 5681)
        }
    }

    override fun finish() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment != null && fragment is FinishListener) {
            // Runs before super.finish, so the fragment acts while the activity is still
            // finishing.
            fragment.onFinish()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vk_endorsement_onboarding)
        // replace runs on every onCreate, including recreation, so a restored fragment is swapped
        // for a fresh instance.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                AuthProblemsOnBoardingFragment.newInstance(),
                "AuthProblemsOnBoardingFragment"
            )
            .commit()
    }
}
