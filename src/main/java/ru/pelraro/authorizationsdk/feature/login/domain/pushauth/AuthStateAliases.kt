package ru.pelraro.authorizationsdk.feature.login.domain.pushauth

// The login view models of the mail, cloud and VK flavors name the result of
// GetPushAuthInfoUseCase differently (the login-bind flow too); all of them are AuthState.
typealias PushAuthState = AuthState
typealias AuthState2Push = AuthState
typealias CheckPhoneRouterResult = AuthState
typealias AuthState2 = AuthState
