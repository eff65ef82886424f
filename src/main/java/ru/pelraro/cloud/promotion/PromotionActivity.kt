/*
 * Hosts the promotion screen by setting the layout, using the toolbar as the action bar with back
 * navigation, and starting the promotion navigation graph in the navigation_host fragment. The
 * launching intent's extras become the start destination's arguments. The static start helper
 * builds that intent and copies any optional extras onto it.
 */
package ru.pelraro.cloud.promotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PromotionActivityLayoutBinding

class PromotionActivity : PromotionBaseActivity() {

    /**
     * BIND attaches to an already inflated view, so binding is only usable after setContentView
     * has run.
     */
    private val binding by viewBinding<PromotionActivityLayoutBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promotion_activity_layout)
        with(binding) {
            setSupportActionBar(toolbarBlock.toolbar)
            toolbarBlock.toolbar.setNavigationOnClickListener { onBackPressed() }

            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.navigation_host) as NavHostFragment
            navHostFragment.navController.setGraph(R.navigation.promotion_graph, intent.extras)
            setTitle(R.string.promotion_activity_title)
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, addArgs: Bundle? = null) {
            Intent(context, PromotionActivity::class.java).apply {
                // With null addArgs no extras are put, and the graph receives null arguments.
                addArgs?.let(::putExtras)
                context.startActivity(this)
            }
        }
    }
}
