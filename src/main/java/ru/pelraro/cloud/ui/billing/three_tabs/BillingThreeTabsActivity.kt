package ru.pelraro.cloud.ui.billing.three_tabs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import ru.pelraro.cloud.R

/**
 * Tariffs in period tabs: the toolbar carries the [TabLayout] that [BillingThreeTabsPagerFragment]
 * binds to its pager; the intent extras become the fragment's arguments.
 */
class BillingThreeTabsActivity : BillingThreeTabsActivityHiltBase() {

    companion object {
        @JvmStatic
        fun start(context: Context, args: Bundle?) {
            val intent = Intent(context, BillingThreeTabsActivity::class.java)
            args?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.billing_v2_three_tabs_activity

    override fun createRootFragment(): Fragment = BillingThreeTabsPagerFragment.newInstance(intent.extras)

    override fun getRootFragmentTag(): String = "BillingThreeTabsPagerFragment"

    fun getTabLayout(): TabLayout? = findViewById<android.view.View>(R.id.tabLayout) as? TabLayout
}
