/*
 * Declares an interface whose implementers expose read-only title and subtitle strings.
 */
package ru.pelraro.cloud.search.di

public interface TitledItem {

    public val title: String
    public val subtitle: String
}
