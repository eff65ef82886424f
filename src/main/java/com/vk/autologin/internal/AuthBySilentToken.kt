/*
 * Logs a user in with a silent token received during auto-login. loginWithSilentToken first makes
 * sure AuthLib has a config, and initializes the library from the activity when reading the config
 * throws. It then packs the token data into a JalsaVelInfo, tags the sign-up stat bundle with the
 * tracker's session id and source, and runs the silent auth. The result becomes AuthSuccess or an
 * error state and is handed to nextState on an io thread.
 */
package com.vk.autologin.internal

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.DefaultAuthUiManager
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatParams
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.JalsaVelSource
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.dto.auth.AuthTokenInfo
import com.vk.superapp.core.CoreIds
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

internal class AuthBySilentToken {

    /**
     * Success maps to AuthSuccess carrying the result, and any error goes through toErrorState;
     * both callbacks run on the io scheduler, so nextState is called off the main thread.
     */
    private fun Observable<AuthResult>.subscribeAuthResult(
        nextState: (AutoLoginState) -> Unit
    ): Disposable =
        this
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { nextState(AutoLoginState.AuthSuccess(it)) },
                { nextState(it.toErrorState()) }
            )

    fun loginWithSilentToken(
        uuid: String,
        tokenInfo: AuthTokenInfo,
        activity: WeakReference<Activity>,
        autoLoginTracker: AutoLoginTracker,
        nextState: (AutoLoginState) -> Unit
    ): Disposable {
        val authLib = try {
            AuthLib.config
        } catch (e: IllegalStateException) {
            // AuthLib is not initialized yet: set it up from the given activity
            val activity = activity.get() as FragmentActivity
            val uiManager = DefaultAuthUiManager(
                activity,
                activity.supportFragmentManager,
                CoreIds.fragmentContainerId
            )
            val config = AuthLibBridge.configFactory.invoke(
                AuthConfig.Builder(activity, null)
                    .setUiManager(uiManager)
                    .build()
            )
            AuthLib.init(
                activity.applicationContext,
                config,
                null
            )

            config
        }

        val jalsaVelInfo = with(tokenInfo) {
            JalsaVelInfo(
                UserId.DEFAULT,
                uuid,
                token,
                user,
                expireDate,
                email,
                phone,
                firstName,
                lastName,
                photoUrl,
                hasPassword,
            )
        }

        val authHolder = authLib.signUpDataHolder
        // An existing stat bundle is reused so its earlier params are kept, and the session id and
        // source are added on top of them.
        val state = authHolder.statBundle ?: Bundle()
        AuthStatParams.putSessionId(state, autoLoginTracker.sessionId)
        AuthStatParams.putSource(state, autoLoginTracker.source)
        authHolder.statBundle = state

        return AuthHelper
            .authWithSilentInfo(
                AuthConfigHolder.context,
                jalsaVelInfo,
                VkAuthMetaInfo(authSource = JalsaVelSource.AUTOLOGIN)
            )
            .subscribeAuthResult(nextState)
    }

}
