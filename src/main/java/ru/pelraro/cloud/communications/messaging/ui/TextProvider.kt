/*
 * Yields display text from a Context and can be stored in bundles.
 */
package ru.pelraro.cloud.communications.messaging.ui

import android.content.Context
import java.io.Serializable

public interface TextProvider : Serializable {

    public fun resolve(context: Context): CharSequence
}
