package model

/** The subscription a chargeback info block is shown for: its renewal date (seconds), price and id. */
data class ChargebackSubscription(val renewDate: Long, val price: Long, val subId: String)
