package promoitems

/**
 * The last row of a promo tariff list, which leads to all regular tariffs.
 */
class AllTariffsItem
