/*
 * Describes account-related API calls and builds each one as an ApiRequest that carries a method
 * name, the call's parameters, a Gson-based parser and an ApiErrorParser. The interface declares
 * the calls with nullable, null-defaulted arguments, and the nested AccountApiDefaults object
 * holds the shared builders an implementation forwards to. Each builder adds a parameter only when
 * its argument is non-null, so omitted arguments never reach the request. Every parser reads the
 * reply through a SingleRootResponseDto and hands back only its response field.
 */
package com.vk.superapp.api.generated.account

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import api.groups.ApiErrorParser
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetEmailResponseDto
import com.vk.api.generated.account.dto.AccountGetMultiResponseDto
import com.vk.api.generated.account.dto.AccountGetPhoneResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountGetUserObjectDto
import com.vk.api.generated.account.dto.AccountMarkActualizeEmailActionDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * Each optional argument defaults to null, which the matching builder in AccountApiDefaults treats
 * as leaving that parameter out of the request.
 */
interface AccountApi {
    fun getMulti(fields: List<String>? = null, needServiceMa: Boolean? = null): ApiRequest<AccountGetMultiResponseDto>

    /**
     * Returns a list rather than a single object, because the reply's response field is parsed as
     * an array of AccountGetUserObjectDto.
     */
    fun getUsers(
        userIds: List<UserId>? = null,
        fields: List<String>? = null,
        nameCase: String? = null,
        serviceToken: String? = null
    ): ApiRequest<List<AccountGetUserObjectDto>>

    /**
     * The action is sent as its integer value, not as its name.
     */
    fun markActualizeEmail(action: AccountMarkActualizeEmailActionDto): ApiRequest<BaseOkResponseDto>

    fun getEmail(groupId: UserId? = null, userId: UserId? = null, appId: Int? = null):
            ApiRequest<AccountGetEmailResponseDto>

    fun checkPassword(
        password: String,
        lastName: String? = null,
        firstName: String? = null,
        birthday: String? = null,
        phone: String? = null,
        checks: List<Int>? = null
    ): ApiRequest<AccountCheckPasswordResponseDto>

    fun getToggles(
        toggles: List<String>? = null,
        version: Int? = null,
        hash: String? = null,
        userId: UserId? = null
    ): ApiRequest<AccountGetTogglesResponseDto>

    fun getPhone(groupId: UserId? = null, userId: UserId? = null, appId: Int? = null): ApiRequest<AccountGetPhoneResponseDto>

    fun validateBirthday(birthday: String): ApiRequest<BaseOkResponseDto>

    fun markActualizePhone(): ApiRequest<BaseOkResponseDto>

    /**
     * Stateless builders shared by implementations. Each one takes the calling AccountApi as its
     * first argument and returns a newly built request on every call.
     */
    object AccountApiDefaults {
        // Takes no call parameters, so the request carries only the method name and its two
        // parsers.
        fun markActualizePhone(
            api: AccountApi
        ): ApiRequest<BaseOkResponseDto> =
            ApiMethodRequest("account.markActualizePhone", parser = { parseMarkActualizePhoneResponse(it) }, errorParser = ApiErrorParser())

        // The birthday argument is required, so it is added unconditionally, and no length limit
        // is passed for it here, unlike in checkPassword.
        fun validateBirthday(
            api: AccountApi,
            birthday: String
        ): ApiRequest<BaseOkResponseDto> =
            ApiMethodRequest("account.validateBirthday", parser = { parseValidateBirthdayResponse(it) }, errorParser = ApiErrorParser()).apply {
                this.putStringParam("birthday", birthday)
            }

