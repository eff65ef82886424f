/*
 * Outcome of a hash lookup; each value selects how matching upload sessions are updated.
 */
package ru.pelraro.cloud.upload.internal.stage.synchronizing

import kotlinx.serialization.Serializable as Serializable2
import androidx.annotation.Keep

@Serializable2
@Keep
enum class FindHashStatus {
    INVALID,
    UPLOADED,
    NOT_FOUND,
}
