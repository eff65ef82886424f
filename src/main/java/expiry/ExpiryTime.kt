package expiry

import java.util.concurrent.TimeUnit

/** Expiry sent with an external OAuth code: epoch seconds one year from now. */
fun expiryTime(): Long = System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(365L)
