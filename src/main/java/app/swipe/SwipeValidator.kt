/*
 * Gate that SwipeCallbacks checks before each swipe action; false blocks it.
 */
package app.swipe

interface SwipeValidator {
  fun isValid(): Boolean
}
