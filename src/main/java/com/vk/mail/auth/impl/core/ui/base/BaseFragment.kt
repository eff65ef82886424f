/*
 * Base fragment that sets up the shared auth toolbar once its view exists and passes hidden-state
 * changes and resume on to a helper. A common API error handler comes from lifecycleValue, with
 * createCommonApiErrorHandler as its factory. Subclasses can change the navigation icon, its tint,
 * the error handler factory and the onBackNavigated hook. A navigation click calls that hook
 * before asking the activity to go back.
 */
package com.vk.mail.auth.impl.core.ui.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import authres.ResourceIds
import authres.ViewIds
import com.vk.auth.commonerror.handler.CommonApiErrorHandler
import com.vk.auth.commonerror.handler.c_2
import com.vk.auth.internal.d_2
import com.vk.auth.utils.g_2
import com.vk.auth.utils.v_2
import com.vk.core.extensions.p0_2
import com.vk.core.extensions.applyTint
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import delegates.lifecycleValue
import sdk.ui.VkSdkFragment
import theme.ThemeColors
import themeres.ThemeAttrs

open class BaseFragment(
    private val showToolbarLogo: Boolean
) : VkSdkFragment() {

    /**
     * Stays null until onViewCreated, so toolbar calls made before then do nothing.
     */
    private var toolbar: VkAuthToolbar? = null

    /**
     * v_2(this) is built on the first read of helper, not when the fragment is constructed.
     */
    private val lazyHelper = lazy { v_2(this) }

    /**
     * An override of createCommonApiErrorHandler in a subclass changes the handler this delegate
     * produces.
     */
    private val apiErrorHandlerDelegate = lifecycleValue(this, this::createCommonApiErrorHandler)

    protected open fun createCommonApiErrorHandler(): CommonApiErrorHandler {
        return c_2.c(requireContext())
    }

    protected val helper: v_2 by lazyHelper

    protected val commonApiErrorHandler: CommonApiErrorHandler by apiErrorHandlerDelegate

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        helper.i(hidden)
    }

    override fun onResume() {
        super.onResume()
        helper.j()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<VkAuthToolbar>(ViewIds.toolbar).apply {
            setNavigationOnClickListener { handleNavigationClick(this@BaseFragment, it) }
            setNavigationContentDescription(getString(ResourceIds.res_3_label_legacy_close))
            setTitleTextAppearance(com.vk.superapp.ui.g_2.b)
            // A custom icon replaces the default only when it is non-null. The tint below is
            // applied after that, so whichever icon ends up set gets tinted.
            customNavigationIcon?.let { setNavigationIcon(it) }
            navigationIcon?.apply {
                applyTint(navigationIconTint)
            }
            // The logo picture is set only when the constructor flag asks for it.
            if (showToolbarLogo) {
                setPicture(
                    d_2.A().c(
                        requireContext()
                    )
                )
            }
        }
    }

    /**
     * Runs in a fixed order: g_2.e with the view's context, then the onBackNavigated hook, then
     * the activity's back press. If the activity is null, no back press happens.
     */
    private fun handleNavigationClick(fragment: BaseFragment, view: View) {
        g_2.e(view.getContext())
        fragment.onBackNavigated()
        fragment.activity?.onBackPressed()
    }

    protected open val customNavigationIcon: Drawable? get() = null

    @ColorInt
    protected open val navigationIconTint: Int
        get() = ThemeColors.resolveColor(requireContext(), ThemeAttrs.iconTint)

    /**
     * Does nothing before the view is created, because toolbar is still null then.
     */
    protected fun setToolbarVisible(isVisible: Boolean) {
        toolbar?.let { p0_2.n(it, isVisible) }
    }

    /**
     * Hook that subclasses can override to react to a toolbar back click before the activity
     * handles it.
     */
    open fun onBackNavigated() {
        // do nothing
    }
}
