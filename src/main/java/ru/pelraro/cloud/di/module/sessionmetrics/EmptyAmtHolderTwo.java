/*
 * Declares an empty final class with no members of its own.
 */
package ru.pelraro.cloud.di.module.sessionmetrics;

public final class EmptyAmtHolderTwo {
}
