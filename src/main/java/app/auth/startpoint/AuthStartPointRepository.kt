/*
 * Holds the current auth start point in a state flow. The flow starts as NotInitialized, and
 * updateStartPoint replaces the whole value.
 */
package app.auth.startpoint

import kotlinx.coroutines.flow.MutableStateFlow

class AuthStartPointRepository {

    private val inner = MutableStateFlow<AuthStartPoint>(AuthStartPoint.NotInitialized)

    val state: MutableStateFlow<AuthStartPoint> get() = inner

    fun updateStartPoint(authStartPoint: AuthStartPoint) {
        inner.value = authStartPoint
    }
}
