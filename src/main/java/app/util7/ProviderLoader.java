package app.util7;

import java.util.ServiceConfigurationError;

public final class ProviderLoader {

    private ProviderLoader() {
    }

    /**
     * Instantiates a provider of type {@code <T>} with the given {@code cls}. For a provider to be
     * compatible it must be a subclass of {@code <T>} and must have a public no-argument
     * constructor.
     *
     * @param <T>  the type of provider
     * @param cls  the class to instantiate
     * @param type the type of the provider interface
     * @return the instantiated provider for the {@code cls} specified
     * @throws java.util.ServiceConfigurationError if the class specified cannot be created
     */
    public static <T> T instantiate(Class<?> cls, Class<T> type) {
        try {
            // A class that is not a T fails in asSubclass. That failure, a missing public no-arg
            // constructor and any constructor exception are all wrapped as
            // ServiceConfigurationError. Errors thrown during loading are not caught.
            return cls.asSubclass(type).getConstructor().newInstance();
        } catch (Exception e) {
            throw new ServiceConfigurationError(
                    "Provider " + cls.getName() + " could not be instantiated.", e);
        }
    }
}
