/*
 * Wraps a card's partner presents; a null list differs from an empty one.
 */
package billing.promo.config2

class CardPresent(val partnersPresents: List<PartnerPresent2>?)
