/*
 * Passes the enabled flag and back-progress handler on to the AndroidX Compose
 * PredictiveBackHandler, and also provides a helper that returns a random UUID string.
 */
package compose.utils

import androidx.activity.BackEventCompat
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Composable
fun PredictiveBackHandler(
    enabled: Boolean = true,
    onBack: suspend (Flow<BackEventCompat>) -> Unit,
) {
    androidx.activity.compose.PredictiveBackHandler(enabled, onBack)
}

fun randomUuid(): String = UUID.randomUUID().toString()
