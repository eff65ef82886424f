package app.hash;

import com.google.gson.Gson;

public final class GsonJsonParser {
    public static Object parseJson(String json, Class<?> clazz) {
        // Creates a new Gson on every call. A null json string yields null.
        return new Gson().fromJson(json, clazz);
    }
}
