/*
 * Writes the result's name into the Bundle under a fixed key, storing null when the result is
 * null.
 */
package app.auth.email4

import android.os.Bundle
import com.vk.auth.emailactualization.EmailActualizationMetadataResult

fun Bundle.putEmailActualizationResult(value: EmailActualizationMetadataResult?) {
    putString("email_actualization_result_key", value?.name)
}
