/*
 * Exposes the observable returned by a wrapped ActionController's observeConfig to code outside
 * the internal package.
 */
package com.vk.superapp.browser.ui.delegate

import com.vk.superapp.browser.internal.ui.shortcats.ActionController

class ActionObservableProvider internal constructor(
  private val controller: ActionController
) {
  fun getObservable() = controller.observeConfig()
}
