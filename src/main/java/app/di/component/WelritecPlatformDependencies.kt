package app.di.component

import android.content.Context

/**
 * Supplies the Android Context that the Welritec component is built from.
 */
interface WelritecPlatformDependencies {

    val context: Context
}
