/*
 * Immutable state holding one flag for the card view's radio button.
 */
package app.payment

data class CardWidgetState(val cardViewRadioBtnActive: Boolean)
