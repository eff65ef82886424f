package com.vk.core.view.components.modalcontent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.view.components.layout.VkCoordinatorLayout
import ui.common.createFrameLayoutParams
import lego.screen.LegoScreenGate
import res.ids.attr.CheckboxItemLayout

/**
 * Обёртка для контента модального окна. Поддерживает 2 сценария:
 * 1. Контент идёт после топбара
 * 2. Контент прокручивается под топбаром внутри [VkCoordinatorLayout] (при [LegoScreenGate.isLegoVisible])
 *
 * [VkModalPageContent.setPageContent] — единая точка входа.
 */
class VkModalPageContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val topBarContainer = FrameLayout(context)
    private val contentContainer = FrameLayout(context)
    private var milkshakeTopBar: View? = null

    private var coordinatorLayout: VkCoordinatorLayout? = null
    private var contentView: View? = null

    init {
        orientation = VERTICAL
        // That views added once. Other views that depends on mode(milkshake or lego)
        // added later in method setPageContent
        addView(topBarContainer)
        addView(contentContainer)
    }

    /**
     * Сводит положение контента с текущим смещением поведенческого топбара. В milkshake потребности нет,
     * так как там топ-бар статичный
     */
    private fun onToolbarOffsetChanged(@Suppress("UNUSED_PARAMETER") offset: Int, @Suppress("UNUSED_PARAMETER") finalY: Int) {
        syncContentPadding()
    }

    private fun syncContentPadding() {
        val coordinator = coordinatorLayout ?: return
        val content = contentView ?: return
        val expectedPadding = coordinator.toolbarExpandedHeight
        val oldPadding = content.paddingTop
        // Padding and scroll are touched only when the toolbar height really changed, so repeated
        // offset callbacks cost nothing.
        if (content.paddingTop != expectedPadding) {
            content.setPadding(
                content.paddingLeft,
                expectedPadding,
                content.paddingRight,
                content.paddingBottom
            )
            (content as? RecyclerView)?.scrollBy(0, oldPadding - expectedPadding)
        }
    }

    /**
     * Единственная точка входа — выбирает путь по [LegoScreenGate]:
     * - Lego = true → поднимает [VkCoordinatorLayout]
     * - Lego = false → кладёт [topbarView] отдельной вью над [contentView]
     */
    fun setPageContent(
        contentView: View,
        topbarView: View?,
        scrollMode: VkCoordinatorLayout.ToolbarScrollMode = VkCoordinatorLayout.ToolbarScrollMode.EnterAlways,
        fillAvailableHeight: Boolean = false,
    ) {
        // Lego mode is checked on every call, so the same instance can switch between the two
        // layouts.
        if (LegoScreenGate.isLegoVisible(context)) {
            setLegoContent(contentView)
            attachToolbar(topbarView, scrollMode)
        } else {
            if (topBarContainer.parent == null) {
                restoreMilkshakeContainers(contentView, topbarView)
            }
            setMilkshakeTopBar(topbarView)
            setContentInContainer(contentView, fillAvailableHeight)
        }
    }

    private fun restoreMilkshakeContainers(content: View, topBar: View?) {
        coordinatorLayout?.toolbarOffsetChangedListener = null
        coordinatorLayout = null
        removeAllViews()
        (content.parent as? ViewGroup)?.removeView(content)
        (topBar?.parent as? ViewGroup)?.removeView(topBar)
        addView(topBarContainer)
        addView(contentContainer)
        milkshakeTopBar = null
        this.contentView = null
    }

    /**
     * Добавляет поведенческий топбар в [VkCoordinatorLayout] с заданным режимом прокрутки.
     * Без топбара или координатора ничего не делает
     */
    private fun attachToolbar(toolbar: View?, scrollMode: VkCoordinatorLayout.ToolbarScrollMode) {
        val coordinator = coordinatorLayout
        if (toolbar != null && coordinator != null) {
            coordinator.addToolbar(toolbar, scrollMode)
        }
    }

    /** milkshake-путь — кладёт топбар в контейнер над контентом */
    private fun setMilkshakeTopBar(topBar: View?) {
        // The same top bar passed again is not re-added, which avoids detaching and reattaching
        // it.
        if (milkshakeTopBar != topBar) {
            topBarContainer.removeAllViews()
            if (topBar != null) {
                topBarContainer.addView(
                    topBar,
                    createFrameLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            this.milkshakeTopBar = topBar
        }
    }

    private fun setContentInContainer(v: View, fillAvailableHeight: Boolean) {
        // Re-setting the same content view is skipped, so its scroll position and state survive.
        if (this.contentView != v) {
            contentContainer.removeAllViews()
            if (fillAvailableHeight) {
                // A zero height with weight 1 makes the content take the height left under the top
                // bar; without the flag the container keeps its previous params.
                contentContainer.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            }
            contentContainer.addView(
                v,
                createFrameLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            this.contentView = v
        }
    }

    /**
     * LegoScreenGate-путь — контент помещается в [VkCoordinatorLayout].
     * Тулбар тут не создаётся — ставится отдельно уже в [attachToolbar]
     */
    private fun setLegoContent(view: View) {
        // The old coordinator's listener is cleared first so it no longer syncs padding on a view
        // that is about to be dropped.
        coordinatorLayout?.toolbarOffsetChangedListener = null
        // Removing all children also drops both containers; the milkshake path puts them back
        // when it is taken again.
        removeAllViews()
        topBarContainer.removeAllViews()
        contentContainer.removeAllViews()
        val root = LayoutInflater.from(context).inflate(
            CheckboxItemLayout.coordinatorLayout,
            this,
            false
        ) as VkCoordinatorLayout
        // Nested scroll is passed on to the parent so that an outer modal can still react to drags
        // while the toolbar is pinned.
        root.shouldPassPinnedToolbarNestedScrollToParent = true
        root.setContent(view)
        addView(
            root,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        coordinatorLayout = root
        contentView = view
        // The listener is attached only after the fields are set, because syncContentPadding reads
        // both coordinatorLayout and contentView.
        root.toolbarOffsetChangedListener = ::onToolbarOffsetChanged
    }
}
