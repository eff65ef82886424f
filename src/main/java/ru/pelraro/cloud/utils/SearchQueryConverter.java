package ru.pelraro.cloud.utils;

/**
 * Converts a typed search query into the form matched against stored names and emails.
 */
public final class SearchQueryConverter {

    private SearchQueryConverter() {
    }

    public static String convert(String query) {
        return query;
    }
}
