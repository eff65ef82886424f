/*
 * Builds the SocialDoregFields display model from known registration values and an optional
 * profile, turning every missing value into an empty string.
 */
package registration2

import app.account.ProfileShortInfo
import res.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.SocialDoregFields
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

internal fun KnownFieldsValues.toSocialDoregFields(
    resources: Resources,
    profileInfo: ProfileShortInfo?,
): SocialDoregFields {
    // login fills phoneNumber, and the photo comes from photo200 of profileInfo, which is empty
    // when either of them is null.
    return SocialDoregFields(
        name = joinName(firstName, lastName),
        birthday = formatBirthday(birthday),
        gender = getGenderName(resources, gender),
        phoneNumber = login.orEmpty(),
        domain = domain.orEmpty(),
        photo = profileInfo?.photo200.orEmpty()
    )
}

private fun formatBirthday(birthday: Birthday?): String {
    if (birthday == null) {
        return ""
    }
    // Birthday months count from 1 but GregorianCalendar months count from 0, so month 5 becomes
    // May.
    val date = GregorianCalendar(birthday.year, birthday.month - 1, birthday.day).time
    // MMM uses the default locale's short month name; for example, day 7, month 5 and year 1990
    // give "07 May 1990" in English.
    val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    return format.format(date)
}

private fun getGenderName(
    resources: Resources,
    gender: Gender?,
): String {
    // The null check lets the when below cover only MALE and FEMALE.
    if (gender == null) {
        return ""
    }
    return when (gender) {
        Gender.MALE -> resources.getString(StringIds.genderMale)
        Gender.FEMALE -> resources.getString(StringIds.genderFemale)
    }
}

private fun joinName(firstName: String?, lastName: String?): String {
    // With no first name, the whole name is empty even if a last name exists. A missing last
    // name leaves only the first name, e.g. "Ivan".
    if (firstName.isNullOrEmpty()) {
        return ""
    }
    if (lastName.isNullOrEmpty()) {
        return firstName
    }
    return "$firstName $lastName"
}
