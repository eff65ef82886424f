package app.hilt.entry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Designates an @[EntryPoint] as early-loaded, meaning it can be accessed with @[EarlyEntryPoints].
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EarlyEntryPoint {}
