/*
 * Enum whose only constant names an A/B variant for offers.
 */
package ru.pelraro.cloud.analytics

enum class OfferAB {
    test_1
}
