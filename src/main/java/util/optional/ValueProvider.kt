package util.optional

import javax.inject.Provider

/**
 * ValueProvider is a type that can make a value of any type.
 */
public interface ValueProvider<T> : Provider<T>
