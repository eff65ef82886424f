/*
 * Exposes a BillingService to JavaScript running in a J2V8 runtime as a V8Object, while on the
 * Kotlin side it still works as a BillingService by forwarding each call to the wrapped service.
 * The companion's of is the only way in: it builds a FromPlatform around the given service,
 * coroutine scope and runtime. JavaScript calls that take and return only strings and booleans are
 * bound straight to the wrapped service by reflection. Calls that carry models go through
 * v8-prefixed wrappers that convert between V8 objects and models. Listener registration goes
 * through JavaCallback fields, which replay each event into JavaScript on a coroutine launched in
 * the shared scope.
 */
package ru.pelraro.synolio.services.billing

import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.synolio.services.billing.models.billingData.BillingDataModel
import ru.pelraro.synolio.services.billing.models.billingData.V8BillingDataModel
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponseModel
import ru.pelraro.synolio.services.billing.models.billingFreemium.V8BillingFreemiumResponseModel
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8ArrayOfStringsModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel
import ru.pelraro.synolio.services.billing.models.userShort.UserShortModel
import ru.pelraro.synolio.services.billing.models.userShort.V8UserShortModel

/**
 * The constructor is private, so only the nested FromPlatform can extend this class. The scope is
 * protected because every model conversion in the subclass passes it along with the runtime.
 */
internal abstract class V8BillingService private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BillingService {

    /**
     * Keeps the wrapped service in other and hands almost every call to it. It adds only the V8
     * conversion and the JavaScript bindings set up in init.
     */
    class FromPlatform(
        private val other: BillingService,
        scope: CoroutineScope,
        runtime: V8
    ) : V8BillingService(runtime, scope), BillingService {
        // The handles passed into a callback are released when it returns, so twins are kept for later calls
        private val addPaidStateListenerCallback = JavaCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            // The first JavaScript argument must be a function, because anything else fails this
            // cast. A second argument, if present, is ignored.
            val listener = parameters.getObject(0).twin() as V8Function
            // The lambda's last expression is the id that the wrapped service returns, so that id
            // becomes the JavaScript return value. Scripts pass it to removePaidStateListener
            // later.
            other.addPaidStateListener { data ->
                scope.launch {
                    // Each event runs as its own coroutine in scope rather than inside the
                    // service's notification. Null data skips the wrapping, and value stays null.
                    val value = data.takeIf { it != null }?.let {
                        V8BooleanModel.of(it, scope, runtime)
                    }
                    // The array always holds exactly one element, so the JavaScript listener
                    // receives a single argument, either the wrapped model or null.
                    val arguments = V8Array(runtime).apply {
                        push(value)
                    }
                    // The twinned receiver becomes this inside the listener. use closes the
                    // argument array once the call ends, even if it throws.
                    val result = arguments.use { listener.call(receiverTwin, arguments) }
                    (result as? V8Value)?.close()
                    // The wrapper lives only for the duration of the listener call. For one
                    // non-null event, the array, any V8Value the listener returned and the model
                    // are released, so up to three handles are released per event.
                    value?.close()
                }
            }
        }

