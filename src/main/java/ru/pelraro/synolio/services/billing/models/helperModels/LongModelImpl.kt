/*
 * Plain holder for the text value; the LongModel(LongModel) helper returns such instances
 * unchanged.
 */
package ru.pelraro.synolio.services.billing.models.helperModels

data class LongModelImpl(
    override val value: String,
) : LongModel
