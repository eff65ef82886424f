/*
 * Keeps the application context obtained from whichever context is passed in.
 */
package ru.pelraro.android_utils

import android.content.Context

class ApplicationContext(originalContext: Context) {

    val context: Context = originalContext.applicationContext

}
