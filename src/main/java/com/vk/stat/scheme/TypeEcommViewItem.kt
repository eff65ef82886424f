/*
 * Holds one e-comm view event as a Gson-serializable value, with a required type enum and two
 * optional payload objects. The enum constants serialize to the same JSON keys as the two payload
 * fields. The constructor is private, so other code cannot call it directly. equals, hashCode and
 * toString all read the same three fields, so two events are equal only when the type and both
 * payloads match.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Просмотр e-comm объекта
 *
 */
public class TypeEcommViewItem private constructor(
    /**
     * Тип события
     *
     */
    @SerializedName("type")
    private val type: Type,
    /**
     * Просмотр интеграции с Avito
     *
     */
    @SerializedName("type_avito_integration_view")
    private val typeAvitoIntegrationView: TypeAvitoIntegrationViewItem? = null,
    /**
     * Просмотр верификации сообщества
     *
     */
    @SerializedName("type_community_verification_view")
    private val typeCommunityVerificationView: TypeCommunityVerificationViewItem? = null,
) {
    /**
     * Compares the type first, then each payload through its own equals; two null payloads count
     * as equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeEcommViewItem) return false
        if (type != other.type) return false
        if (typeAvitoIntegrationView != other.typeAvitoIntegrationView) return false
        if (typeCommunityVerificationView != other.typeCommunityVerificationView) return false
        return true
    }

    /**
     * An enum's hashCode is identity-based, so the result can differ between process runs; with
     * both payloads null it is 31 * 31 * type.hashCode() = 961 times the type's hash.
     */
    public override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (typeAvitoIntegrationView?.hashCode() ?: 0)
        result = 31 * result + (typeCommunityVerificationView?.hashCode() ?: 0)
        return result
    }

    /**
     * Null payloads are printed as the text null by the string template.
     */
    public override fun toString(): String = "TypeEcommViewItem(" +
            "type=$type, " +
            "typeAvitoIntegrationView=$typeAvitoIntegrationView, " +
            "typeCommunityVerificationView=$typeCommunityVerificationView" +
            ")"

    /**
     * The empty companion object gives the class a Companion reference that extension functions
     * can attach to.
     */
    public companion object

    /**
     * Тип события
     *
     */
    public enum class Type {
        /**
         * Просмотр интеграции с Avito
         *
         */
        @SerializedName("type_avito_integration_view")
        TYPE_AVITO_INTEGRATION_VIEW,

        /**
         * Просмотр верификации сообщества
         *
         */
        @SerializedName("type_community_verification_view")
        TYPE_COMMUNITY_VERIFICATION_VIEW,
    }
}
