/*
 * Declares an empty marker interface; implementing it adds no members or behavior.
 */
package ru.pelraro.cloud.search.di

public interface SearchMarker
