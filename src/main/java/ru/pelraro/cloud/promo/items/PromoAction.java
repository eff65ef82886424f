/*
 * Single-method callback with no arguments and no result, so a lambda can implement it.
 */
package ru.pelraro.cloud.promo.items;

public interface PromoAction{
    void onAction();
}
