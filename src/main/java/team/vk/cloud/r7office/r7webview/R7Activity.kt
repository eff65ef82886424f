/*
 * Hosts the document viewer: it sets up a toolbar with a back arrow and a separate title view, and
 * attaches the viewer fragment built from the launching intent's extras. Launcher.open is the way
 * in, packing the model under the "MODEL" key, which the viewer's view model also reads. setTitle
 * keeps the custom title view in step with the activity title.
 */
package team.vk.cloud.r7office.r7webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import team.vk.cloud.r7office.R
import team.vk.cloud.r7office.databinding.R7MenuActivityBinding
import team.vk.cloud.r7office.feature.R7OfficeModel

class R7Activity : R7BaseActivity() {

    /**
     * BIND attaches to views that already exist, so the binding must not be read before
     * setContentView in onCreate; setupToolbar therefore runs after it.
     */
    private val binding: R7MenuActivityBinding by viewBinding(CreateMethod.BIND)

    private var titleView: TextView? = null

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // Nullable lookup; until this runs, setTitle only updates the activity title.
        titleView = findViewById(R.id.titleTextView)
        titleView?.setTextColor(getColor(uikit.R.color.toolbar_title))
        binding.toolbar.setNavigationIcon(uikit.R.drawable.ic_arrow_back)
    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.l()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r7_menu_activity)
        setupToolbar()
        // The viewer fragment is attached only on first creation; after recreation the restored
        // fragment is kept.
        if (savedInstanceState == null) {
            // requireNotNull fails with IllegalStateException if the activity was started without
            // extras, such as by an intent not built by Launcher.open.
            supportFragmentManager.s()
                .u(
                    R.id.content,
                    R7WebviewViewerFragment.newInstance(requireNotNull(intent?.extras))
                ).j()
        }
    }

    /**
     * Writes to the custom title view and then lets the base class record the title as usual.
     */
    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
        super.setTitle(title)
    }


    companion object Launcher {

        fun open(context: Context, model: R7OfficeModel) {
            context.startActivity(Intent(context, R7Activity::class.java).apply {
                val bundle = bundleOf()
                bundle.putParcelable(ARG_MODEL, model)
                putExtras(bundle)
            })
        }

        /**
         * Must match the key the view model reads from its SavedStateHandle.
         */
        private const val ARG_MODEL = "MODEL"

    }

}
