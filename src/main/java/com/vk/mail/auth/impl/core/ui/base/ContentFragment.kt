/*
 * Inflates a shared container, either scrollable or fixed, and swaps the subclass layout into its
 * ViewStub. After the base toolbar setup, the finished view is passed to helper.m.
 */
package com.vk.mail.auth.impl.core.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.LayoutRes
import com.vk.registration.funnels.ScreenProvider
import contentres.AccountListRes
import contentres.ContentViewIds

abstract class ContentFragment(
    @LayoutRes private val contentLayoutId: Int,
    private val scrollable: Boolean,
    showToolbarLogo: Boolean = true
) : BaseFragment(showToolbarLogo), ScreenProvider {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        if (scrollable) AccountListRes.scrollableContent else AccountListRes.content,
        container,
        false
    ).apply {
        // layoutResource must be set before inflate(). inflate() replaces the stub with
        // contentLayoutId inside the container.
        findViewById<ViewStub>(ContentViewIds.contentStub).run {
            layoutResource = contentLayoutId
            inflate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the toolbar is already configured when the helper sees the view.
        helper.m(view)
    }
}
