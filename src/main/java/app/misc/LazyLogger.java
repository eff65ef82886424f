/*
 * Logger accepting a Kotlin message function, letting implementations defer building the text.
 */
package app.misc;

import kotlin.jvm.functions.Function0;

public interface LazyLogger {
    void log(Function0<String> message);
}
