/*
 * Base activity for screens where files are picked: it holds the selected files keyed by id and
 * animates a bottom bar and selection panel in and out. The bottom bar toggler is built lazily
 * from views found by id, so it must not be used before the layout is set. Each frame of the panel
 * animators reaches the activity, which passes it on to every registered update listener.
 * Subclasses supply the bottom bar view id and handle selection errors.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.uikit.animation.AnimationToggler
import ru.pelraro.cloud.uikit.animation.SlideToggler
import ru.pelraro.components.phonegallerybrowser.ValleTixIds
import ru.pelraro.components.phonegallerybrowser.base.FileInfo
import kotlin.math.max

abstract class SelectionActivity<I, T> : AppCompatActivity(), ValueAnimator.AnimatorUpdateListener,
    SubfolderListener<I>, FileSelectionHandler<T>, LayoutMetrics {

    /**
     * Map from file id to its FileInfo; SavedSelectionActivity replaces it on restore.
     */
    protected var selectedFiles = hashMapOf<T, FileInfo<T>>()

    /**
     * The controller gets a wrapper around this activity as its listener when it is first used.
     */
    private val animationHost by lazy { AnimationController().apply { addListener(AnimationListenerWrapper(this@SelectionActivity)) } }
    val bottomBarAnimator: AnimationToggler by lazy { createBottomBarAnimator() }

    private val animationListeners = mutableListOf<ValueAnimator.AnimatorUpdateListener>()

    override fun setFileSelected(fileId: T, selection: Boolean, size: Long) {
        // Selecting an already selected id replaces its FileInfo with the new size.
        if (selection) selectedFiles[fileId] = FileInfo(fileId, size)
        else selectedFiles.remove(fileId)
    }

    override fun isFileSelected(fileId: T) = selectedFiles.containsKey(fileId)

    /**
     * Passes each animation frame to every listener, in the order they were added.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        animationListeners.forEach {
            it.onAnimationUpdate(animation)
        }
    }

    fun addAnimationListener(listener: ValueAnimator.AnimatorUpdateListener) {
        animationListeners += listener
    }

    fun removeAnimationListener(listener: ValueAnimator.AnimatorUpdateListener) {
        animationListeners -= listener
    }

    fun getSelectionAnimator(): AnimationToggler.ListenerRegistry = animationHost

    protected fun setBottomBarVisible(shown: Boolean) {
        // The first argument is false only when the bar is hidden as primary and is being hidden.
        bottomBarAnimator.toggle(bottomBarAnimator.isPrimaryShown or shown, shown)
    }

    protected abstract fun getBottomBarViewId(): Int

    fun clearSelection() {
        selectedFiles.clear()
    }

    open fun hasSelection(): Boolean {
        return selectedFiles.isNotEmpty()
    }

    private fun createBottomBarAnimator(): AnimationToggler {
        val fragmentContainer = findViewById<View>(ValleTixIds.fragmentContainer)
        val bottomBar = findViewById<View>(getBottomBarViewId())
        return SlideToggler.create(bottomBar, fragmentContainer, 200).apply {
            // The secondary animator moves the selection panel relative to the bottom bar view,
            // alongside the main slide.
            addSecondaryAnimator(BottomBarAnimator(findViewById(ValleTixIds.selectionPanel), findViewById<View>(getBottomBarViewId())))
        }
    }

    override fun getAvailableHeight(): Int {
        val baseContainer = findViewById<View>(getBottomBarViewId())
        val container = findViewById<View>(ValleTixIds.selectionPanel)
        val bar = findViewById<View>(ValleTixIds.selectionBar)
        val yOffset = container.y
        val barHeight = bar.height
        // For example, a 1000 px bottom bar view, a panel at y 300 and an 80 px bar leave 620; a
        // negative result is clamped to 0.
        val height = max(baseContainer.height - yOffset - barHeight, 0.0f)
        return height.toInt()
    }

    override fun onSelectionChanged() {}

    // The height is cached once the view has been laid out; zero means not measured yet.
    override fun getBottomBarHeight(): Int {
        if (cachedBottomBarHeight == NO_HEIGHT) {
            cachedBottomBarHeight = findViewById<View>(ValleTixIds.bottomBar).height
            // A zero height is turned back into NO_HEIGHT, so callers get -1 and the next call
            // measures again.
            if (cachedBottomBarHeight == 0) cachedBottomBarHeight = NO_HEIGHT
        }
        return cachedBottomBarHeight
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button pops the fragment back stack and consumes the event.
                supportFragmentManager.popBackStack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    abstract fun onSelectionError(ex: Exception)

    private var cachedBottomBarHeight: Int = NO_HEIGHT

    companion object {
        private const val NO_HEIGHT = -1
    }

    inner class AnimationController : AnimationToggler.ListenerSupport()

    private inner class BottomBarAnimator(
        private val bottomBar: View,
        private val fragmentContainer: View
    ) : AnimationToggler.AnimationPair {

        /**
         * Works out to the panel's own height: with a 500 px container and a 120 px panel, the
         * offset is 380 and the distance 120.
         */
        private val distance get() = fragmentHeight - bottomBarOffset
        private val fragmentHeight get() = fragmentContainer.height
        private val bottomBarOffset get() = fragmentContainer.height - bottomBar.height

        override fun createShowAnimator(fullDuration: Int): Animator {
            return AnimationToggler.createYAnimator(
                bottomBar,
                fragmentHeight.toFloat(),
                distance.toFloat(),
                fullDuration.toFloat()
            ).apply { addUpdateListener(this@SelectionActivity) }
        }

        override fun createHideAnimator(fullDuration: Int): Animator {
            return AnimationToggler.createYAnimator(
                bottomBar,
                bottomBarOffset.toFloat(),
                distance.toFloat(),
                fullDuration.toFloat()
            ).apply { addUpdateListener(this@SelectionActivity) }
        }
    }

    class ScrollAdapterHolder(
        private val layoutManager: LinearLayoutManager,
        private val adapter: RecyclerView.Adapter<*>
    ) : AnimationToggler.AnimationListener
}
