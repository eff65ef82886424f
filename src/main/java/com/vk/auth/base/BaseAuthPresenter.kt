package com.vk.auth.base

import android.content.Context
import androidx.annotation.StringRes
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthNavigator
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpFlowController
import com.vk.auth.main.SignUpRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The base of the sign-in screens' presenters: holds the attached view, the subscriptions that
 * end with the screen, and the flow's router, strategy and data of [AuthLib].
 */
abstract class BaseAuthPresenter<V> : AuthPresenter<V> {

    protected var view: V? = null
        private set

    private val disposables = CompositeDisposable()

    protected val appContext: Context get() = AuthConfigHolder.context

    /** The screen reported to [AuthStatSender]. */
    override val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.UNKNOWN

    open val statScreen: AuthStatSender.Screen get() = screen

    open fun statScreen(): AuthStatSender.Screen? = screen

    internal val signUpRouter: SignUpRouter get() = AuthLib.getComponent().signUpRouter

    internal val authNavigator: AuthNavigator get() = signUpRouter

    internal val signUpDataHolder: SignUpDataHolder get() = AuthLib.signUpDataHolder

    internal val authModel: AuthModel get() = AuthConfigHolder.authModel

    override fun attachView(view: V) {
        this.view = view
    }

    open fun attach(view: V) = attachView(view)

    override fun detachView() {
        view = null
    }

    fun detach() = detachView()

    fun getAttachedView(): V? = view

    fun currentView(): V? = view

    override fun onDestroy() {
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun disposeOnDestroy(expr: Disposable) = addDisposable(expr)

    fun appContext(): Context = appContext

    fun getString(@StringRes resId: Int, vararg args: Any): String = appContext.getString(resId, *args)

    @JvmName("signUpRouterOf")
    internal fun getSignUpRouter(): SignUpRouter = signUpRouter

    internal fun signUpStrategy(): SignUpFlowController = AuthLib.getComponent().signUpFlowController

    internal fun authModel(): AuthModel = authModel

    @JvmName("authModelOf")
    internal fun getAuthModel(): AuthModel = authModel
}
