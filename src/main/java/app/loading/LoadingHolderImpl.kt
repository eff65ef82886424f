/*
 * Implements LoadingHolder with its own flow, starting as false.
 */
package app.loading

import kotlinx.coroutines.flow.MutableStateFlow

class LoadingHolderImpl : LoadingHolder {
    override val loading = MutableStateFlow(false)
}
