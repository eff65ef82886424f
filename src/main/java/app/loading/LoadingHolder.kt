/*
 * Exposes a mutable Boolean state flow that callers both read and set.
 */
package app.loading

import kotlinx.coroutines.flow.MutableStateFlow

interface LoadingHolder {
    val loading: MutableStateFlow<Boolean>
}
