package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

/** V8 copy of a gift's product. */
class V8GiftibleProductModel private constructor(other: GiftibleProductModel, runtime: V8) :
    V8Object(runtime), GiftibleProductModel by other {
    init {
        add("productID", productID)
    }

    companion object {
        fun of(other: GiftibleProductModel, scope: CoroutineScope, runtime: V8) = V8GiftibleProductModel(other, runtime)
    }
}

private fun V8Object.addLong(key: String, value: LongModel, scope: CoroutineScope, runtime: V8) {
    V8LongModel.of(value, scope, runtime).use { add(key, it) }
}

/** V8 copy of a received gift. */
class V8GiftReceivedModel private constructor(other: GiftReceivedModel, scope: CoroutineScope, runtime: V8) :
    V8Object(runtime), GiftReceivedModel by other {
    init {
        add("giftID", giftID)
        addLong("createDateInTimeStampModel", createDateInTimeStampModel, scope, runtime)
        addLong("startTimeStampModel", startTimeStampModel, scope, runtime)
        addLong("finishTimeStampModel", finishTimeStampModel, scope, runtime)
        add("platform", platform)
        other.isReceivedModel()?.let { model -> V8BooleanModel.of(model, scope, runtime).use { add("isReceivedModel", it) } }
            ?: addNull("isReceivedModel")
        V8GiftibleProductModel.of(giftibleProduct, scope, runtime).use { add("giftibleProduct", it) }
    }

    companion object {
        fun of(other: GiftReceivedModel, scope: CoroutineScope, runtime: V8) = V8GiftReceivedModel(other, scope, runtime)
    }
}

/** V8 copy of a sent gift. */
class V8GiftSentModel private constructor(other: GiftSentModel, scope: CoroutineScope, runtime: V8) :
    V8Object(runtime), GiftSentModel by other {
    init {
        add("giftID", giftID)
        addLong("createDateInTimeStampModel", createDateInTimeStampModel, scope, runtime)
        addLong("startTimeStampModel", startTimeStampModel, scope, runtime)
        addLong("finishTimeStampModel", finishTimeStampModel, scope, runtime)
        add("platform", platform)
        add("isGiven", isGiven)
        V8GiftibleProductModel.of(giftibleProduct, scope, runtime).use { add("giftibleProduct", it) }
    }

    companion object {
        fun of(other: GiftSentModel, scope: CoroutineScope, runtime: V8) = V8GiftSentModel(other, scope, runtime)
    }
}
