/*
 * Describes the AddToFavorites bridge event so a rejected action can be answered with that event's
 * typed error.
 */
package com.vk.superapp.browser.ui.delegate

import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.browser.internal.bridges.JsApiAction
import com.vk.superapp.js.bridge.events.AddToFavorites
import com.vk.superapp.js.bridge.events.EventNames

class AddToFavoritesAction internal constructor() : JsApiAction {
  override fun eventName(): EventNames = EventNames.AddToFavorites

  /**
   * The delegate passes this to browser.rejectAction, so the web app gets an AddToFavorites.Error
   * that wraps the given client error.
   */
  override fun createError(clientError: Responses.ClientError): ErrorContainer =
      AddToFavorites.Error(data = clientError)
}
