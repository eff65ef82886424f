/*
 * Static entry point for Java callers that builds a WelritecComponent and returns it as a
 * ContextHolder.
 */
package app.di.component

import platformtools.ContextHolder

object WelritecFactory {

    @JvmStatic
    fun create(welritecPlatformDependencies: WelritecPlatformDependencies): ContextHolder {
        return WelritecComponent.create(welritecPlatformDependencies)
    }
}
