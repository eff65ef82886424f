/*
 * Lists the two modes, EMAIL and PHONE, a value can take.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail

enum class PhoneEmailMode { EMAIL, PHONE }
