package com.vk.superapp.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import sdk.ui.VkSdkActivity

/**
 * Base class for activities containing single fragment with optional arguments
 */
abstract class FragmentContainerActivity : VkSdkActivity() {

    /**
     * Shows fragment specified in intent
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun showFragment(containerId: Int): Fragment {
        // Throws if the intent lacks the class extra; it must have been built by createIntent.
        val fragmentClass = intent.getSerializableExtra(EXTRA_FRAGMENT_CLASS) as Class<out Fragment>
        val args = intent.getParcelableExtra<Bundle>(EXTRA_ARGS)
        // Needs a public no-arg constructor on the fragment class, otherwise the declared
        // reflection exceptions are thrown.
        val fragment: Fragment = fragmentClass.newInstance()
        fragment.arguments = args
        // Replaces whatever is in the container and commits the transaction.
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
        return fragment
    }

    companion object {

        private const val EXTRA_FRAGMENT_CLASS: String = "fragmentClass"
        private const val EXTRA_ARGS: String = "args"

        /**
         * Constructs new Intent for this activity class
         *
         * @param context is Context
         * @param activityClass is implementation of FragmentContainerActivity
         * @param fragmentClass is class of fragment showed in container
         * @param args is Bundle passed as fragment arguments
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            activityClass: Class<out FragmentContainerActivity>,
            fragmentClass: Class<out Fragment>,
            args: Bundle
        ): Intent {
            val intent = Intent(context, activityClass)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass)
                .putExtra(EXTRA_ARGS, args)
            // Starting an activity from a non-activity context requires a new task, so the flag is
            // added only for the application context.
            if (context.applicationContext === context) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * Starts new activity for result for specified fragment
         */
        @JvmStatic
        fun startForResult(
            fragment: Fragment,
            activityClass: Class<out FragmentContainerActivity>,
            fragmentClass: Class<out Fragment>,
            args: Bundle,
            requestCode: Int
        ): Unit {
            val context = fragment.requireContext()
            val intent = createIntent(context, activityClass, fragmentClass, args)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
