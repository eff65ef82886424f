/*
 * Supplies Json from a static module method and fails through Dagger's null check if it returns
 * null; create() hands out the single factory kept in a nested holder class.
 */
package app.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class JsonFactory
implements Factory<Json> {
    public static JsonFactory create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public Json get() {
        return JsonFactory.provideJson();
    }

    public static Json provideJson() {
        return Preconditions.checkNotNullFromProvides(com.obvator.welritec.paylibdomain.impl.di.c_2.a.a());
    }

    public static final class SingletonHolder {
        private static final JsonFactory instance = new JsonFactory();

        public static JsonFactory getInstance() {
            return instance;
        }
    }
}
