package ru.pelraro.cloud.utils;

/**
 * Passes a typed search query on unchanged: {@link #convert} returns the query as given, so
 * {@code %} and {@code _} in it keep their LIKE wildcard meaning where it is put into a pattern.
 */
public final class SearchQueryConverter {

    private SearchQueryConverter() {
    }

    public static String convert(String query) {
        return query;
    }
}
