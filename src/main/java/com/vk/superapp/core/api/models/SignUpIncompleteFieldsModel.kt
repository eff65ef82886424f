/*
 * Collects the sign-up profile fields a server reports: birthday, avatar, names, gender and email.
 * The parser accepts a nullable JSONObject and delegates the nested birthday object to
 * SignUpIncompleteBirthday's parser. serializeTo writes the fields in constructor order, with the
 * birthday as a nested stream parcelable and the gender as its string form. CREATOR reverses each
 * step in the same order. hasAnyField reports whether anything other than email is set.
 */
package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class SignUpIncompleteFieldsModel(val birthday: SignUpIncompleteBirthday?, val avatarUrl: String?, val firstName: String?, val lastName: String?, val gender: VkGender, val email: String?) : Serializer.StreamParcelableAdapter() {

    val hasAnyField: Boolean
        get() {
            // email is not checked, so a model whose only value is an email reports false. With
            // org.json optString, a parsed non-null object always has a non-null avatarUrl (""
            // when the key is missing), which makes this true for any such model.
            if (birthday == null && avatarUrl == null && firstName == null && lastName == null && gender == VkGender.UNDEFINED) return false
            return true
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpIncompleteFieldsModel) return false
        if (birthday != other.birthday) return false
        if (avatarUrl != other.avatarUrl) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (gender != other.gender) return false
        return (email == other.email)
    }

    override fun hashCode(): Int {
        var result = birthday?.hashCode() ?: 0
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        return 31 * result + (email?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SignUpIncompleteFieldsModel(birthday=$birthday, avatarUrl=$avatarUrl, firstName=$firstName, lastName=$lastName, gender=$gender, email=$email)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(birthday)
        s.writeString(avatarUrl)
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(gender.stringValue())
        s.writeString(email)
    }

    @Suppress("unused")
    object SignUpIncompleteFieldsModelParser {

        fun parse(jo: JSONObject?): SignUpIncompleteFieldsModel {
            // A null jo leaves every nullable field null. firstName prefers "name":
            // optString("name", null) yields null when that key is missing, so the code falls back
            // to "first_name". For {"first_name":"Ann"}, firstName is "Ann". The gender JSON
            // defaults to 0 before VkGender.fromInt maps it.
            return SignUpIncompleteFieldsModel(
                birthday = jo?.optJSONObject("birthday")?.let { SignUpIncompleteBirthday.parser.parse(it) },
                avatarUrl = jo?.optString("avatar"), firstName = jo?.optString("name", null)
                    ?: jo?.optString("first_name"),
                lastName = jo?.optString("last_name"), gender = VkGender.fromInt(jo?.optInt("gender", 0)),
                email = jo?.optString("email")
            )
        }
    }

    companion object {
        @JvmField
        val parser = SignUpIncompleteFieldsModelParser

        @JvmField
        val CREATOR : Serializer.Creator<SignUpIncompleteFieldsModel> = object : Serializer.Creator<SignUpIncompleteFieldsModel> {
            override fun createFromSerializer(s: Serializer): SignUpIncompleteFieldsModel {
                // The nested birthday is read with its own class loader and cast back. It may come
                // back null, matching a null written by writeStreamParcelable.
                return SignUpIncompleteFieldsModel(
                    s.readStreamParcelable(SignUpIncompleteBirthday::class.java.classLoader) as SignUpIncompleteBirthday?,
                    s.readString(), s.readString(), s.readString(), VkGender.fromString(s.readString()), s.readString()
                )
            }

            override fun newArray(size: Int): Array<SignUpIncompleteFieldsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
