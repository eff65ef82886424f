/*
 * CoordinatorLayout behaviour that moves its ViewGroup child in step with an AppBarLayout and
 * hands every other dependency to a NavigationAlignBehaviour. layoutDependsOn and
 * onDependentViewChanged both choose between these two paths, the first by the view's type and the
 * second by the type of its layout behaviour. Layout goes straight to the parent, and scroll
 * handling does nothing.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import vk.team.cloud.logger.facade.CloudLogger

class SearchAudioPlayerBehavior : CommonMainViewBehaviour {

    /**
     * Handles every dependency that is not an app bar. Each constructor builds it the same way the
     * behaviour itself was built.
     */
    private val navigationAlignBehaviour: NavigationAlignBehaviour

    constructor() {
        CloudLogger.cLogD(
            clazz = SearchAudioPlayerBehavior::class.java,
        ) { "SearchAudioPlayerBehavior()" }

        navigationAlignBehaviour = NavigationAlignBehaviour()
    }

    constructor(context: Context?, attrs: AttributeSet?) {
        CloudLogger.cLogD(
            clazz = SearchAudioPlayerBehavior::class.java,
        ) { "SearchAudioPlayerBehavior(Context context, AttributeSet attrs)" }

        navigationAlignBehaviour = NavigationAlignBehaviour(context, attrs)
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ViewGroup,
        dependency: View
    ): Boolean {
        val return_value = when(dependency) {
            is AppBarLayout -> true
            else -> {
                CloudLogger.cLogD(
                    tag = SearchAudioPlayerBehavior::class.java.name,
                ) { "layoutDependsOn ${dependency.javaClass.canonicalName} return false" }

                // This returns from the function directly, so for any dependency that is not an
                // AppBarLayout the delegate's answer is the result.
                return navigationAlignBehaviour.layoutDependsOn(parent, child, dependency)
            }
        }

        return return_value
    }

    override fun handleScroll(child: ViewGroup, deirectionIsDown: Boolean) {

    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ViewGroup, dependency: View
    ): Boolean {
        val params: CoordinatorLayout.LayoutParams =
            (dependency.layoutParams as CoordinatorLayout.LayoutParams)
        val behaviour: CoordinatorLayout.Behavior<*>? = params.behavior

        return when (behaviour) {
            is AppBarLayout.Behavior -> {
                // The app bar offset is negated before being applied. For example, an offset of
                // -120 passes 120 to applyPositionChanges.
                applyPositionChanges(child, -behaviour.topAndBottomOffset.toFloat().toInt())
                return true
            }
            else -> {
                navigationAlignBehaviour.onDependentViewChanged(parent, child, dependency)
            }
        }
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: ViewGroup,
        layoutDirection: Int
    ): Boolean {
        // The coordinator lays the child out normally. Returning true tells it that this behaviour
        // has handled the layout.
        parent.onLayoutChild(child, layoutDirection)

        return true
    }

}
