/*
 * Supplies the pages of a three-tab billing pager: monthly, three-month and yearly, in that order.
 * create builds the tabs with plural-aware titles and keeps the caller's arguments, which every
 * page fragment receives together with its own period.
 */
package ru.pelraro.cloud.ui.billing.three_tabs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

/**
 * Only the visible page is resumed; the other pages are held at STARTED.
 */
@SuppressLint("WrongConstant")
class PeriodTabsAdapter private constructor(
    fm: FragmentManager,
    private val tabs: List<BillingTab>,
    private val arguments: Bundle?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * Each title joins a numeral with the plural form for that count, e.g. "3 " plus the
         * num_month form for 3.
         */
        private fun buildTabs(context: Context) = listOf(
            BillingTab(ProductPeriod.MONTHLY, "1 " + context.resources.getQuantityString(R.plurals.num_month, 1)),
            BillingTab(ProductPeriod.MONTH_3, "3 " + context.resources.getQuantityString(R.plurals.num_month, 3)),
            BillingTab(ProductPeriod.YEARLY, "1 " + context.resources.getQuantityString(R.plurals.num_year, 1))
        )

        fun create(context: Context, fm: FragmentManager, arguments: Bundle?) = PeriodTabsAdapter(fm, buildTabs(context), arguments)
    }

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].title

    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment = BillingThreeTabsPeriodPageFragment.newInstance(tabs[position].period, arguments)

    fun getTab(position: Int) = tabs[position]
}
