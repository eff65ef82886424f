/*
 * Opens the identity edit and list screens from the wrapped fragment. Each method builds its
 * arguments from the WebIdentityContext and launches VkIdentityActivity with the matching fragment
 * class. Both launches pass the same value, 109. Access changes are ignored.
 */
package com.vk.superapp.browser.internal.ui.identity

import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityActivity
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityEditFragment
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityListFragment
import com.vk.superapp.core.ui.FragmentContainerActivity

class FragmentIdentityController(private val fragment: Fragment) : VkIdentityController(fragment) {

    /**
     * The edit arguments combine the requested type with the context's own type and carry the
     * whole context.
     */
    override fun openEditScreen(identityContext: WebIdentityContext, type: String) {
        val args = VkIdentityEditFragment.EditArgsBuilder(type, identityContext.getType())
            .withContext(identityContext)
            .build()
        FragmentContainerActivity.launch(
            fragment, VkIdentityActivity::class.java, VkIdentityEditFragment::class.java, args, 109
        )
    }

    /**
     * Same launch path as openEditScreen, with fixed arguments ("vk_apps") and the list fragment
     * instead of the edit fragment.
     */
    override fun openListScreen(identityContext: WebIdentityContext) {
        val args = VkIdentityListFragment.ListArgsBuilder("vk_apps")
            .withContext(identityContext)
            .build()
        FragmentContainerActivity.launch(
            fragment, VkIdentityActivity::class.java, VkIdentityListFragment::class.java, args, 109
        )
    }

    /**
     * Deliberately does nothing in this controller and returns Unit.
     */
    override fun onAccessChanged(isAllow: Boolean, accessList: List<String>, appId: Long) = Unit
}
