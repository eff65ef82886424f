/*
 * Builds a LongModel from a Long as decimal text, e.g. 42L gives "42".
 */
package ru.pelraro.synolio.services.billing.models.helperModels

fun LongModel(longModel: Long): LongModel {
    return LongModelImpl(value = longModel.toString())
}
