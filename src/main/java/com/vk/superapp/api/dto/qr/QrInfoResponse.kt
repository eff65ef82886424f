package com.vk.superapp.api.dto.qr

import com.vk.api.generated.auth.dto.AuthProcessAuthCodeResponseDto
import com.vk.auth.modal.base.toAuthResponse
import com.vk.superapp.api.generated.GsonHolder
import org.json.JSONObject

/**
 * Reply of auth.processAuthCode as AuthMappers builds it: the user and the auth info stay null
 * when absent, status is the raw status code.
 */
data class QrInfoResponse(
    val response: Profile?,
    val authInfo: AuthInfo?,
    val status: Int?
) {
    /** Reads the "response" object of auth.processAuthCode (ProcessAuthCode.parseResponse). */
    object Parser {
        // The generated DTO names the JSON fields; AuthMappers turns it into this class.
        fun parse(json: JSONObject): QrInfoResponse =
            GsonHolder.gson.fromJson(json.toString(), AuthProcessAuthCodeResponseDto::class.java).toAuthResponse()
    }

    companion object {
        @JvmField
        val parser = Parser
    }
}
