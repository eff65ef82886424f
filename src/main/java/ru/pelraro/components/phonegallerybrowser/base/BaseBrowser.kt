/*
 * Keeps a browser screen's file selection and drives its toolbar and bottom bar animation.
 * Selected files sit in a map keyed by file id, changed through setFileSelected and
 * clearSelection, and carried across recreation in the saved-instance bundle. Bottom bar slide
 * animators report each frame to this activity, which relays it to every listener added with
 * addAnimatorUpdateListener. The lazy animator and the height helpers find views by id, so they
 * need the content view set first.
 */
package ru.pelraro.components.phonegallerybrowser.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import ru.pelraro.cloud.uikit.animation.AnimationController
import ru.pelraro.cloud.uikit.animation.AnimationController.AnimationCallback
import ru.pelraro.cloud.uikit.animation.AnimationController.ScrollAnimation
import ru.pelraro.cloud.uikit.animation.AnimationController.ScrollHandler
import ru.pelraro.cloud.uikit.animation.AnimationController.SlideAnimation
import ru.pelraro.cloud.uikit.animation.AnimationFactory
import ru.pelraro.components.phonegallerybrowser.R

/**
 * T1 is the file id type that keys the selection map.
 */
@Suppress("LeakingThis")
abstract class BaseBrowser<T, T1> : AppCompatActivity(), BrowserCallback<T>, MediaObjectAdapter<T1>, ValueAnimator.AnimatorUpdateListener, BottomBarHost {

    companion object {
        private const val SELECTED_FILES = "selected_files"
    }

    /**
     * Holds each selected id with the size given at selection; only onCreate replaces the map.
     */
    protected var selectedFiles: HashMap<T1, FileInfo<T1>> =
        hashMapOf()
        private set

    class LayoutAdapterHolder(private val layoutManager: LinearLayoutManager, private val adapter: RecyclerView.Adapter<*>) : AnimationCallback

    /**
     * Created on first access, with a BrowserScrollListener bound to this activity.
     */
    val innerScrollListener: ScrollHandler by lazy {
        ScrollDelegate().apply {
            setScrollListener(BrowserScrollListener(this@BaseBrowser))
        }
    }

    /**
     * Sizes are getters, so each animator reads current heights. A 1000-tall container and a
     * 120-tall bar give shownTranslation 880 and slideDistance 120, which always equals the bar
     * height.
     */
    private inner class BottomBarSlide(
        private val bottomBar: View,
        private val fragmentContainer: View
    ): SlideAnimation {
        private val slideDistance get() = fragmentHeight - shownTranslation
        private val fragmentHeight get() = fragmentContainer.height
        private val shownTranslation get() = fragmentContainer.height - bottomBar.height

        override fun hide(fullDuration: Int): Animator {
            return AnimationController.createAnimator(bottomBar, fragmentHeight, slideDistance, fullDuration).apply {
                addUpdateListener(this@BaseBrowser)
            }
        }

        override fun show(fullDuration: Int): Animator {
            return AnimationController.createAnimator(bottomBar, shownTranslation, slideDistance, fullDuration).apply {
                addUpdateListener(this@BaseBrowser)
            }
        }
    }

    /**
     * Cached on first access, which must follow setting the content view that holds these ids.
     */
    val toolBarAnimator: AnimationController by lazy {
        AnimationFactory.createAnimation(findViewById<View>(fragmentContainerId), findViewById<View>(R.id.toolbar), 200).apply {
            setCallback(BottomBarSlide(findViewById<View>(R.id.bottom_bar_container), findViewById<View>(fragmentContainerId))
            )
        }
    }

    private val animatorUpdateListeners = mutableListOf<ValueAnimator.AnimatorUpdateListener>()
    private var bottomBarHeight = -1

    override fun getBottomBarHeight(): Int {
        // Stays uncached while the bottom bar has not been laid out yet
        if (bottomBarHeight == -1) {
            bottomBarHeight = findViewById<View>(R.id.bottom_bar).height
            // A zero height means the bar is not laid out; resetting to -1 makes the caller get -1
            // and the next call measure again.
            if (bottomBarHeight == 0) {
                bottomBarHeight = -1
            }
        }
        return bottomBarHeight
    }

    /**
     * Container height minus the bar's y minus the panel height: 1000, 850 and 100 give 50, while
     * a bar at y 950 gives -50, which is clamped to 0.
     */
    override val visibleContentHeight: Int
        get() {
            val fragmentContainer = findViewById<View>(fragmentContainerId)
            val bottomBar = findViewById<View>(R.id.bottom_bar_container)
            val toolBar = findViewById<View>(R.id.bottom_panel)
            return max(
                fragmentContainer.height -
                        bottomBar.y -
                        toolBar.height,
                0f
            ).toInt()
        }

    open val isSelected: Boolean
        get() = !selectedFiles.isEmpty()

    /**
     * The first argument stays true once the toolbar has been shown.
     */
    protected fun setToolBarVisible(visible: Boolean) {
        toolBarAnimator.setShown(toolBarAnimator.isShown || visible, visible)
    }

    protected abstract val fragmentContainerId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without saved state the empty initial map stays; a restored map is cast without checking
        // its entries.
        if (savedInstanceState != null) {
            val serializable = savedInstanceState.getSerializable(SELECTED_FILES)
            if (serializable is HashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                selectedFiles = serializable as HashMap<T1, FileInfo<T1>>
            } else {
                selectedFiles = hashMapOf()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Entries must be serializable for the bundle to be written.
        outState.putSerializable(SELECTED_FILES, selectedFiles)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            supportFragmentManager.h1()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun addAnimatorUpdateListener(listener: ValueAnimator.AnimatorUpdateListener) {
        animatorUpdateListeners.add(listener)
    }

    fun removeAnimatorUpdateListener(listener: ValueAnimator.AnimatorUpdateListener) {
        animatorUpdateListeners.remove(listener)
    }

    /**
     * Relays bar slide frames to registered listeners in the order they were added.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        animatorUpdateListeners.forEach {
            it.onAnimationUpdate(animation)
        }
    }

    override fun onDataChanged() {

    }

    fun clearSelection() {
        selectedFiles.clear()
    }

    override fun isSelected(fileId: T1): Boolean {
        return selectedFiles.keys.contains(fileId)
    }

    /**
     * Reselecting an id replaces its stored size; deselecting an id that is not selected changes
     * nothing.
     */
    override fun setFileSelected(
        fileId: T1,
        selection: Boolean,
        size: Long
    ) {
        if (selection) {
            selectedFiles[fileId] = FileInfo(fileId, size)
        } else {
            selectedFiles.remove(fileId)
        }
    }

    inner class ScrollDelegate : ScrollAnimation()
}
