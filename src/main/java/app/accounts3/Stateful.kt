/*
 * Exposes a read-only RecapConfig snapshot for implementers to supply.
 */
package app.accounts3

import recap.RecapConfig

interface Stateful {
    val snapshot: RecapConfig
}
