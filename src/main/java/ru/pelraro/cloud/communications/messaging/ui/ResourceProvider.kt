/*
 * Supplies text from a string resource, looked up in the given Context at each resolve.
 */
package ru.pelraro.cloud.communications.messaging.ui

import android.content.Context
import androidx.annotation.StringRes

public class ResourceProvider(@StringRes private val resourceId: Int) : TextProvider {

    override fun resolve(context: Context): CharSequence {
        return context.getString(resourceId)
    }
}
