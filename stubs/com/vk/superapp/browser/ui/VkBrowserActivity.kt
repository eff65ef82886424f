// Stand-in for the VK super-app kit's browser activity (com.vk.superapp.browser.ui): a screen holding one browser fragment, the
// one named in its intent (a VkBrowserFragment by default) with the arguments given there.
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class VkBrowserActivity : AppCompatActivity() {

    private val containerId = View.generateViewId()

    /** Called before onCreate by screens that may close before they show; this one always shows. */
    protected open fun prepareBeforeCreate() {}

    /** The fragment named in the intent, with the intent's arguments. */
    protected open fun createBrowserFragment(): Fragment {
        val className = intent.getStringExtra(KEY_FRAGMENT) ?: VkBrowserFragment::class.java.name
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, className).apply {
            arguments = intent.getBundleExtra(KEY_ARGS) ?: Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(containerId, createBrowserFragment())
                .commit()
        }
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment_class"
        private const val KEY_ARGS = "args"

        fun createIntent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            Intent(context, VkBrowserActivity::class.java)
                .putExtra(KEY_FRAGMENT, fragmentClass.name)
                .putExtra(KEY_ARGS, args ?: Bundle())
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        /** Opens the browser screen with [classFragment] made from [factoryParams]. */
        fun startForFragment(context: Context, classFragment: Class<out Fragment>, factoryParams: Bundle?) {
            context.startActivity(createIntent(context, classFragment, factoryParams))
        }

        /** Opens [url] in the browser fragment. */
        fun start(context: Context, url: String) {
            val args = Bundle().apply { putString(VkBrowserFragment.KEY_URL, url) }
            context.startActivity(createIntent(context, VkBrowserFragment::class.java, args))
        }
    }
}
