/*
 * A single-method contract that takes a deeplink string and returns a Boolean.
 */
package app.deeplink5

/** Handles deeplinks. */
interface DeeplinkHandler {
  fun handleDeeplink(deeplink: String): Boolean
}
