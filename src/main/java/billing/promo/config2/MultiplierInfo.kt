/*
 * Pairs a text with a Double multiplier; not a data class, so equality is by reference.
 */
package billing.promo.config2

class MultiplierInfo(val text: String, val multiplier: Double)
