/*
 * Immutable holder for a single nullable Named promo value.
 */
package cta.state

import app.common.Named

data class CtaState(
    val synolioCtaPromo: Named?,
)
