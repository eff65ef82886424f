/*
 * Models an account's status as a closed hierarchy with one active variant and three restricted
 * ones (validation required, banned, deleted), each holding AccountData. Every variant writes
 * itself through TypedJsonObject with its own tag, a "data" object and any extra fields. Its
 * JSONObject constructor reads the same keys back. Restricted variants add a status that reports
 * the profile as not logged in.
 */
package com.vk.superapp.multiaccount.api

import com.vk.core.util.JsonSerializable
import org.json.JSONObject

public sealed class AccountStatus : JsonSerializable {
    public abstract val data: AccountData

    public sealed class ActiveStatus : AccountStatus() {
        public data class NormalStatus(override val data: AccountData) : ActiveStatus() {
            /**
             * Reads only the "data" key; getJSONObject throws JSONException when it is absent or
             * not an object.
             */
            public constructor(json: JSONObject) : this(AccountData(json.getJSONObject("data")))

            /**
             * The "Normal" tag marks this variant in the output; the JSON constructor above never
             * checks the tag, so callers must pick the right variant first.
             */
            override fun toJson(): JSONObject = TypedJsonObject("Normal")
                .put("data", data.toJson())
        }
    }

    public sealed class RestrictedStatus : AccountStatus() {
        /** A restricted account (validation required, banned, deleted) is not signed in. */
        public val status: AccountSessionStatus
            get() = AccountSessionStatus(AccountSessionStatus.Profile(isLoggedIn = false))

        public data class ValidationRequiredStatus(
            override val data: AccountData,
            public val validationType: ValidationRequiredType
        ) : RestrictedStatus() {
            // The nested "validationType" object is handed to ValidationRequiredType.parse; "data"
            // must also be present as an object.
            public constructor(json: JSONObject) : this(
                AccountData(json.getJSONObject("data")),
                ValidationRequiredType.parse(json.getJSONObject("validationType"))
            )

            override fun toJson(): JSONObject = TypedJsonObject("ValidationRequired")
                .put("data", data.toJson())
                .put("validationType", validationType.toJson())
        }

        public data class BannedStatus(
            override val data: AccountData,
            public val availableTime: RestoreAvailableTime
        ) : RestrictedStatus() {
            /**
             * RestoreAvailableTime.parse throws IllegalArgumentException when the nested "type" is
             * missing or unknown, so a malformed "availableTime" fails construction.
             */
            public constructor(json: JSONObject) : this(
                AccountData(json.getJSONObject("data")),
                RestoreAvailableTime.parse(json.getJSONObject("availableTime"))
            )

            override fun toJson(): JSONObject = TypedJsonObject("Banned")
                .put("data", data.toJson())
                .put("availableTime", availableTime.toJson())
        }

        /**
         * Has the same fields and constructor as BannedStatus; only the "Deleted" tag written by
         * toJson and the class itself tell them apart.
         */
        public data class DeletedStatus(
            override val data: AccountData,
            public val availableTime: RestoreAvailableTime
        ) : RestrictedStatus() {
            public constructor(json: JSONObject) : this(
                AccountData(json.getJSONObject("data")),
                RestoreAvailableTime.parse(json.getJSONObject("availableTime"))
            )

            override fun toJson(): JSONObject = TypedJsonObject("Deleted")
                .put("data", data.toJson())
                .put("availableTime", availableTime.toJson())
        }
    }
}
