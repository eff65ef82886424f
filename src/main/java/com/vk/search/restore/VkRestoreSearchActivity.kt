/*
 * Hosts one fragment in a light-themed activity whose container view comes from an overridable
 * factory. onCreate applies the theme before super.onCreate and installs the container. On a fresh
 * start, it shows a fragment when the intent carries a "fragmentClass" extra and otherwise
 * finishes. If showing fails, the error is logged and the activity finishes.
 */
package com.vk.search.restore

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.util.AppLogger
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.ui.FragmentContainerActivity

open class VkRestoreSearchActivity : FragmentContainerActivity() {

    private var containerId = 0

    /**
     * Subclasses may supply another layout. containerId must identify a view inside view, since
     * the fragment is looked up by that id.
     */
    protected open fun createContainer(): ContainerHolder {
        val root = FrameLayout(this)
        root.setId(com.vk.superapp.core.CoreViewIds.fragmentContainer)
        return ContainerHolder(root, root.getId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(SuperappBridges.superappInternalUi.lightSakThemeRes)
        super.onCreate(savedInstanceState)
        val holder = createContainer()
        setContentView(holder.view)
        containerId = holder.containerId
        // After recreation, the fragment manager has already restored the fragment, so a second
        // one is not added.
        if (getSupportFragmentManager().findFragmentById(containerId) == null) {
            val intent = getIntent()
            val fragmentClass = intent?.getSerializableExtra("fragmentClass")
            try {
                if (fragmentClass != null) {
                    showFragment(containerId)
                } else {
                    finish()
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                finish()
            }
        }
    }

    class ContainerHolder(val view: View, val containerId: Int)
}
