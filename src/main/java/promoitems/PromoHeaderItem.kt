package promoitems

/**
 * The header row of a promo tariff list; it carries no data, the header holder draws it from the
 * screen config.
 */
class PromoHeaderItem
