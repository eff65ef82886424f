package pellavex

/**
 * Display rule of a banner plate: it is not shown again within [period] after a show.
 */
data class BannerPlateRule(val period: Int)
