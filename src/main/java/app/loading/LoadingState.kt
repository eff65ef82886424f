/*
 * Same contract as LoadingHolder, but with the flow named isLoading.
 */
package app.loading

import kotlinx.coroutines.flow.MutableStateFlow

interface LoadingState {
    val isLoading: MutableStateFlow<Boolean>
}
