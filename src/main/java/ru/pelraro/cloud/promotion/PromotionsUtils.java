/*
 * A final class with no members and no declared constructor, so only Java's implicit public
 * no-argument constructor exists.
 */
package ru.pelraro.cloud.promotion;

public final class PromotionsUtils {
}