        /**
         * Follows the same flow as the paid-state callback, but wraps each UserShortModel with
         * V8UserShortModel.
         */
        private val addUserShortListenerCallback = JavaCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            val listener = parameters.getObject(0).twin() as V8Function
            // The returned id goes back to JavaScript for use with removeUserShortListener.
            other.addUserShortListener { data ->
                scope.launch {
                    val value = data.takeIf { it != null }?.let {
                        V8UserShortModel.of(it, scope, runtime)
                    }
                    val arguments = V8Array(runtime).apply {
                        push(value)
                    }
                    val result = arguments.use { listener.call(receiverTwin, arguments) }
                    (result as? V8Value)?.close()
                    value?.close()
                }
            }
        }
        /**
         * Follows the same flow for BillingDataModel events, wrapped by V8BillingDataModel. The id
         * it returns pairs with removeBillingDataListener.
         */
        private val addBillingDataListenerCallback = JavaCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            val listener = parameters.getObject(0).twin() as V8Function
            other.addBillingDataListener { data ->
                scope.launch {
                    val value = data.takeIf { it != null }?.let {
                        V8BillingDataModel.of(it, scope, runtime)
                    }
                    val arguments = V8Array(runtime).apply {
                        push(value)
                    }
                    val result = arguments.use { listener.call(receiverTwin, arguments) }
                    (result as? V8Value)?.close()
                    value?.close()
                }
            }
        }

        /**
         * Follows the same flow for ArrayOfStringsModel events, wrapped by V8ArrayOfStringsModel.
         * The id it returns pairs with removeActiveSubscriptionsIdsListener.
         */
        private val addActiveSubscriptionsIdsListenerCallback = JavaCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            val listener = parameters.getObject(0).twin() as V8Function
            other.addActiveSubscriptionsIdsListener { data ->
                scope.launch {
                    val value = data.takeIf { it != null }?.let {
                        V8ArrayOfStringsModel.of(it, scope, runtime)
                    }
                    val arguments = V8Array(runtime).apply {
                        push(value)
                    }
                    val result = arguments.use { listener.call(receiverTwin, arguments) }
                    (result as? V8Value)?.close()
                    value?.close()
                }
            }
        }
        /**
         * Differs from the other listener callbacks because the event is a non-null Boolean. It is
         * pushed as a plain value, with no model wrapper to create or close.
         */
        private val addIsUserInFamilyListenerCallback = JavaCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            val listener = parameters.getObject(0).twin() as V8Function
            other.addIsUserInFamilyListener { data ->
                scope.launch {
                    val arguments = V8Array(runtime).apply {
                        // Only the argument array and any returned V8Value need releasing here.
                        push(data)
                    }
                    val result = arguments.use { listener.call(receiverTwin, arguments) }
                    (result as? V8Value)?.close()
                }
            }
        }
        /**
         * Follows the same flow for BillingFreemiumResponseModel events, wrapped by
         * V8BillingFreemiumResponseModel. The id it returns pairs with
         * removeFreemiumResponseListener.
         */
        private val addFreemiumResponseListenerCallback = JavaCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            val listener = parameters.getObject(0).twin() as V8Function
            other.addFreemiumResponseListener { data ->
                scope.launch {
                    val value = data.takeIf { it != null }?.let {
                        V8BillingFreemiumResponseModel.of(it, scope, runtime)
                    }
                    val arguments = V8Array(runtime).apply {
                        push(value)
                    }
                    val result = arguments.use { listener.call(receiverTwin, arguments) }
                    (result as? V8Value)?.close()
                    value?.close()
                }
            }
        }

        /**
         * Property initializers and init run in textual order, so the callback fields above are
         * already set when they are registered at the end of this block. Moving this block above
         * them would register null callbacks.
         */
        init {
            // Binds a JavaScript function of the same name to the method on other, found by
            // reflection through its name and parameter types. Each remove call takes the id
            // string returned by the matching add.
            registerJavaMethod(
                other,
                "removePaidStateListener",
                "removePaidStateListener",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "removeUserShortListener",
                "removeUserShortListener",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "removeBillingDataListener",
                "removeBillingDataListener",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "removeActiveSubscriptionsIdsListener",
                "removeActiveSubscriptionsIdsListener",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "removeIsUserInFamilyListener",
                "removeIsUserInFamilyListener",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "removeFreemiumResponseListener",
                "removeFreemiumResponseListener",
                arrayOf(String::class.java)
            )
            // isPaid, isTrialAvailable, isAdsDisabled and isUserInFamily each take one
            // access-source string and return a boolean directly to JavaScript.
            registerJavaMethod(
                other,
                "isPaid",
                "isPaid",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "isTrialAvailable",
                "isTrialAvailable",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "isAdsDisabled",
                "isAdsDisabled",
                arrayOf(String::class.java)
            )
            // didSuccessPurchase returns nothing, so the JavaScript call yields undefined.
            registerJavaMethod(
                other,
                "didSuccessPurchase",
                "didSuccessPurchase",
                arrayOf(String::class.java)
            )
            registerJavaMethod(
                other,
                "isUserInFamily",
                "isUserInFamily",
                arrayOf(String::class.java)
            )

            // The three strings arrive in the order accessSource, productId, action. The results
            // come back only through the freemium response listener.
            registerJavaMethod(
                other,
                "requestFreemium",
                "requestFreemium",
                arrayOf(String::class.java, String::class.java, String::class.java)
            )

            // Bound to this instead of other because the period is a V8 object that must become a
            // LongModel first. Boolean::class.java is the primitive boolean class, which matches
            // the compiled parameter type of the wrapper.
            registerJavaMethod(
                this,
                "v8DidHaveSubscription",
                "didHaveSubscription",
                arrayOf(V8Object::class.java, Boolean::class.java, String::class.java)
            )
            registerJavaMethod(
                this,
                "v8DidHaveTrial",
                "didHaveTrial",
                arrayOf(V8Object::class.java, Boolean::class.java, String::class.java)
            )
            registerJavaMethod(
                this,
                "v8WasPaidUser",
                "wasPaidUser",
                arrayOf(V8Object::class.java, Boolean::class.java, String::class.java)
            )
            // The JavaScript names cachedBillingData, cachedUserShort and activeSubscriptionsIds
            // map to wrappers that turn the returned models into V8 objects.
            registerJavaMethod(this, "v8CachedBillingData", "cachedBillingData", arrayOf(String::class.java))
            registerJavaMethod(this, "v8CachedUserShort", "cachedUserShort", arrayOf(String::class.java))
            registerJavaMethod(this, "v8ActiveSubscriptionsIds", "activeSubscriptionsIds", arrayOf(String::class.java))
            // These are registered as whole callbacks, so the lambdas above read their arguments
            // themselves instead of relying on reflection.
            registerJavaMethod(addPaidStateListenerCallback, "addPaidStateListener")
            registerJavaMethod(addUserShortListenerCallback, "addUserShortListener")
            registerJavaMethod(addBillingDataListenerCallback, "addBillingDataListener")
            registerJavaMethod(addActiveSubscriptionsIdsListenerCallback, "addActiveSubscriptionsIdsListener")
            registerJavaMethod(addIsUserInFamilyListenerCallback, "addIsUserInFamilyListener")
            registerJavaMethod(addFreemiumResponseListenerCallback, "addFreemiumResponseListener")
        }

        /**
         * The Kotlin-side overrides below forward unchanged to other. They do no V8 conversion,
         * and the listeners added through them are not bridged to JavaScript.
         */
        override fun removePaidStateListener(id: String) {
            other.removePaidStateListener(id)
        }

        /**
         * The id is whatever the wrapped service returns, and may be null.
         */
        override fun addPaidStateListener(listener: (BooleanModel?) -> Unit): String? {
            return other.addPaidStateListener(listener)
        }

        override fun removeUserShortListener(id: String) {
            other.removeUserShortListener(id)
        }

        override fun addUserShortListener(listener: (UserShortModel?) -> Unit): String? {
            return other.addUserShortListener(listener)
        }

        override fun removeBillingDataListener(id: String) {
            other.removeBillingDataListener(id)
        }

        override fun addBillingDataListener(listener: (BillingDataModel?) -> Unit): String? {
            return other.addBillingDataListener(listener)
        }

        override fun removeActiveSubscriptionsIdsListener(id: String) {
            other.removeActiveSubscriptionsIdsListener(id)
        }

        override fun addActiveSubscriptionsIdsListener(listener: (ArrayOfStringsModel?) -> Unit): String? {
            return other.addActiveSubscriptionsIdsListener(listener)
        }

        override fun isPaid(accessSource: String): Boolean {
            return other.isPaid(accessSource)
        }

        override fun isTrialAvailable(accessSource: String): Boolean {
            return other.isTrialAvailable(accessSource)
        }

        override fun isAdsDisabled(accessSource: String): Boolean {
            return other.isAdsDisabled(accessSource)
        }

        /**
         * Unlike the other add methods, this one returns a non-null id.
         */
        override fun addIsUserInFamilyListener(listener: (Boolean) -> Unit): String {
            return other.addIsUserInFamilyListener(listener)
        }

        override fun isUserInFamily(accessSource: String): Boolean {
            return other.isUserInFamily(accessSource)
        }

        override fun removeIsUserInFamilyListener(id: String) {
            other.removeIsUserInFamilyListener(id)
        }

        override fun didSuccessPurchase(accessSource: String) {
            other.didSuccessPurchase(accessSource)
        }

        override fun addFreemiumResponseListener(listener: (BillingFreemiumResponseModel?) -> Unit): String? {
            return other.addFreemiumResponseListener(listener)
        }

        override fun removeFreemiumResponseListener(id: String) {
            other.removeFreemiumResponseListener(id)
        }

        /**
         * Forwards all three strings in the same order they were received.
         */
        override fun requestFreemium(accessSource: String, productId: String, action: String) {
            other.requestFreemium(accessSource, productId, action)
        }

        /**
         * The Kotlin path takes and returns LongModel directly. The v8 wrapper below does the V8
         * conversion.
         */
        override fun wasPaidUser(
            period: LongModel?,
            isPeriodLimit: Boolean,
            accessSource: String
        ): LongModel? {
            return other.wasPaidUser(period, isPeriodLimit, accessSource)
        }

        /**
         * Reached only by reflection under the JavaScript name wasPaidUser, which explains the
         * suppression.
         */
        @Suppress("UNUSED")
        fun v8WasPaidUser(period: V8Object?, isPeriodLimit: Boolean, accessSource: String): V8Object? {
            // The two-argument of builds a LongModel from the JavaScript object. A null period
            // stays null and is passed through as such.
            val periodModel = period?.let { V8LongModel.of(it, scope) }
            val result = other.wasPaidUser(
                periodModel,
                isPeriodLimit,
                accessSource
            )
            // The model is closed as soon as the call returns, so the wrapped service must not
            // keep periodModel beyond this call.
            periodModel?.close()
            // A non-null result becomes a new V8 object in the runtime that is handed to
            // JavaScript. A null result returns null.
            return result?.let {
                V8LongModel.of(it, scope, runtime)
            }
        }

        override fun didHaveSubscription(
            period: LongModel?,
            isPeriodLimit: Boolean,
            accessSource: String
        ): LongModel? {
            return other.didHaveSubscription(period, isPeriodLimit, accessSource)
        }

        /**
         * Reached by reflection as didHaveSubscription. It follows the same convert, call, close
         * and wrap steps as v8WasPaidUser.
         */
        @Suppress("UNUSED")
        fun v8DidHaveSubscription(period: V8Object?, isPeriodLimit: Boolean, accessSource: String): V8Object? {
            val periodModel = period?.let { V8LongModel.of(it, scope) }
            val result = other.didHaveSubscription(
                periodModel,
                isPeriodLimit,
                accessSource
            )
            // Releasing the model here keeps it from outliving the call.
            periodModel?.close()
            return result?.let {
                V8LongModel.of(it, scope, runtime)
            }
        }

        override fun didHaveTrial(
            period: LongModel?,
            isPeriodLimit: Boolean,
            accessSource: String
        ): LongModel? {
            return other.didHaveTrial(period, isPeriodLimit, accessSource)
        }

        /**
         * Reached by reflection as didHaveTrial, with the same conversion steps as the other
         * period wrappers.
         */
        @Suppress("UNUSED")
        fun v8DidHaveTrial(period: V8Object?, isPeriodLimit: Boolean, accessSource: String): V8Object? {
            val periodModel = period?.let { V8LongModel.of(it, scope) }
            val result = other.didHaveTrial(
                periodModel,
                isPeriodLimit,
                accessSource
            )
            // The period model is freed before the result is wrapped, so only the returned object
            // reaches JavaScript.
            periodModel?.close()
            return result?.let {
                V8LongModel.of(it, scope, runtime)
            }
        }

        override fun cachedBillingData(accessSource: String): BillingDataModel? {
            return other.cachedBillingData(accessSource)
        }

        /**
         * Reached by reflection as cachedBillingData. When there is no cached data, JavaScript
         * receives null instead of an object.
         */
        @Suppress("UNUSED")
        fun v8CachedBillingData(accessSource: String): V8Object? {
            return other.cachedBillingData(accessSource)?.let {
                V8BillingDataModel.of(it, scope, runtime)
            }
        }

        override fun cachedUserShort(accessSource: String): UserShortModel? {
            return other.cachedUserShort(accessSource)
        }

        /**
         * Reached by reflection as cachedUserShort. It wraps the cached model, or returns null
         * when there is none.
         */
        @Suppress("UNUSED")
        fun v8CachedUserShort(accessSource: String): V8Object? {
            return other.cachedUserShort(accessSource)?.let {
                V8UserShortModel.of(it, scope, runtime)
            }
        }

        override fun activeSubscriptionsIds(accessSource: String): ArrayOfStringsModel {
            return other.activeSubscriptionsIds(accessSource)
        }

        /**
         * Reached by reflection as activeSubscriptionsIds. The wrapped service returns a non-null
         * model, so this always hands JavaScript an object.
         */
        @Suppress("UNUSED")
        fun v8ActiveSubscriptionsIds(accessSource: String): V8Object {
            return V8ArrayOfStringsModel.of(other.activeSubscriptionsIds(accessSource), scope, runtime)
        }
    }

    companion object {
        /**
         * Always builds a new FromPlatform, whose init registers every JavaScript binding on the
         * new object.
         */
        fun of(other: BillingService, scope: CoroutineScope, runtime: V8): V8BillingService = FromPlatform(other, scope, runtime)
    }
}
