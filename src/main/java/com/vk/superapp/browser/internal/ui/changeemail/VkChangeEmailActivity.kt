/*
 * Hosts ChangeEmailFragment in a browser activity. createIntent packs the fragment arguments under
 * the "args" extra, and createBrowserFragment unpacks them, using an empty Bundle when the extra
 * is absent.
 */
package com.vk.superapp.browser.internal.ui.changeemail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment

class VkChangeEmailActivity : VkBrowserActivity() {

    companion object {

        fun createIntent(context: Context, accessToken: String?, query: Map<String, String>): Intent {
            val arguments = ChangeEmailFragment.buildArguments(accessToken, query)

            return Intent(context, VkChangeEmailActivity::class.java)
                .putExtra("args", arguments)
                .apply {
                    // A caller passing the application context is not an activity, and starting an
                    // activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                    if (context.applicationContext == context) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
        }
    }

    /**
     * This runs after the intent is available, so arguments come from the launching intent.
     */
    override fun createBrowserFragment(): VkBrowserFragment = ChangeEmailFragment()
        .apply { arguments = intent.getBundleExtra("args") ?: Bundle() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // may finish the activity before it is created
        prepareBeforeCreate()
        // The base onCreate must still run even once prepareBeforeCreate has finished the activity.
        super.onCreate(savedInstanceState)
    }
}
