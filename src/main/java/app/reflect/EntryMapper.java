/*
 * Stateless, shared function that casts its one argument to Map.Entry and delegates to
 * AuthErrorChecks.mapEntry; other types throw ClassCastException.
 */
package app.reflect;

import java.util.Map;

import kotlin.jvm.functions.Function1;

class EntryMapper implements Function1 {
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object entry) {
        return AuthErrorChecks.mapEntry((Map.Entry) entry);
    }
}
