package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Hosts the transfer account screen; the fragment shares its view model with this activity.
 */
class TransferAccountActivity : TransferAccountActivityHiltBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TransferAccountFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, TransferAccountActivity::class.java))
        }
    }
}
