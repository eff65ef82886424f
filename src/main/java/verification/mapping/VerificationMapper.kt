/*
 * Converts verification data into app types: a method selector state into its
 * VerificationMethodTypes value, and ecosystem response DTOs into domain objects. The DTO mappers
 * replace each missing field with 0, an empty string, false or an empty list, so callers get
 * non-null values.
 */
package verification.mapping

import com.vk.api.generated.ecosystem.dto.EcosystemGetVerificationMethodsResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemSendOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemVerificationMethodDto
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import app.model2.CodeInfo
import ecosystem.verification.EcosystemGetVerificationMethodsResponse
import ecosystem.verification.VerificationMethodInfo

/**
 * States with no matching type, including Loading, return null. CallReset and LibverifyCallReset
 * share CALLRESET, and Sms and LibverifySms share SMS. With no else branch, this expression
 * compiles only while every state is covered.
 */
fun MethodSelectorCodeState.toVerificationMethodType() : VerificationMethodTypes? = when (this) {
	is MethodSelectorCodeState.LibverifyMobileId, is MethodSelectorCodeState.LibverifyCallIn, is MethodSelectorCodeState.LibverifyMessengerPush,
	MethodSelectorCodeState.Loading 			-> null
	is MethodSelectorCodeState.AppGenerator 	-> VerificationMethodTypes.CODEGEN
	is MethodSelectorCodeState.CallReset, is MethodSelectorCodeState.LibverifyCallReset -> VerificationMethodTypes.CALLRESET
	is MethodSelectorCodeState.Email 			-> VerificationMethodTypes.EMAIL
	is MethodSelectorCodeState.Passkey			-> VerificationMethodTypes.PASSKEY
	is MethodSelectorCodeState.Push 			-> VerificationMethodTypes.PUSH
	is MethodSelectorCodeState.OfficialMessenger-> VerificationMethodTypes.OFFICIAL_MESSENGER
	is MethodSelectorCodeState.Reserve 			-> VerificationMethodTypes.RESERVE_CODE
	is MethodSelectorCodeState.Sms, is MethodSelectorCodeState.LibverifySms -> VerificationMethodTypes.SMS
	is MethodSelectorCodeState.MaxMessenger		-> VerificationMethodTypes.MAX_MESSENGER
	is MethodSelectorCodeState.MaxOtpCode		-> VerificationMethodTypes.MAX_OTP_CODE
}

/**
 * A null method list becomes an empty list. Otherwise each DTO goes through toVerificationMethod,
 * so one failing entry fails the whole conversion.
 */
fun EcosystemGetVerificationMethodsResponseDto.toVerificationMethods(): EcosystemGetVerificationMethodsResponse {
	return EcosystemGetVerificationMethodsResponse(
		verificationMethods = this.verificationMethods?.map { it.toVerificationMethod() } ?: emptyList()
	)
}

/**
 * If VerificationMethodTypes.fromName returns null for name, the !! throws a NullPointerException.
 */
fun EcosystemVerificationMethodDto.toVerificationMethod(): VerificationMethodInfo {
	return VerificationMethodInfo(
		type = VerificationMethodTypes.fromName(name)!!,
		timeout = timeout ?: 0,
		priority = priority ?: 0,
		info = info ?: "",
		canFallback = canFallback ?: false
	)
}

/**
 * A missing code length maps to 0 and missing info to an empty string, as in toVerificationMethod.
 */
fun EcosystemSendOtpResponseDto.toSendOtpResult(): CodeInfo {
	return CodeInfo(
		codeLength = this.codeLength ?: 0,
		info = this.info ?: ""
	)
}
