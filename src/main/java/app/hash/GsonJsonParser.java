/*
 * Parses the JSON into the given class, building a new default-configured Gson on each call.
 */
package app.hash;

import com.google.gson.Gson;

public final class GsonJsonParser {
    public static <T> T parseJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
