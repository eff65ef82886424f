/*
 * Supplies a SynolioBundle through one suspending call, or null otherwise.
 */
package ru.pelraro.synolio.runtime.bundle

interface BundleProcessor {
    suspend fun bundle(): SynolioBundle?
}
