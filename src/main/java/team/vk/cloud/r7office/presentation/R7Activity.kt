/*
 * Hosts the R7 viewer screen. start() puts an R7OfficeModel into the intent under "MODEL".
 * onCreate prepares the window, sets the menu layout and wires the toolbar, and on first creation
 * only it places a viewer fragment built from those extras. Both setContentView overloads reapply
 * window insets, and setTitle copies titles into the toolbar's own title view.
 */
package team.vk.cloud.r7office.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import coreres.Colors
import coreres.IconResources
import r7res.Ids
import r7res.Layouts
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.r7office.databinding.R7MenuActivityBinding
import team.vk.cloud.r7office.domain.feature.R7OfficeModel

class R7Activity : R7ActivityBase() {

    companion object {
        /**
         * Ignores the clicked view and sends the toolbar's back arrow to the back-pressed
         * dispatcher, so it acts like the system back action.
         */
        private fun onNavigationClick(context: R7Activity, view: View) {
            context.onBackPressedDispatcher.onBackPressed()
        }

        fun start(context: Context, model: R7OfficeModel) {
            Intent(context, R7Activity::class.java).run {
                putExtras(bundleOf().apply { putParcelable("MODEL", model) })
                context.startActivity(this)
            }
        }
    }

    /**
     * Stays null until setupToolbar runs, so a title set before then only reaches super.setTitle.
     */
    private var titleView: TextView? = null

    /**
     * BIND binds to the content view that is already set, so this binding may only be read after
     * setContentView in onCreate.
     */
    private val binding: R7MenuActivityBinding by viewBinding(CreateMethod.BIND)

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        applyInsets()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)

        applyInsets()
    }

    private fun applyInsets() {
        DimensionUtils.applyWindowInsets(this)
    }

    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
        super.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        DimensionUtils.prepareWindow(this)

        setContentView(Layouts.r7MenuActivity)

        setupToolbar()

        // Passes the whole extras bundle to the fragment; an activity started without extras fails
        // here with an exception. After recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(Ids.fragmentContainer, R7WebviewViewerFragment.newInstance(requireNotNull(intent?.extras))).commit()
        }

    }

    private fun setupToolbar() = with(binding) {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onNavigationClick(this@R7Activity, it) }
        titleView = findViewById<TextView>(Ids.toolbarTitle)
        titleView?.setTextColor(getColor(Colors.toolbarTitle))

        toolbar.setNavigationIcon(IconResources.navigationBack)
    }

}
