package ru.pelraro.synolio.services.billing.models.helperModels

// Returns the model as a plain LongModelImpl, copying the value when needed.
fun LongModel(longModel: LongModel): LongModel {
    // Any other implementation is flattened by copying its value.
    return when (longModel) {
        is LongModelImpl -> longModel
        else -> LongModelImpl(longModel.value)
    }
}
