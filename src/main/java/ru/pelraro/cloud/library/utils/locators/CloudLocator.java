/*
 * A service registry keyed by class: register stores an instance under a class or interface, and
 * getService returns it cast to the requested type. fromContext reaches the registry through a
 * Context, or its application context, that implements LocatorProvider, and throws
 * IllegalArgumentException when neither one does. Both registry methods synchronize on the
 * locator, so map access from different threads does not interleave.
 */
package ru.pelraro.cloud.library.utils.locators;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public class CloudLocator {

    // There is one entry per key, so registering the same class again replaces the earlier
    // instance.
    private final Map<Class<?>, Locatable<?>> services = new HashMap<>();

    @NonNull
    public static CloudLocator fromContext(@NonNull Context context) {
        if (context instanceof LocatorProvider) {
            return ((LocatorProvider) context).getLocator();
        }
        if (context.getApplicationContext() instanceof LocatorProvider) {
            return ((LocatorProvider)context.getApplicationContext()).getLocator();
        }
        throw new IllegalArgumentException();
    }

    @NonNull
    public synchronized <T> T getService(@NonNull Class<T> t) {
        Locatable locatable = services.get(t);
        if (locatable == null) {
            // Lookup needs the exact key, so a service registered under an interface is not found
            // by its implementation class.
            throw new IllegalStateException("cant find locatable for " + t);
        }
        final Object locate;
        try {
            locate = locatable.locate();
        } catch (Exception e) {
            ExtendedLoggerProxy.INSTANCE.logMessage("Failed to locate " + t.getSimpleName());
            // This wrapping also covers a null registered value: the IllegalStateException from
            // locate is logged here and rethrown wrapped.
            throw new IllegalStateException(e);
        }
        return (T) locate;
    }

    @Keep
    public synchronized  <T, I extends T> void register(@NonNull Class<T> t, @NonNull I i) {
        services.put(t, new LocatableInstance<>(i));
    }

    public interface LocatorProvider {
        @NonNull
        CloudLocator getLocator();
    }

    interface Locatable<T> {
        @NonNull
        T locate() throws Exception;
    }

    private static class LocatableInstance<T> implements Locatable<T> {
        private final T value;

        @NonNull
        @Override
        public T locate() {
            if (value == null) {
                throw new IllegalStateException();
            }
            return value;
        }

        private LocatableInstance(T value) {
            this.value = value;
        }
    }
}
