package app.di.component

import welritec.ContextHolder

object WelritecFactory {

    @JvmStatic
    fun create(welritecPlatformDependencies: WelritecPlatformDependencies): ContextHolder {
        return WelritecComponent.create(welritecPlatformDependencies)
    }
}
