package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout

/**
 * A [TabLayout] that draws its selection as a view, [indicator], placed under the tabs and kept
 * over the selected tab. Its tab strip ([container]) is wrapped in [frameLayoutWrapper] together
 * with the indicator. Subclasses create the indicator and call [setupIndicator] from their init.
 */
abstract class IndicatorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    abstract val indicator: TabIndicator

    /** The tab strip that TabLayout made. */
    protected val container: ViewGroup = getChildAt(0) as ViewGroup

    /** Holds the indicator under the tab strip. */
    protected val frameLayoutWrapper: FrameLayout = FrameLayout(context)

    private var customTabView: ((Tab) -> View)? = null

    init {
        // TabLayout takes only TabItems through addView, so the wrapper goes in through the
        // ViewGroup method.
        removeView(container)
        frameLayoutWrapper.addView(container, FrameLayout.LayoutParams(MATCH_PARENT_SIZE, MATCH_PARENT_SIZE))
        addViewInLayout(frameLayoutWrapper, 0, LayoutParams(WRAP_CONTENT_SIZE, MATCH_PARENT_SIZE), true)
        setSelectedTabIndicator(null)
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) = moveIndicator(selectedTabPosition, 0f)
            override fun onTabUnselected(tab: Tab?) = Unit
            override fun onTabReselected(tab: Tab?) = Unit
        })
    }

    /** Puts the indicator under the tab strip and styles it. */
    protected fun setupIndicator() {
        if (indicator.parent == null) {
            frameLayoutWrapper.addView(indicator, 0, FrameLayout.LayoutParams(0, MATCH_PARENT_SIZE))
        }
        indicator.applyStyle()
        moveIndicator(selectedTabPosition, 0f)
    }

    /** Every tab, present and new, shows the view [factory] makes for it. */
    fun setCustomTabView(factory: (Tab) -> View) {
        customTabView = factory
        for (index in 0 until tabCount) {
            getTabAt(index)?.let { it.customView = factory(it) }
        }
    }

    override fun newTab(): Tab {
        val tab = super.newTab()
        customTabView?.let { tab.customView = it(tab) }
        return tab
    }

    override fun setScrollPosition(position: Int, positionOffset: Float, updateSelectedTabView: Boolean, updateIndicatorPosition: Boolean) {
        super.setScrollPosition(position, positionOffset, updateSelectedTabView, updateIndicatorPosition)
        if (updateIndicatorPosition) moveIndicator(position, positionOffset)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        moveIndicator(selectedTabPosition, 0f)
    }

    /** Places the indicator over tab [position], [offset] of the way to the next tab. */
    private fun moveIndicator(position: Int, offset: Float) {
        if (!isIndicatorReady()) return
        val tabView = container.getChildAt(position) ?: return
        val nextView = if (offset > 0f) container.getChildAt(position + 1) else null
        var left = tabView.left.toFloat()
        var width = tabView.width.toFloat()
        if (nextView != null) {
            left += (nextView.left - tabView.left) * offset
            width += (nextView.width - tabView.width) * offset
        }
        indicator.translationX = container.left + left
        val params = indicator.layoutParams
        if (params.width != width.toInt()) {
            params.width = width.toInt()
            indicator.layoutParams = params
        }
    }

    // The indicator is a subclass property: it is null while this class is being built.
    @Suppress("SENSELESS_COMPARISON")
    private fun isIndicatorReady(): Boolean = indicator != null && indicator.parent != null

    /** The view drawn under the selected tab. */
    abstract class TabIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {

        /** Sets the look from the current theme. */
        open fun applyStyle() = Unit

        /** Called when the theme changes; restyles the indicator. */
        open fun onThemeChanged() = applyStyle()
    }

    private companion object {
        const val MATCH_PARENT_SIZE = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP_CONTENT_SIZE = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
