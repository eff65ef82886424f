package ru.pelraro.synolio.services.billing.models.helperModels

/**
 * Holds a Boolean value of a billing model.
 */
data class BooleanModelImpl(
    override val value: Boolean,
) : BooleanModel
