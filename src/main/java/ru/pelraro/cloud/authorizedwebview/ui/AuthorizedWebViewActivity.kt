/*
 * Hosts one bottom-sheet fragment that shows an authorized web page, and takes all of its inputs
 * from Intent extras. The companion start() packs the url, source, behavior and the optional title
 * and JS bridge key into an Intent. onCreate reads them lazily and passes them to the fragment's
 * newInstance. Both setContentView overrides apply window insets after the content is set, to go
 * with the edge-to-edge drawing enabled in onCreate.
 */
package ru.pelraro.cloud.authorizedwebview.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import authorizedwebview.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature.Source
import ru.pelraro.cloud.authorizedwebview.JsBridgeKey
import ru.pelraro.cloud.authorizedwebview.presentation.Behavior
import ru.pelraro.cloud.authorizedwebview.ui.fragments.AuthorizedWebViewBottomSheetFragment
import team.vk.cloud.core.utils.android.view.DimensionUtils
import androidx.activity.enableEdgeToEdge

internal class AuthorizedWebViewActivity : BaseAuthorizedWebViewActivity() {
    /**
     * Evaluated on first access, which is when onCreate builds the fragment; requireNotNull throws
     * if the extra is absent.
     */
    private val url by lazy {
        requireNotNull(intent.getStringExtra(URL_KEY))
    }
    private val source by lazy {
        // The safe cast turns an extra of the wrong type into null, so requireNotNull fails both
        // when the extra is missing and when its type does not match.
        requireNotNull(intent.getSerializableExtra(SOURCE) as? Source)
    }
    private val title by lazy {
        // Stays null when start() received no title, because the extra is then never put.
        intent.getStringExtra(TITLE)
    }
    private val behavior by lazy {
        requireNotNull(intent.getSerializableExtra(BEHAVIOR) as? Behavior)
    }
    private val jsBridgeKey by lazy {
        // From API 33 the typed getSerializableExtra overload is used; older versions use the
        // untyped call with a safe cast. In both cases null means no key was passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(JS_BRIDGE_KEY, JsBridgeKey::class.java)
        } else {
            intent.getSerializableExtra(JS_BRIDGE_KEY) as? JsBridgeKey
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // The container is built in code so that the fragment transaction below has a view with
        // R.id.fragment_container to target.
        setContentView(FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            id = R.id.fragment_container
        })

        // Replace runs only on first creation; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    AuthorizedWebViewBottomSheetFragment.newInstance(source, url, behavior, title, jsBridgeKey)
                )
                .commit()
        }
    }

    /**
     * Both setContentView overloads go through applyWindowInsets, so insets are applied whichever
     * form is used to set the content.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        applyWindowInsets()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyWindowInsets()
    }

    private fun applyWindowInsets() {
        DimensionUtils.applyWindowInsets(this)
    }

    companion object {
        private const val URL_KEY = "URL_KEY"
        private const val SOURCE = "SOURCE"
        private const val BEHAVIOR = "BEHAVIOR"
        private const val JS_BRIDGE_KEY = "JS_BRIDGE_KEY"
        private const val TITLE = "TITLE"

        /**
         * Launches the activity. title and jsBridgeKey are put only when non-null, which matches
         * the nullable reads above.
         */
        fun start(
            context: Context,
            source: Source,
            url: String,
            behavior: Behavior,
            title: String?,
            jsBridgeKey: JsBridgeKey?
        ) {
            val intent = Intent(context, AuthorizedWebViewActivity::class.java).apply {
                putExtra(URL_KEY, url)
                putExtra(SOURCE, source)
                putExtra(BEHAVIOR, behavior)
                title?.let { putExtra(TITLE, it) }
                jsBridgeKey?.let { putExtra(JS_BRIDGE_KEY, it) }
            }
            context.startActivity(intent)
        }
    }
}
