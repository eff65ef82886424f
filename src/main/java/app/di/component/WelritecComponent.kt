package app.di.component

import platformtools.ContextHolder

interface WelritecComponent : ContextHolder {

    companion object {

        /**
         * The generated Dagger builder needs the dependencies before build(); each call creates a
         * new component.
         */
        fun create(deps: WelritecPlatformDependencies): WelritecComponent {
            return DaggerWelritecComponent.builder()
                .welritecPlatformDependencies(deps)
                .build()
        }
    }

}
