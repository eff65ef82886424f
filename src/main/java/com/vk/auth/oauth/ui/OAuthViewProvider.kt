/*
 * Lets a view decide from an OAuth count whether to appear, then build itself inside a parent.
 */
package com.vk.auth.oauth.ui

import android.view.View
import android.view.ViewGroup

interface OAuthViewProvider {

    fun shouldShow(params: VisibilityParams): Boolean

    fun createView(parent: ViewGroup): View

    class VisibilityParams(val oauthCount: Int)
}
