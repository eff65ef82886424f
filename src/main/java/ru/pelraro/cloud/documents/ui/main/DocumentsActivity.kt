/*
 * Hosts the documents screen. It gives its base class the layout, the root DocumentsFragment and
 * that fragment's tag. Back presses first pop the root fragment's child back stack and only leave
 * the activity once that stack is empty. Viewer loading callbacks show or hide a lazily built
 * LoadingOverlay.
 */
package ru.pelraro.cloud.documents.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.webview.callback.ViewerLoadingListener
import metrics.TimeTracker2
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.LoadingOverlay

class DocumentsActivity : HiltActivityBase(), ViewerLoadingListener {
    override fun setLoading(show: Boolean) {
        helper.isShown = show
    }

    companion object {
        @JvmStatic
        fun start(context: Context, source: String) {
            val intent = Intent(context, DocumentsActivity::class.java)
            // The caller's source string travels under the "extra_source" key.
            intent.putExtra("extra_source", source)
            context.startActivity(intent)
        }
    }

    /**
     * The overlay is built on the first setLoading call, not when the activity is created.
     */
    private val helper by lazy {
        LoadingOverlay(this)
    }

    override fun getLayoutResId(): Int = R.layout.vh_content_activity

    override fun getRootFragmentTag(): String = "MyDocumentsFragment"

    override fun createRootFragment(): Fragment = DocumentsFragment.newInstance()

    override fun onBackPressed() {
        // This tag must match getRootFragmentTag; otherwise fr is null, count is 0, and back
        // always leaves the activity.
        val fr = supportFragmentManager.findFragmentByTag("MyDocumentsFragment")
        val count = fr?.childFragmentManager?.backStackEntryCount ?: 0

        if (count > 0) {
            fr?.childFragmentManager?.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a fresh start, so a recreated activity does not
        // restart the "documents_open" timing.
        if (savedInstanceState == null) TimeTracker2.start("documents_open")
    }
}
