/*
 * Carries the details shown on a modal authorization screen and moves them through the project's
 * Serializer stream format. serializeTo writes the sixteen fields in a fixed order, and
 * CREATOR.createFromSerializer reads them back in that same order, so the two lists must change
 * together. equals, hashCode and toString are written by hand over the same fields, giving value
 * semantics like a data class.
 */
package com.vk.auth.modal.base

import com.vk.auth.ui.consent.ConsentScreenInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.qr.ModalAuthFlowType

/**
 * Nullable properties are written and read without !!, so a null survives a round trip, while the
 * non-null strings must be present in the stream. scopeScreenInfo defaults to null.
 */
class ModalAuthInfo(
    val flowType: ModalAuthFlowType,
    val authCode: String,
    val authId: String,
    val serviceName: String,
    val serviceDomain: String?,
    val deviceName: String,
    val locationAuthName: String,
    val locationAuthMapUrl: String,
    val ipAddress: String,
    val userName: String?,
    val userAvatar: String?,
    val userPhone: String,
    val browserName: String?,
    val isOfficialApp: Boolean,
    val scopeScreenInfo: ConsentScreenInfo? = null,
    val isExternalCameraFlow: Boolean
) : Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ModalAuthInfo> {
            // Reads must mirror serializeTo one for one: swapping two readString calls would
            // quietly put values into the wrong fields. Each !! throws NullPointerException if a
            // required string comes back null. valueOf throws IllegalArgumentException for a
            // flow-type name that matches no ModalAuthFlowType constant, for example after a
            // constant is renamed between write and read.
            override fun createFromSerializer(s: Serializer): ModalAuthInfo {
                return ModalAuthInfo(
                    flowType = ModalAuthFlowType.valueOf(s.readString()!!),
                    authCode = s.readString()!!,
                    authId = s.readString()!!,
                    serviceName = s.readString()!!,
                    serviceDomain = s.readString(),
                    deviceName = s.readString()!!,
                    locationAuthName = s.readString()!!,
                    locationAuthMapUrl = s.readString()!!,
                    ipAddress = s.readString()!!,
                    userName = s.readString(),
                    userAvatar = s.readString(),
                    userPhone = s.readString()!!,
                    browserName = s.readString(),
                    isOfficialApp = s.readBoolean(),
                    scopeScreenInfo = s.readStreamParcelable(ConsentScreenInfo::class.java.classLoader),
                    isExternalCameraFlow = s.readBoolean()
                )
            }

            override fun newArray(size: Int): Array<ModalAuthInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares all sixteen properties in declaration order; scopeScreenInfo relies on
     * ConsentScreenInfo's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModalAuthInfo) return false
        if (flowType != other.flowType) return false
        if (authCode != other.authCode) return false
        if (authId != other.authId) return false
        if (serviceName != other.serviceName) return false
        if (serviceDomain != other.serviceDomain) return false
        if (deviceName != other.deviceName) return false
        if (locationAuthName != other.locationAuthName) return false
        if (locationAuthMapUrl != other.locationAuthMapUrl) return false
        if (ipAddress != other.ipAddress) return false
        if (userName != other.userName) return false
        if (userAvatar != other.userAvatar) return false
        if (userPhone != other.userPhone) return false
        if (browserName != other.browserName) return false
        if (isOfficialApp != other.isOfficialApp) return false
        if (scopeScreenInfo != other.scopeScreenInfo) return false
        if (isExternalCameraFlow != other.isExternalCameraFlow) return false

        return true
    }

    /**
     * Folds the same fields that equals uses with the usual multiplier of 31, so equal objects
     * hash alike; each null contributes 0.
     */
    override fun hashCode(): Int {
        var result = flowType.hashCode()
        result = 31 * result + authCode.hashCode()
        result = 31 * result + authId.hashCode()
        result = 31 * result + serviceName.hashCode()
        result = 31 * result + (serviceDomain?.hashCode() ?: 0)
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + locationAuthName.hashCode()
        result = 31 * result + locationAuthMapUrl.hashCode()
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (userAvatar?.hashCode() ?: 0)
        result = 31 * result + userPhone.hashCode()
        result = 31 * result + (browserName?.hashCode() ?: 0)
        result = 31 * result + isOfficialApp.hashCode()
        result = 31 * result + (scopeScreenInfo?.hashCode() ?: 0)
        result = 31 * result + isExternalCameraFlow.hashCode()
        return result
    }

    /**
     * Prints every property, including authCode, ipAddress and userPhone, so the output carries
     * whatever those fields hold.
     */
    override fun toString(): String {
        return "ModalAuthInfo(" +
            "flowType=$flowType, " +
            "authCode=$authCode, " +
            "authId=$authId, " +
            "serviceName=$serviceName, " +
            "serviceDomain=$serviceDomain, " +
            "deviceName=$deviceName, " +
            "locationAuthName=$locationAuthName, " +
            "locationAuthMapUrl=$locationAuthMapUrl, " +
            "ipAddress=$ipAddress, " +
            "userName=$userName, " +
            "userAvatar=$userAvatar, " +
            "userPhone=$userPhone, " +
            "browserName=$browserName, " +
            "isOfficialApp=$isOfficialApp, " +
            "scopeScreenInfo=$scopeScreenInfo, " +
            "isExternalCameraFlow=$isExternalCameraFlow" +
            ")"
    }

    /**
     * flowType is stored by its enum name, so reading depends on names rather than ordinals.
     * Nullable strings go through writeString as they are, and scopeScreenInfo is nested with
     * writeStreamParcelable before the final boolean.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(flowType.name)
        s.writeString(authCode)
        s.writeString(authId)
        s.writeString(serviceName)
        s.writeString(serviceDomain)
        s.writeString(deviceName)
        s.writeString(locationAuthName)
        s.writeString(locationAuthMapUrl)
        s.writeString(ipAddress)
        s.writeString(userName)
        s.writeString(userAvatar)
        s.writeString(userPhone)
        s.writeString(browserName)
        s.writeBoolean(isOfficialApp)
        s.writeStreamParcelable(scopeScreenInfo)
        s.writeBoolean(isExternalCameraFlow)
    }
}
