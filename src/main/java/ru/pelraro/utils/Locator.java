/*
 * A synchronized registry that maps a Class key to a provider of an instance, reached from any
 * Context whose own object or application object implements LocatorProvider. Instances are
 * registered under a base type and looked up by that same key; an unknown key or a failing
 * provider ends in IllegalStateException.
 */
package ru.pelraro.utils;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "Locator", logLevel = Level.D)
public class Locator {

	private static final Log log = Log.getLog(Locator.class);

	/**
	 * Checks the context itself first, then its application context, and throws
	 * IllegalArgumentException when neither provides a locator.
	 */
	public static Locator from(Context context) {
		if (context instanceof LocatorProvider) {
			return ((LocatorProvider) context).getLocator();
		} else if (context.getApplicationContext() instanceof LocatorProvider) {
			return ((LocatorProvider) context.getApplicationContext()).getLocator();
		}

		throw new IllegalArgumentException();
	}

	private final Map<Class<?>, Provider2<?>> locators = new HashMap<Class<?>, Provider2<?>>();

	public synchronized <T> T locate(Class<T> clazz) {
		// Keys are matched by exact Class, so an instance registered under a base type is found
		// only through that base type.
		Provider2<?> locatorObject = locators.get(clazz);
		if (locatorObject == null) {
			throw new IllegalStateException("cant find locatable for " + clazz);
		}
		//noinspection unchecked
		try {
			return (T) locatorObject.get();
		} catch (Exception e) {
			// Any provider failure is logged with the simple class name and rethrown wrapped in
			// IllegalStateException.
			log.w("Failed to locate " + clazz.getSimpleName());
			throw new IllegalStateException(e);
		}
	}

	@Keep
	public synchronized <T, I extends T> void register(Class<T> baseClass, I instance) {
		// Registering the same base class again replaces the earlier provider.
		locators.put(baseClass, new InstanceProvider(instance));
	}

	private static class InstanceProvider<T> implements Provider2<T> {
		private final T instance;

		private InstanceProvider(T instance) {
			this.instance = instance;
		}

		@Override
		public T get() {
			// A null instance is accepted at registration but fails on every lookup.
			if (instance == null) {
				throw new IllegalStateException();
			}
			return instance;
		}
	}

	interface Provider2<T> {
		T get() throws Exception;
	}

	public interface LocatorProvider {
		Locator getLocator();
	}
}
