/*
 * Zero-argument function that keeps a map from construction and passes it to
 * AuthErrorChecks.supplyFromMap on every invocation.
 */
package app.reflect;

import java.util.Map;

import kotlin.jvm.functions.Function0;

class MapSupplier implements Function0 {
    private final Map map;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AuthErrorChecks.supplyFromMap(this.map);
    }

    public MapSupplier(Map map) {
        this.map = map;
    }
}
