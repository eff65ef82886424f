/*
 * Supplies a concrete AccountApi backed by the builders in AccountApi.AccountApiDefaults. create()
 * returns an anonymous object in which every method passes itself and its arguments straight to
 * the matching builder, then returns that request unchanged. The object holds no fields, so
 * instances are interchangeable and their methods can be called in any order. Kotlin does not let
 * overrides redeclare default values, so callers still get the interface's null defaults.
 */
package com.vk.superapp.api.generated.account

import app.api.requests.ApiRequest
import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetEmailResponseDto
import com.vk.api.generated.account.dto.AccountGetMultiResponseDto
import com.vk.api.generated.account.dto.AccountGetPhoneResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountGetUserObjectDto
import com.vk.api.generated.account.dto.AccountMarkActualizeEmailActionDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId

object AccountApiFactory {

    /**
     * Builds a new anonymous implementation on each call, and nothing is cached, so a caller who
     * wants one shared instance must keep the result.
     */
    fun create(): AccountApi {
        return object : AccountApi {
            override fun getMulti(
                fields: List<String>?,
                needServiceMa: Boolean?
            ): ApiRequest<AccountGetMultiResponseDto> {
                // The argument order must match the builder's positional parameters, because
                // swapping two arguments of the same type would still compile.
                return AccountApi.AccountApiDefaults.getMulti(this, fields, needServiceMa)
            }

            override fun getUsers(
                userIds: List<UserId>?,
                fields: List<String>?,
                nameCase: String?,
                serviceToken: String?
            ): ApiRequest<List<AccountGetUserObjectDto>> {
                // Both nameCase and serviceToken are String?, so only their positions here keep
                // name_case and service_token from being swapped.
                return AccountApi.AccountApiDefaults.getUsers(
                    this,
                    userIds,
                    fields,
                    nameCase,
                    serviceToken
                )
            }

            override fun markActualizeEmail(action: AccountMarkActualizeEmailActionDto): ApiRequest<BaseOkResponseDto> {
                return AccountApi.AccountApiDefaults.markActualizeEmail(this, action)
            }

            override fun getEmail(
                groupId: UserId?,
                userId: UserId?,
                appId: Int?
            ): ApiRequest<AccountGetEmailResponseDto> {
                // Both groupId and userId are UserId?, so only their order sends each one to
                // group_id or user_id.
                return AccountApi.AccountApiDefaults.getEmail(this, groupId, userId, appId)
            }

            override fun checkPassword(
                password: String,
                lastName: String?,
                firstName: String?,
                birthday: String?,
                phone: String?,
                checks: List<Int>?
            ): ApiRequest<AccountCheckPasswordResponseDto> {
                // The four nullable String fields sit side by side, so their order here must track
                // the builder's signature exactly.
                return AccountApi.AccountApiDefaults.checkPassword(
                    this,
                    password,
                    lastName,
                    firstName,
                    birthday,
                    phone,
                    checks
                )
            }

            override fun getToggles(
                toggles: List<String>?,
                version: Int?,
                hash: String?,
                userId: UserId?
            ): ApiRequest<AccountGetTogglesResponseDto> {
                return AccountApi.AccountApiDefaults.getToggles(this, toggles, version, hash, userId)
            }

            override fun getPhone(
                groupId: UserId?,
                userId: UserId?,
                appId: Int?
            ): ApiRequest<AccountGetPhoneResponseDto> {
                return AccountApi.AccountApiDefaults.getPhone(this, groupId, userId, appId)
            }

            override fun validateBirthday(birthday: String): ApiRequest<BaseOkResponseDto> {
                return AccountApi.AccountApiDefaults.validateBirthday(this, birthday)
            }

            /**
             * Forwards no extra arguments, since this request carries no parameters.
             */
            override fun markActualizePhone(): ApiRequest<BaseOkResponseDto> {
                return AccountApi.AccountApiDefaults.markActualizePhone(this)
            }
        }
    }
}
