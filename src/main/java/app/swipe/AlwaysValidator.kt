/*
 * Validator that passes every swipe; SwipeCallbacks uses it by default.
 */
package app.swipe

object AlwaysValidator : SwipeValidator {
  override fun isValid() = true
}