        // Only password is mandatory; each other field is added when non-null, under its
        // snake_case key. For example, checkPassword(api, "x", null, "Ann", null, null, null)
        // yields only the password and first_name parameters.
        fun checkPassword(
            api: AccountApi, password: String, lastName: String?,
            firstName: String?, birthday: String?, phone: String?,
            checks: List<Int>?
        ): ApiRequest<AccountCheckPasswordResponseDto> = ApiMethodRequest(
            "account.checkPassword", parser = { parseCheckPasswordResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            putStringParam("password", password)
            // Both name fields pass a limit of 160, while birthday and phone pass their own
            // smaller limits of 10 and 30.
            lastName?.let {
                putStringParam("last_name", it, maxLength = 160)
            }

            firstName?.let {
                putStringParam("first_name", it, maxLength = 160)
            }

            birthday?.let {
                putStringParam("birthday", it, maxLength = 10)
            }

            phone?.let {
                putStringParam("phone", it, maxLength = 30)
            }

            checks?.let {
                putStringListParam("checks", it)
            }
        }

        // Builds a request for the API method account.get, not for a method named after getUsers,
        // and parseUsersResponse turns its reply into a list.
        fun getUsers(
            api: AccountApi, userIds: List<UserId>?, fields: List<String>?,
            nameCase: String?, serviceToken: String?
        ): ApiRequest<List<AccountGetUserObjectDto>> = ApiMethodRequest(
            "account.get", parser = { parseUsersResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            // The userIds argument goes through a dedicated UserId list helper, not the
            // string-list helper that fields uses.
            if (userIds != null) putUserIdListParam("user_ids", userIds)
            fields?.let { putStringListParam("fields", it) }
            nameCase?.let { putStringParam("name_case", it) }
            serviceToken?.let { putStringParam("service_token", it) }
        }

        // All four filters are optional; when all four are null, the request carries no parameters
        // at all.
        fun getToggles(
            api: AccountApi,
            toggles: List<String>?, version: Int?, hash: String?, userId: UserId?
        ): ApiRequest<AccountGetTogglesResponseDto> = ApiMethodRequest(
            "account.getToggles", parser = { parseTogglesResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            toggles?.let { putStringListParam("toggles", it) }
            version?.let { putIntParam("version", it) }
            hash?.let { putStringParam("hash", it) }
            // Passes 0L as the extra argument, the same value getEmail and getPhone pass for their
            // UserId parameters; keep them in step when changing one.
            userId?.let { putUserIdParam("user_id", it, 0L) }
        }

        fun markActualizeEmail(
            api: AccountApi,
            action: AccountMarkActualizeEmailActionDto
        ): ApiRequest<BaseOkResponseDto> = ApiMethodRequest(
            "account.markActualizeEmail", parser = { parseMarkActualizeEmailResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            // The enum is reduced to its integer value, so what is sent depends on
            // AccountMarkActualizeEmailActionDto.value rather than on the constant's name.
            putIntParam("action", action.value)
        }

        // The fields and needServiceMa arguments are independent, so either, both or neither may
        // be sent.
        fun getMulti(
            api: AccountApi,
            fields: List<String>?,
            needServiceMa: Boolean?
        ): ApiRequest<AccountGetMultiResponseDto> = ApiMethodRequest(
            "account.getMulti", parser = { parseMultiResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            fields?.let { putStringListParam("fields", it) }
            needServiceMa?.let { putBooleanParam("need_service_ma", it) }
        }


        // The group_id, user_id and app_id parameters are each added only if given, so one request
        // may carry any mix of them or none.
        fun getEmail(
            api: AccountApi,
            groupId: UserId?,
            userId: UserId?,
            appId: Int?
        ): ApiRequest<AccountGetEmailResponseDto> = ApiMethodRequest(
            "account.getEmail", parser = { parseEmailResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            // Inside the let block, groupId and it refer to the same non-null value, so passing
            // groupId directly is equivalent.
            groupId?.let { putUserIdParam("group_id", groupId, 0L) }
            userId?.let { putUserIdParam("user_id", userId, 0L) }
            appId?.let { putIntParam("app_id", it, 0) }
        }

        // Mirrors getEmail parameter for parameter; only the method name and the parsed DTO
        // differ.
        fun getPhone(
            api: AccountApi,
            groupId: UserId?,
            userId: UserId?,
            appId: Int?
        ): ApiRequest<AccountGetPhoneResponseDto> = ApiMethodRequest(
            "account.getPhone", parser = { parsePhoneResponse(it) }, errorParser = ApiErrorParser()
        ).apply {
            groupId?.let { putUserIdParam("group_id", groupId, 0L) }
            userId?.let { putUserIdParam("user_id", userId, 0L) }
            appId?.let { putIntParam("app_id", it, 0) }
        }

        // Every parse helper follows this pattern: the anonymous TypeToken subclass keeps the
        // generic type argument at runtime, which a plain class literal loses to erasure, and the
        // helper returns only the wrapper's response field.
        private fun parseMultiResponse(it: JsonReader): AccountGetMultiResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<AccountGetMultiResponseDto>>(
                    it, object :
                        TypeToken<SingleRootResponseDto<AccountGetMultiResponseDto>>() {}.type
                ).response

        private fun parseEmailResponse(it: JsonReader): AccountGetEmailResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<AccountGetEmailResponseDto>>(
                    it, object :
                        TypeToken<SingleRootResponseDto<AccountGetEmailResponseDto>>() {}.type
                ).response

        private fun parsePhoneResponse(it: JsonReader): AccountGetPhoneResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<AccountGetPhoneResponseDto>>(
                    it,
                    object : TypeToken<SingleRootResponseDto<AccountGetPhoneResponseDto>>() {}.type
                ).response

        private fun parseTogglesResponse(it: JsonReader): AccountGetTogglesResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<AccountGetTogglesResponseDto>>(
                    it, object :
                        TypeToken<SingleRootResponseDto<AccountGetTogglesResponseDto>>() {}.type
                ).response

        private fun parseMarkActualizeEmailResponse(it: JsonReader): BaseOkResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<BaseOkResponseDto>>(
                    it,
                    object : TypeToken<SingleRootResponseDto<BaseOkResponseDto>>() {}.type
                ).response

        private fun parseMarkActualizePhoneResponse(it: JsonReader): BaseOkResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<BaseOkResponseDto>>(
                    it,
                    object : TypeToken<SingleRootResponseDto<BaseOkResponseDto>>() {}.type
                ).response

        private fun parseValidateBirthdayResponse(it: JsonReader): BaseOkResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<BaseOkResponseDto>>(
                    it,
                    object : TypeToken<SingleRootResponseDto<BaseOkResponseDto>>() {}.type
                ).response

        private fun parseCheckPasswordResponse(it: JsonReader): AccountCheckPasswordResponseDto =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<AccountCheckPasswordResponseDto>>(
                    it, object :
                        TypeToken<SingleRootResponseDto<AccountCheckPasswordResponseDto>>() {}.type
                ).response

        // Here the wrapper's type argument is itself a List, so the TypeToken must spell out the
        // element type for Gson to build AccountGetUserObjectDto items instead of generic maps.
        private fun parseUsersResponse(it: JsonReader): List<AccountGetUserObjectDto> =
            GsonHolder.gson
                .fromJson<SingleRootResponseDto<List<AccountGetUserObjectDto>>>(
                    it, object :
                        TypeToken<SingleRootResponseDto<List<AccountGetUserObjectDto>>>() {}.type
                ).response
    }
}
