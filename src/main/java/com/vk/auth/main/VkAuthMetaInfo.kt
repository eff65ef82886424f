/*
 * Holds the context of one sign-in attempt and moves it through a Serializer stream.
 * writeToSerializer and CREATOR.createFromSerializer form a pair whose field order must stay
 * identical, with enums travelling as their names. equals and hashCode are hand-written so the
 * Bundle field is compared by contents. Since every field is read-only, copyWith builds changed
 * instances, and empty offers a shared all-default one.
 */
package com.vk.auth.main

import android.os.Bundle
import com.vk.auth.oauth.VkOAuthGoal
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.AuthTarget
import java.util.Locale

/**
 * @param modifiedUser Данные для быстрого входа
 * @param externalOauthService Название OAuth провайдера
 * @param externalOauthGoal Цель для авторизации по OAuth
 * @param authSource Источник авторизации
 * @param authTarget Цель авторизации
 * @param phoneToActualize Номер телефона, который необходимо актуализировать
 * @param exchangeParams Extra parameters handed to the silent-token exchange
 * @param flowName Name of the sign-in flow the silent token came from
 * @param jalsaVelSessionId Session id of the silent sign-in
 */
class VkAuthMetaInfo(
    val modifiedUser: VkFastLoginModifiedUser? = null,
    val externalOauthService: String? = null,
    val externalOauthGoal: VkOAuthGoal? = null,
    val authSource: JalsaVelSource? = null,
    val authTarget: AuthTarget = AuthTarget(),
    val phoneToActualize: String? = null,
    val exchangeParams: Bundle? = null,
    val flowName: String? = null,
    val jalsaVelSessionId: String? = null,
) : Serializer.StreamParcelableAdapter() {

    companion object {
        /**
         * One shared instance built entirely from defaults; empty returns this same object on
         * every call rather than a new one.
         */
        private val EMPTY = VkAuthMetaInfo()

        val empty: VkAuthMetaInfo
            get() = EMPTY

        @JvmField
        val CREATOR: Serializer.Creator<VkAuthMetaInfo> = object : Serializer.Creator<VkAuthMetaInfo> {

            // Reads fields in exactly the order writeToSerializer writes them; reordering either
            // side shifts every later value into the wrong field. A missing authTarget falls back
            // to a fresh AuthTarget(), so that field stays non-null.
            override fun createFromSerializer(s: Serializer): VkAuthMetaInfo = VkAuthMetaInfo(
                modifiedUser = s.readParcelable(VkFastLoginModifiedUser::class.java.classLoader),
                externalOauthService = s.readString(),
                externalOauthGoal = s.readString()?.runCatching {
                    // The stored name is upper-cased with Locale.US so the device language does
                    // not alter case mapping; a name with no matching constant makes valueOf
                    // throw, which runCatching turns into null, and a null string skips the block.
                    VkOAuthGoal.valueOf(this.uppercase(Locale.US))
                }?.getOrNull(),
                authSource = s.readString()?.runCatching {
                    // Same rule as the goal: unknown or missing source names become null rather
                    // than an exception.
                    JalsaVelSource.valueOf(this.uppercase(Locale.US))
                }?.getOrNull(),
                authTarget = s.readParcelable(AuthTarget::class.java.classLoader) ?: AuthTarget(),
                phoneToActualize = s.readString(),
                exchangeParams = s.readBundle(VkAuthMetaInfo::class.java.classLoader),
                flowName = s.readString(),
                jalsaVelSessionId = s.readString(),
            )

            override fun newArray(size: Int): Array<VkAuthMetaInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The sign-in source, under the name the flows read. */
    val jalsaVelSource: JalsaVelSource? get() = authSource

    /**
     * Each parameter defaults to the current value, so copyWith(flowName = "x") changes only
     * flowName. exchangeParams is handed over as the same Bundle reference, so later changes to it
     * show in both objects.
     */
    fun copyWith(
        modifiedUser: VkFastLoginModifiedUser? = this.modifiedUser,
        externalOauthService: String? = this.externalOauthService,
        externalOauthGoal: VkOAuthGoal? = this.externalOauthGoal,
        authSource: JalsaVelSource? = this.authSource,
        authTarget: AuthTarget = this.authTarget,
        phoneToActualize: String? = this.phoneToActualize,
        exchangeParams: Bundle? = this.exchangeParams,
        flowName: String? = this.flowName,
        jalsaVelSessionId: String? = this.jalsaVelSessionId
    ): VkAuthMetaInfo {
        return VkAuthMetaInfo(
            modifiedUser = modifiedUser,
            externalOauthService = externalOauthService,
            externalOauthGoal = externalOauthGoal,
            authSource = authSource,
            authTarget = authTarget,
            phoneToActualize = phoneToActualize,
            exchangeParams = exchangeParams,
            flowName = flowName,
            jalsaVelSessionId = jalsaVelSessionId
        )
    }

    /**
     * Compares all nine fields, the same set that hashCode mixes, so equal objects always hash
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthMetaInfo) return false

        if (modifiedUser != other.modifiedUser) return false
        if (externalOauthService != other.externalOauthService) return false
        if (externalOauthGoal != other.externalOauthGoal) return false
        if (authSource != other.authSource) return false
        if (authTarget != other.authTarget) return false
        if (phoneToActualize != other.phoneToActualize) return false
        // Bundle does not override equals, so bundles are compared by content here rather than by
        // reference.
        if (!bundlesEqual(exchangeParams, other.exchangeParams)) return false
        if (flowName != other.flowName) return false
        if (jalsaVelSessionId != other.jalsaVelSessionId) return false

        return true
    }

    /**
     * Equal when both are null or the same object, or when sizes match and every key of a is in b
     * with an equal value, which together means the key sets match. Example: {k=1} and {k=1} are
     * equal, {k=1} and {k=2} are not.
     */
    private fun bundlesEqual(a: Bundle?, b: Bundle?): Boolean {
        if (a === b) return true
        if (a == null || b == null) return false
        if (a.size() != b.size()) return false
        // Bundle.get(String) is deprecated on newer Android versions; the suppression covers this
        // untyped read.
        @Suppress("DEPRECATION")
        return a.keySet().all { b.containsKey(it) && a.get(it) == b.get(it) }
    }

    override fun hashCode(): Int {
        // Null fields count as 0 and each step multiplies by 31; the bundle contributes only its
        // key set.
        var result = modifiedUser?.hashCode() ?: 0
        result = 31 * result + (externalOauthService?.hashCode() ?: 0)
        result = 31 * result + (externalOauthGoal?.hashCode() ?: 0)
        result = 31 * result + (authSource?.hashCode() ?: 0)
        result = 31 * result + authTarget.hashCode()
        result = 31 * result + (phoneToActualize?.hashCode() ?: 0)
        // Hashing only the key set keeps hashCode in step with bundlesEqual: bundles it calls
        // equal always have equal key sets, while their values are not hashed.
        result = 31 * result + (exchangeParams?.keySet()?.hashCode() ?: 0)
        result = 31 * result + (flowName?.hashCode() ?: 0)
        result = 31 * result + (jalsaVelSessionId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only the first six fields; exchangeParams, flowName and jalsaVelSessionId do not
     * appear in the text.
     */
    override fun toString(): String {
        return buildString {
            append("VkAuthMetaInfo(")
            append("modifiedUser=")
            append(modifiedUser)
            append(", ")

            append("externalOauthService=")
            append(externalOauthService)
            append(", ")

            append("externalOauthGoal=")
            append(externalOauthGoal)
            append(", ")

            append("authSource=")
            append(authSource)
            append(", ")

            append("authTarget=")
            append(authTarget)
            append(", ")

            append("phoneToActualize=")
            append(phoneToActualize)

            append(")")
        }
    }

    /**
     * Writes the nine fields in the order createFromSerializer reads them; enums go out as their
     * name, or null when unset, and are matched back after upper-casing on read.
     */
    override fun writeToSerializer(s: Serializer) {
        s.writeParcelable(modifiedUser)
        s.writeString(externalOauthService)
        s.writeString(externalOauthGoal?.name)
        s.writeString(authSource?.name)
        s.writeParcelable(authTarget)
        s.writeString(phoneToActualize)
        s.writeBundle(exchangeParams)
        s.writeString(flowName)
        s.writeString(jalsaVelSessionId)
    }
}
