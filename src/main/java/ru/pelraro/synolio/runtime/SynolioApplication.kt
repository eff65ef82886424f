/*
 * Implemented by the application to expose a Synolio instance that completes asynchronously.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.Deferred

interface SynolioApplication {
    val synolio: Deferred<Synolio>
}
