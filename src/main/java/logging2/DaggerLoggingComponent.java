package logging2;

import app.logging2.LoggerFactory;
import app.logging2.LoggerProvider;
import com.obvator.welritec.payliblogging.impl.logging.ConfigLogger;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Component implementation for LoggingComponent: each tag gets a ConfigLogger over the host's
 * Loggable and the logger its factory makes (none when the host gives no factory).
 */
@DaggerGenerated
final class DaggerLoggingComponent implements LoggingComponent {
    private final LoggingDependencies loggingDependencies;

    private DaggerLoggingComponent(LoggingDependencies loggingDependencies) {
        this.loggingDependencies = loggingDependencies;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public LoggerProvider getResult() {
        return tag -> {
            LoggerFactory factory = loggingDependencies.getLoggerConfig();
            return new ConfigLogger(loggingDependencies.getLogger(), factory == null ? null : factory.create(tag));
        };
    }

    static final class Builder {
        private LoggingDependencies loggingDependencies;

        private Builder() {
        }

        public Builder loggingDependencies(LoggingDependencies loggingDependencies) {
            this.loggingDependencies = Preconditions.checkNotNull(loggingDependencies);
            return this;
        }

        public LoggingComponent build() {
            Preconditions.checkBuilderRequirement(loggingDependencies, LoggingDependencies.class);
            return new DaggerLoggingComponent(loggingDependencies);
        }
    }
}
