/*
 * Dagger component built only from a LoggingDependencies instance and handed out as
 * ConfigDependencies, so callers receive config dependencies backed by that logger and optional
 * factory.
 */
package logging2

import dagger.Component
import app.provider2.ConfigDependencies

@Component(dependencies = [LoggingDependencies::class])
internal interface LoggingComponent: ConfigDependencies {

    companion object {
        /**
         * Builds the component from the given [deps].
         */
        fun create(deps: LoggingDependencies): LoggingComponent =
            DaggerLoggingComponent.builder()
                .loggingDependencies(deps)
                .build()
    }
}
