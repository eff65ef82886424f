/*
 * Defines a closed set of billing analytics events, each a subclass of Event whose constructor
 * fills three fields: one area, an ordered list of tags and a map of string parameters. Every
 * subclass passes the same area and orders its tags from general to specific: a prefix such as
 * cache, network or worker, then the operation, then an outcome such as success or fail. All tag
 * and key strings come from the private companion, whose nested objects mirror the public Cache,
 * Network and Workers namespaces, so callers only pick a subclass and supply arguments. Nullable
 * message arguments become a fixed marker, and numbers and flags become text through toString, so
 * every param value is a non-null String.
 */
package ru.pelraro.synolio.services.billing.analytics

import ru.pelraro.synolio.services.billing.models.InterfaceMethod

/**
 * Описание метрик
 */
sealed class Event private constructor(
    val area: String,
    val tags: List<String>,
    val params: Map<String, String>
) {
    /**
     * Private, so these spellings are readable only inside Event; outside code sees them only
     * through an event's tags and params. The nested objects here share names with the public
     * nested types below, so the subclasses write Companion.Cache, Companion.Network and so on to
     * reach the constants rather than the public objects of the same name.
     */
    private companion object {
        /**
         * Outcome tags, placed last in most tag lists; SUCCESS is also the non-empty branch of
         * Workers.InitializeCache.
         */
        const val FAIL = "fail"
        const val SUCCESS = "success"
        /**
         * Every subclass passes this as its area, so area alone never tells two events apart; the
         * tags do.
         */
        const val AREA = "billing"
        /**
         * Key for the caller-supplied access source, present in MethodAccess and in every worker
         * event except the three time zone events; cache and network events never carry it.
         */
        const val PARAM_SOURCE = "source"
        /**
         * Key for a nullable exception message; Network.Fail.Unknown and the time zone error
         * record their text under their own keys instead.
         */
        const val PARAM_EXCEPTION_MESSAGE = "exceptionMessage"
        /**
         * подставляется, когда сообщение отсутствует
         */
        const val EMPTY_MESSAGE = "emptyMessage"

        /**
         * TAG leads the MethodAccess tag list and PARAM_NAME repeats the method name as a param,
         * so the name appears in both tags and params.
         */
        object MethodAccess {
            const val TAG = "method_access"

            const val PARAM_NAME = "method"
        }

        /**
         * Read, Write and Remove hold only the operation tag, which always comes second, right
         * after Cache.TAG.
         */
        object Cache {
            object Read {
                const val TAG = "read"
            }

            object Remove {
                const val TAG = "remove"
            }

            object Write {
                const val TAG = "write"
            }

            const val TAG = "cache"
            /**
             * EMPTY_TAG has the same text as Workers.EMPTY, so the first tag is what separates a
             * cache event from a worker InitializeCache event.
             */
            const val EMPTY_TAG = "empty"
            const val NOT_EMPTY_TAG = "not_empty"
        }

        object Network {

            /**
             * Failure kinds for Network.Fail. AUTH_TAG is also used by AuthRefresh, which follows
             * it with REFRESH instead of FAIL.
             */
            object Fail {
                const val AUTH_TAG = "auth"
                const val REQUEST_TAG = "request"
                const val CONNECTION_TAG = "connection"
                const val SERIALIZATION_TAG = "serialization"
                const val UNKNOWN_TAG = "unknown"

                /**
                 * Raw body key, used by Serialization and Request, the two failures that carry a
                 * response body.
                 */
                const val PARAM_RAW_BODY = "rawBody"
                const val PARAM_URL = "url"
                /**
                 * Used by Unknown in place of PARAM_EXCEPTION_MESSAGE, so text from unknown
                 * failures is stored under a different key from the other network failures.
                 */
                const val PARAM_MESSAGE = "messageFromUnknown"
                /**глобальный код ошибки сервера*/
                const val PARAM_CODE_FROM_BODY = "serverResponseCodeInBody"
            }

            /**
             * Same text as Fail.PARAM_URL, so success and failure events store the URL under one
             * key.
             */
            object Success {
                const val PARAM_URL = "url"
            }

            const val TAG = "network"
            /**
             * Third tag of AuthRefresh; no other event uses it.
             */
            const val REFRESH = "refresh"
            /**что вернул бэк http бачла*/
            const val PARAM_CODE_FROM_RESPONSE = "serverResponseCode"
        }

        object Workers {
            /**
             * TimeZoneSync is nested under UserShort here, but the time zone events skip
             * UserShort.TAG: their tags go straight from Workers.TAG to TimeZoneSync.TAG.
             */
            object UserShort {
                object TimeZoneSync {
                    const val TAG = "timeZoneSync"
                    const val TAG_MATCH = "match"
                    const val TAG_UNMATCH = "unmatch"
                    const val UNKNOWN_IANA = "unknownIana"

                    /**
                     * LOCAL_ID and LOCAL_ID_ERROR differ only in letter case; the first is a param
                     * key, the second a tag, so they never meet in one map.
                     */
                    const val LOCAL_ID = "localID"
                    const val REMOTE_ID = "remoteID"
                    const val IANA = "iana"
                    const val LOCAL_ID_ERROR = "localId"
                    const val LOCAL_ID_ERROR_MSG = "msg"
                }

                const val TAG = "userShort"
            }

            /**
             * Second tag of the BillingData events below, and also of every generic worker event
             * whose type is not USER_SHORT.
             */
            object BillingData {
                const val TAG = "billingData"

                /**
                 * Third tags for the two fetch modes. PARAM_FORCE_USE_FULL_MODE is recorded only
                 * by the paid-info mode events.
                 */
                const val FULL_MODE_ACCESS_TAG = "fetchInFullModeAndSaveToCache"
                const val FETCH_IN_PAID_INFO_MODE_TAG = "fetchInPaidInfoModeAndSaveToCache"

                const val PARAM_FORCE_USE_FULL_MODE = "forceUseFullMode"
            }

            /**
             * FREEMIUM_REQUEST is the only operation tag the freemium events use.
             */
            object BillingFreemium {
                const val TAG = "billingFreemium"
                const val FREEMIUM_REQUEST = "freemiumRequest"
            }

            /**
             * Operation tags, placed third in the generic worker events. ACCESS_RE_REQUEST_TAG
             * follows ACCESS_TAG as a fourth tag in the re-request events.
             */
            const val REQUEST_ON_START_TAG = "requestOnStart"
            const val INITIALIZE_CACHE_TAG = "initializeCache"
            const val UPDATE_TAG = "updateAfterSuccessPurchase"
            const val ACCESS_TAG = "access"
            const val ACCESS_RE_REQUEST_TAG = "reRequest"

            /**
             * First tag of every worker event, time zone ones included.
             */
            const val TAG = "worker"
            /**
             * Values under these keys are Int and Long text made with toString, for example 3
             * becomes "3".
             */
            const val PARAM_ATTEMPTS_COUNT = "numberOfRetries"
            const val PARAM_USED_DELAY = "usedDelayInMs"
            /**
             * Outcome-like tags that are more specific than FAIL or SUCCESS. ERROR marks a failure
             * while requesting and stays distinct from the FAIL used by the update-failed event.
             */
            const val EMPTY = "empty"
            const val SKIP = "skip"
            const val ENDED = "ended"
            const val STARTED = "started"
            const val CACHED = "cached"
            const val EMPTY_CACHE = "emptyCache"
            const val ERROR = "error"
            /**
             * Keys for the inputs of the re-request decision. Started records the first three and
             * Skip adds PARAM_IS_REACHED_MAX_RETRIES; each value is "true", "false" or number
             * text.
             */
            const val PARAM_PRE_REQUEST_RETRIES_COUNT = "preRequestRetriesCount"
            const val PARAM_IS_REQUEST_NOT_RUNNING = "isRequestNotRunning"
            const val PARAM_IS_RE_REQUEST_ENABLED_IN_CONFIG = "isReRequestEnabledInConfig"
            const val PARAM_IS_REACHED_MAX_RETRIES = "reachedMaxRetries"
        }
    }

    /**
     * value is used only as a tag in cache events. Worker events choose their tag with a
     * USER_SHORT check instead, so BILLING_DATA gives billing_data in cache tags but billingData
     * in worker tags.
     */
    enum class WorkerType(val value: String) {
        USER_SHORT("user_short"),
        BILLING_DATA("billing_data")
    }

    /**
     * Tags are [method_access, method.name] and params are {method: method.name, source:
     * method.accessSource}. Both values must be non-null Strings, because tags is List<String> and
     * params is Map<String, String>.
     */
    class MethodAccess(method: InterfaceMethod) : Event(
        area = AREA,
        tags = listOf(Companion.MethodAccess.TAG, method.name),
        params = mapOf(
            Companion.MethodAccess.PARAM_NAME to method.name,
            PARAM_SOURCE to method.accessSource
        )
    )

    /**
     * Namespace only, not an Event. Its classes tag with Cache.TAG, an operation or emptiness tag,
     * the WorkerType value and, where present, an outcome.
     */
    object Cache {

        object Fail {
            /**
             * Read(BILLING_DATA, null) gives tags [cache, read, billing_data, fail] and params
             * {exceptionMessage: emptyMessage}, because a null message becomes EMPTY_MESSAGE.
             */
            class Read(type: WorkerType, message: String?) : Event(
                area = AREA,
                tags = listOf(Companion.Cache.TAG, Companion.Cache.Read.TAG, type.value, FAIL),
                params = mapOf(
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

            /**
             * Same shape as Fail.Read with write as the operation tag.
             */
            class Write(type: WorkerType, message: String?) : Event(
                area = AREA,
                tags = listOf(Companion.Cache.TAG, Companion.Cache.Write.TAG, type.value, FAIL),
                params = mapOf(
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )
        }

        /**
         * Success events carry an empty params map; the four tags hold all of the information.
         */
        object Success {
            class Read(type: WorkerType) : Event(
                area = AREA,
                tags = listOf(Companion.Cache.TAG, Companion.Cache.Read.TAG, type.value, SUCCESS),
                params = emptyMap()
            )

            class Write(type: WorkerType) : Event(
                area = AREA,
                tags = listOf(Companion.Cache.TAG, Companion.Cache.Write.TAG, type.value, SUCCESS),
                params = emptyMap()
            )

            /**
             * Remove exists only as a success event; no failure event is defined for it.
             */
            class Remove(type: WorkerType) : Event(
                area = AREA,
                tags = listOf(Companion.Cache.TAG, Companion.Cache.Remove.TAG, type.value, SUCCESS),
                params = emptyMap()
            )
        }

        /**
         * Three tags and no outcome, for example [cache, empty, user_short] for USER_SHORT.
         */
        class EmptyCache(type: WorkerType) : Event(
            area = AREA,
            tags = listOf(Companion.Cache.TAG, Companion.Cache.EMPTY_TAG, type.value),
            params = emptyMap()
        )

        /**
         * Counterpart of EmptyCache with not_empty as the second tag.
         */
        class NotEmptyCache(type: WorkerType) : Event(
            area = AREA,
            tags = listOf(Companion.Cache.TAG, Companion.Cache.NOT_EMPTY_TAG, type.value),
            params = emptyMap()
        )
    }

    /**
     * Namespace only. Failures tag [network, kind, fail]; AuthRefresh and Success use their own
     * tag shapes below.
     */
    object Network {

        object Fail {

            /**
             * Connection(url, null) gives tags [network, connection, fail] and params {url: url,
             * exceptionMessage: emptyMessage}.
             */
            class Connection(url: String, message: String?) : Event(
                area = AREA,
                tags = listOf(Companion.Network.TAG, Companion.Network.Fail.CONNECTION_TAG, FAIL),
                params = mapOf(
                    Companion.Network.Fail.PARAM_URL to url,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

            /**
             * Records no message, only the raw body and both status codes, which arrive as text
             * and are stored unchanged. mapOf keeps the last value when keys repeat, so the four
             * keys here must stay distinct.
             */
            class Serialization(
                url: String,
                rawBody: String,
                statusCodeFromResponse: String,
                statusCodeFromBody: String
            ) : Event(
                area = AREA,
                tags = listOf(Companion.Network.TAG, Companion.Network.Fail.SERIALIZATION_TAG, FAIL),
                params = mapOf(
                    Companion.Network.Fail.PARAM_URL to url,
                    Companion.Network.Fail.PARAM_RAW_BODY to rawBody,
                    Companion.Network.PARAM_CODE_FROM_RESPONSE to statusCodeFromResponse,
                    Companion.Network.Fail.PARAM_CODE_FROM_BODY to statusCodeFromBody
                )
            )

            /**
             * Same shape as Connection with auth as the kind tag.
             */
            class Auth(url: String, message: String?) : Event(
                area = AREA,
                tags = listOf(Companion.Network.TAG, Companion.Network.Fail.AUTH_TAG, FAIL),
                params = mapOf(
                    Companion.Network.Fail.PARAM_URL to url,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

            /**
             * Like Serialization but without the code read from the body.
             */
            class Request(url: String, rawBody: String, statusCodeFromResponse: String) : Event(
                area = AREA,
                tags = listOf(Companion.Network.TAG, Companion.Network.Fail.REQUEST_TAG, FAIL),
                params = mapOf(
                    Companion.Network.Fail.PARAM_URL to url,
                    Companion.Network.Fail.PARAM_RAW_BODY to rawBody,
                    Companion.Network.PARAM_CODE_FROM_RESPONSE to statusCodeFromResponse
                )
            )

            /**
             * A null message is stored as emptyMessage under messageFromUnknown, not under
             * exceptionMessage.
             */
            class Unknown(url: String, message: String?) : Event(
                area = AREA,
                tags = listOf(Companion.Network.TAG, Companion.Network.Fail.UNKNOWN_TAG, FAIL),
                params = mapOf(
                    Companion.Network.Fail.PARAM_URL to url,
                    Companion.Network.Fail.PARAM_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )
        }

        /**
         * Tags are [network, auth, refresh] with no outcome tag, so filtering on fail does not
         * match refresh events.
         */
        class AuthRefresh(url: String, statusCodeFromResponse: String) : Event(
            area = AREA,
            tags = listOf(Companion.Network.TAG, Companion.Network.Fail.AUTH_TAG, Companion.Network.REFRESH),
            params = mapOf(
                Companion.Network.Fail.PARAM_URL to url,
                Companion.Network.PARAM_CODE_FROM_RESPONSE to statusCodeFromResponse
            )
        )

        /**
         * Only two tags, [network, success], so the URL and status code in params are what
         * separate one successful call from another.
         */
        class Success(url: String, statusCodeFromResponse: String) : Event(
            area = AREA,
            tags = listOf(Companion.Network.TAG, SUCCESS),
            params = mapOf(
                Companion.Network.Success.PARAM_URL to url,
                Companion.Network.PARAM_CODE_FROM_RESPONSE to statusCodeFromResponse
            )
        )
    }

    /**
     * Each generic class here takes its second tag from type: USER_SHORT gives userShort and any
     * other value gives billingData. Every class below records the access source.
     */
    object Workers {

        /**
         * RequestOnStartSuccess("a", USER_SHORT) gives tags [worker, userShort, requestOnStart,
         * success] and params {source: "a"}.
         */
        class RequestOnStartSuccess(accessSource: String, type: WorkerType) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.REQUEST_ON_START_TAG,
                SUCCESS
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        /**
         * Same tags as the success event with skip in last place.
         */
        class RequestOnStartSkip(accessSource: String, type: WorkerType) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.REQUEST_ON_START_TAG,
                Companion.Workers.SKIP
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        //при запрос упал и не вернулся бачл
        class RequestOnStartFail(accessSource: String, message: String?, type: WorkerType) :
            Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                    Companion.Workers.REQUEST_ON_START_TAG,
                    FAIL
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

        /**
         * isEmpty picks the last tag: true gives [worker, billingData, initializeCache, empty] for
         * BILLING_DATA, and false gives success in its place.
         */
        class InitializeCache(accessSource: String, isEmpty: Boolean, type: WorkerType) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.INITIALIZE_CACHE_TAG,
                if (isEmpty) Companion.Workers.EMPTY else SUCCESS
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        /**
         * Access served from cache. AccessEmptyCache has the same shape, ending in emptyCache
         * instead of cached.
         */
        class AccessCached(accessSource: String, type: WorkerType) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.ACCESS_TAG,
                Companion.Workers.CACHED
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        class AccessEmptyCache(accessSource: String, type: WorkerType) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.ACCESS_TAG,
                Companion.Workers.EMPTY_CACHE
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        /**
         * numberOfRetries 3 and usedDelay 1500 give params {source, numberOfRetries: "3",
         * usedDelayInMs: "1500"} with success as the last tag.
         */
        class DidSuccessPurchaseUpdateSuccess(
            accessSource: String,
            numberOfRetries: Int,
            usedDelay: Long,
            type: WorkerType
        ) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.UPDATE_TAG,
                SUCCESS
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource,
                Companion.Workers.PARAM_ATTEMPTS_COUNT to numberOfRetries.toString(),
                Companion.Workers.PARAM_USED_DELAY to usedDelay.toString()
            )
        )

        /**
         * Same params as the success event, so retry count and delay are recorded whatever the
         * outcome; only the last tag changes to fail.
         */
        class DidSuccessPurchaseUpdateFailed(
            accessSource: String,
            numberOfRetries: Int,
            usedDelay: Long,
            type: WorkerType
        ) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.UPDATE_TAG,
                FAIL
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource,
                Companion.Workers.PARAM_ATTEMPTS_COUNT to numberOfRetries.toString(),
                Companion.Workers.PARAM_USED_DELAY to usedDelay.toString()
            )
        )

        /**
         * Ends with the error tag and records the exception message, but not retry count or delay.
         */
        class DidSuccessPurchaseUpdateFailureWhileRequest(
            accessSource: String,
            message: String?,
            type: WorkerType
        ) :
            Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                    Companion.Workers.UPDATE_TAG,
                    Companion.Workers.ERROR
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

        /**
         * Ended and Started carry only the access source; the last tag tells them apart.
         */
        class DidSuccessPurchaseUpdateEnded(
            accessSource: String,
            type: WorkerType
        ) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.UPDATE_TAG,
                Companion.Workers.ENDED
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        class DidSuccessPurchaseUpdateStarted(
            accessSource: String,
            type: WorkerType
        ) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.UPDATE_TAG,
                Companion.Workers.STARTED
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource
            )
        )

        /**
         * Re-request events have five tags, for example [worker, userShort, access, reRequest,
         * success], and success records the retry count.
         */
        class AccessReRequestSuccess(
            accessSource: String,
            numberOfRetries: Int,
            type: WorkerType
        ) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.ACCESS_TAG,
                Companion.Workers.ACCESS_RE_REQUEST_TAG,
                SUCCESS
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource,
                Companion.Workers.PARAM_ATTEMPTS_COUNT to numberOfRetries.toString()
            )
        )

        /**
         * Fail records both the retry count and the exception message, with a null message
         * becoming emptyMessage.
         */
        class AccessReRequestFail(
            accessSource: String,
            numberOfRetries: Int,
            message: String?,
            type: WorkerType
        ) :
            Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                    Companion.Workers.ACCESS_TAG,
                    Companion.Workers.ACCESS_RE_REQUEST_TAG,
                    FAIL
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    Companion.Workers.PARAM_ATTEMPTS_COUNT to numberOfRetries.toString(),
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

        /**
         * Flags are stored as text, for example preRequestRetriesCount 2, isRequestNotRunning true
         * and isReRequestEnabledInConfig false give "2", "true" and "false".
         */
        class AccessReRequestStarted(
            accessSource: String,
            preRequestRetriesCount: Int,
            isRequestNotRunning: Boolean,
            isReRequestEnabledInConfig: Boolean,
            type: WorkerType
        ) :
            Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                    Companion.Workers.ACCESS_TAG,
                    Companion.Workers.ACCESS_RE_REQUEST_TAG,
                    Companion.Workers.STARTED
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    Companion.Workers.PARAM_PRE_REQUEST_RETRIES_COUNT to preRequestRetriesCount.toString(),
                    Companion.Workers.PARAM_IS_REQUEST_NOT_RUNNING to isRequestNotRunning.toString(),
                    Companion.Workers.PARAM_IS_RE_REQUEST_ENABLED_IN_CONFIG to isReRequestEnabledInConfig.toString()
                )
            )

        /**
         * Same params as Started plus reachedMaxRetries, with skip as the last tag.
         */
        class AccessReRequestSkip(
            accessSource: String,
            preRequestRetriesCount: Int,
            isRequestNotRunning: Boolean,
            isReRequestEnabledInConfig: Boolean,
            reachedMaxRetries: Boolean,
            type: WorkerType
        ) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                if (type == WorkerType.USER_SHORT) Companion.Workers.UserShort.TAG else Companion.Workers.BillingData.TAG,
                Companion.Workers.ACCESS_TAG,
                Companion.Workers.ACCESS_RE_REQUEST_TAG,
                Companion.Workers.SKIP
            ),
            params = mapOf(
                PARAM_SOURCE to accessSource,
                Companion.Workers.PARAM_PRE_REQUEST_RETRIES_COUNT to preRequestRetriesCount.toString(),
                Companion.Workers.PARAM_IS_REQUEST_NOT_RUNNING to isRequestNotRunning.toString(),
                Companion.Workers.PARAM_IS_RE_REQUEST_ENABLED_IN_CONFIG to isReRequestEnabledInConfig.toString(),
                Companion.Workers.PARAM_IS_REACHED_MAX_RETRIES to reachedMaxRetries.toString()
            )
        )

        /**
         * The match flag is taken as given and not computed from the ids: TimeZoneSync(true, 3, 3)
         * gives tags [worker, timeZoneSync, match] and params {localID: "3", remoteID: "3"}. There
         * is no WorkerType argument.
         */
        class TimeZoneSync(localMatchesRemote: Boolean, localId: Int, remoteId: Int) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                Companion.Workers.UserShort.TimeZoneSync.TAG,
                if (localMatchesRemote) Companion.Workers.UserShort.TimeZoneSync.TAG_MATCH
                else Companion.Workers.UserShort.TimeZoneSync.TAG_UNMATCH
            ),
            params = mapOf(
                Companion.Workers.UserShort.TimeZoneSync.LOCAL_ID to localId.toString(),
                Companion.Workers.UserShort.TimeZoneSync.REMOTE_ID to remoteId.toString()
            )
        )

        /**
         * msg is non-null and stored unchanged under the msg key; no empty-message marker applies
         * here.
         */
        class TimeZoneSyncLocalIdError(msg: String) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                Companion.Workers.UserShort.TimeZoneSync.TAG,
                Companion.Workers.UserShort.TimeZoneSync.LOCAL_ID_ERROR,
                FAIL
            ),
            params = mapOf(
                Companion.Workers.UserShort.TimeZoneSync.LOCAL_ID_ERROR_MSG to msg
            )
        )

        /**
         * A null iana is stored as an empty string, not as the emptyMessage marker used for null
         * messages elsewhere.
         */
        class TimeZoneSyncUnknownIanaError(iana: String?) : Event(
            area = AREA,
            tags = listOf(
                Companion.Workers.TAG,
                Companion.Workers.UserShort.TimeZoneSync.TAG,
                Companion.Workers.UserShort.TimeZoneSync.UNKNOWN_IANA,
                FAIL
            ),
            params = mapOf(
                Companion.Workers.UserShort.TimeZoneSync.IANA to (iana ?: "")
            )
        )

        /**
         * The BillingData events below take no WorkerType; their second tag is always billingData.
         */
        object BillingData {

            // Gives tags [worker, billingData, fetchInFullModeAndSaveToCache, success] and only
            // the source param.
            class FetchInFullModeSuccess(
                accessSource: String
            ) : Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    Companion.Workers.BillingData.TAG,
                    Companion.Workers.BillingData.FULL_MODE_ACCESS_TAG,
                    SUCCESS
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource
                )
            )

            // Same tags ending in fail, plus the exception message with emptyMessage for null.
            class FetchInFullModeFailed(
                accessSource: String,
                message: String?
            ) : Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    Companion.Workers.BillingData.TAG,
                    Companion.Workers.BillingData.FULL_MODE_ACCESS_TAG,
                    FAIL
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )

            // forceUseFullMode is recorded as "true" or "false" in both the success and the failed
            // paid-info mode events.
            class FetchInPaidInfoModeSuccess(
                accessSource: String,
                forceUseFullMode: Boolean
            ) : Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    Companion.Workers.BillingData.TAG,
                    Companion.Workers.BillingData.FETCH_IN_PAID_INFO_MODE_TAG,
                    SUCCESS
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    Companion.Workers.BillingData.PARAM_FORCE_USE_FULL_MODE to forceUseFullMode.toString()
                )
            )

            // Has three params: source, the exception message and the forceUseFullMode flag.
            class FetchInPaidInfoModeFailed(
                accessSource: String,
                message: String?,
                forceUseFullMode: Boolean
            ) : Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    Companion.Workers.BillingData.TAG,
                    Companion.Workers.BillingData.FETCH_IN_PAID_INFO_MODE_TAG,
                    FAIL
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE),
                    Companion.Workers.BillingData.PARAM_FORCE_USE_FULL_MODE to forceUseFullMode.toString()
                )
            )
        }

        /**
         * Freemium events take no WorkerType and always use billingFreemium as their second tag.
         */
        object BillingFreemium {

            /**
             * Gives tags [worker, billingFreemium, freemiumRequest, success] and only the source
             * param.
             */
            class RequestFreemiumSuccess(
                accessSource: String
            ) : Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    Companion.Workers.BillingFreemium.TAG,
                    Companion.Workers.BillingFreemium.FREEMIUM_REQUEST,
                    SUCCESS
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource
                )
            )

            /**
             * Same tags ending in fail, with the exception message added and emptyMessage used for
             * null.
             */
            class RequestFreemiumFailed(
                accessSource: String,
                message: String?
            ) : Event(
                area = AREA,
                tags = listOf(
                    Companion.Workers.TAG,
                    Companion.Workers.BillingFreemium.TAG,
                    Companion.Workers.BillingFreemium.FREEMIUM_REQUEST,
                    FAIL
                ),
                params = mapOf(
                    PARAM_SOURCE to accessSource,
                    PARAM_EXCEPTION_MESSAGE to (message ?: EMPTY_MESSAGE)
                )
            )
        }
    }
}
