/*
 * Base fragment that reacts to the soft keyboard. A FragmentLayoutWatcher created in onViewCreated
 * reports KeyboardOpenParams, which pass through onParamsChanged and handleKeyboard. The root view
 * is shifted up so the keyboard anchor stays visible, and on phones a target view is hidden while
 * the keyboard is open. The fragment's root view must be a ConstraintLayout, because
 * handleKeyboard casts it.
 */
package app.auth.ui

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.fragment.layout.FragmentLayoutWatcher
import app.log.logger.Logger2
import app.ui.keyboard.KeyboardOpenParams
import app.ui.toast.FloatingTipView
import app.util.tablet.TabletChecker

abstract class BaseFragment : Fragment {

    constructor() : super()

    constructor(contentViewId: Int) : super(contentViewId)

    protected abstract fun getKeyboardAnchor() : View
    protected abstract fun getTargetViewId() : Int?

    private fun onParamsChanged(params: KeyboardOpenParams) {
        Logger2.d("[EmailFragment]", params.toString())

        handleKeyboard(params)
    }

    private var layoutHelper : FloatingTipView? = null

    private fun translateContainer(container : ConstraintLayout, params: KeyboardOpenParams) : Boolean {
        // The delta is negative when the anchor's bottom lies below the visible area. For example,
        // a visible bottom of 1200 and an anchor bottom of 1500 give -300, which moves the
        // container up 300 pixels.
        var deltaY = params.visibleRect.bottom - getKeyboardAnchor().bottom
        if (!params.isOpen)
            // A closed keyboard resets the translation to 0, so the layout returns to its place.
            deltaY = 0

        Logger2.d("[MailIdBaseFragment]", "deltaY: $deltaY, Rect: ${params.visibleRect.toShortString()}, RootHeight: ${params.rootHeight}")

        // A positive delta means the anchor already fits, so the translation and the target view's
        // visibility are left as they are.
        if (deltaY > 0)
            return false

        container.translationY = deltaY.toFloat()
        return true
    }

    private fun applyKeyboardParams(container: ConstraintLayout, params: KeyboardOpenParams) {
        if (translateContainer(container, params))
            adjustConstraints(container, params.isOpen)
    }

    private fun adjustConstraints(container: ConstraintLayout, isKeyboardOpen: Boolean) {
        val targetViewId = getTargetViewId()

        // A null or non-positive id means there is no view to hide.
        if (targetViewId == null || targetViewId <= 0)
            return

        // On tablets the target view stays visible.
        if (context?.let { TabletChecker.isTablet(it) } == true)
            return;

        val constraintSet = ConstraintSet().apply {
            clone(container)
            setVisibility(
                targetViewId,
                if (isKeyboardOpen) View.INVISIBLE else View.VISIBLE
            )
        }

        constraintSet.applyTo(container)
    }

    /**
     * layoutHelper is null until onViewCreated runs, so reveal is skipped before that.
     */
    open fun handleKeyboard(params: KeyboardOpenParams) {
        layoutHelper?.reveal()

        applyKeyboardParams(view as ConstraintLayout, params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutHelper = FloatingTipView()

        FragmentLayoutWatcher(this) { params -> onParamsChanged(params)}
    }
}

/** The same keyboard-aware base under the name the mail ID screens extend. */
typealias BaseFragment2 = BaseFragment
