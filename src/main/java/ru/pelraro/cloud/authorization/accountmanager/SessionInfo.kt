/*
 * Keeps the app's accounts in the Android AccountManager and mirrors the current account's auth
 * data and security settings in memory. On construction and after account switches,
 * updateAuthState finds the current account, rebuilds authInfo and securityState from its stored
 * user data, and tells billing about an account change when preferences flag one. Many save
 * methods look up the account by email, write one user-data key in a coroutine on the shared
 * scope, then patch the cached objects, so a read right after such a save may still see the old
 * value. Readers get copies of the cached objects, and getInstance builds the single instance from
 * Hilt early entry point dependencies.
 */
package ru.pelraro.cloud.authorization.accountmanager

import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.android.EarlyEntryPoints
import dagger.hilt.components.SingletonComponent
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.PinFileHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider
import tracking.LocationTracker
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.logDebug

/**
 * The constructor is private, so instances come only from getInstance, which always passes the
 * application context.
 */
class SessionInfo private constructor(
	private val context: Context,
	private val accountManager: AccountManager,
	private val preferencesProvider: Provider<Preferences>,
	private val dirsProvider: DirsProvider,
	private val billingInterfaceProvider: Provider<BillingInterface>
) {

	/**
	 * The SupervisorJob keeps one failed background write from cancelling the scope, so later
	 * launches still run.
	 */
	private val scope = CoroutineScope(SupervisorJob() + ThreadRegistry.defaultDispatcher)

	/**
	 * Текущая информация об авторизации.
	 */
	@Volatile
	private var authInfo: AuthInfo? = null

	/**
	 * Соответствующий [AuthStateHolder].
	 */
	@Volatile
	private var securityState: AuthStateHolder? = null

	/**
	 * Получить соответствующий PIN.
	 */
	private var pinCode: String? = null
	fun getPinCode(): String? {
		return pinCode
	}

	/**
	 * Starts false and is set only by syncSecuritySettings and saveFingerprintEnabled, never read
	 * back from the account on init.
	 */
	private var fingerprintEnabled = false
	fun isFingerprintEnabled() = fingerprintEnabled

	init {
		// Runs synchronously in the constructor, so the first getInstance call reads
		// AccountManager on the caller's thread.
		updateAuthState()
	}

	/**
	 * An empty string means either no such account or no stored time, and both callers treat it as
	 * "no onboarding time saved yet".
	 */
	private fun getOnBoardingLog(email: String?): String {
		val account = accountManager.findAccountByEmail(email)
		return if (account != null) {
			accountManager.getUserData(account, "onBoardingLogger") ?: ""
		} else {
			""
		}
	}

	/**
	 * Clearing on a missing account resets authInfo and securityState only; the cached pinCode and
	 * fingerprintEnabled keep their values.
	 */
	private fun updateAuthState() {
		val currAccount = accountManager.getCurrentAccount()
		logDebug(tag = SessionInfo::class.java, force = true) {
			"[SessionInfo][init] account: ${currAccount != null}"
		}
		if (currAccount == null) {
			AuthInfoLogger.logStackTrace(this, "[SessionInfo][unlogin]")
			this.authInfo = null
			this.securityState = null
			return
		}
		this.authInfo = readAuthInfo(currAccount)
		if (preferencesProvider.invoke().isAccountChanged()) {
			billingInterfaceProvider.invoke().didChangeAccount()
			// The flag is cleared after billing is told, so each flagged change reaches billing
			// once.
			preferencesProvider.invoke().setAccountChanged(false)
		}
		AuthInfoLogger.logAuthInfo(this, "[SessionInfo][init]", authInfo)
		this.securityState = readSecurityState(currAccount)
	}

	/**
	 * A null authInfo writes nothing and leaves the cache as it was. With refresh set,
	 * updateAuthState later rereads everything from AccountManager and replaces the cached object
	 * written here.
	 */
	private fun applyAuthInfo(
		account: Account,
		authInfo: AuthInfo?,
		refresh: Boolean
	): Account {
		if (authInfo != null) {
			accountManager.apply {
				setUserData(account, "user_email", authInfo.userEmail)
				setUserData(account, "user_name", authInfo.userName)
				setUserData(account, "refresh_token", authInfo.refreshToken)
				setUserData(account, "access_token", authInfo.accessToken)
				setUserData(account, "tsa_token", authInfo.userId)
				setUserData(account, "authTokenType", authInfo.authType.name)
				setUserData(account, "authAccountType", authInfo.accountType.name)
				// Booleans are stored as "true"/"false" strings and read back with toBoolean in
				// readAuthInfo.
				setUserData(account, "current_auth_account", authInfo.isCurrentAuthAccount.toString())
			}
			this.authInfo = authInfo
		}
		if (refresh) {
			scope.launch { updateAuthState() }
		}
		return account
	}

	private fun saveOnBoardingTimeLog(email: String?) {
		scope.launch {
			val account = accountManager.findAccountByEmail(email)
			account?.let {
				val timeMillis = Calendar.getInstance().timeInMillis
				// Stored as epoch milliseconds in decimal, which getOnBoardingDate and
				// shouldShowOnBoarding parse with toLong.
				accountManager.setUserData(account, "onBoardingLogger", timeMillis.toString())
			}
		}
	}

	/**
	 * No activity, callback or handler is given, so the outcome is only observed through the
	 * returned future, as clearUserData does.
	 */
	fun removeAccount(account: Account?): AccountManagerFuture<*> =
		accountManager.removeAccount(account, null, null, null)

	/*
	* Синхронизирует настройки security state и обновляет сами
	* */
	fun syncSecuritySettings() {
		// Copies come from the cached securityState; if no account was current at the last
		// updateAuthState, nothing is synced.
		val currentSecurityState = getSecurityStateCopy() ?: return // нет состояния, не с чем синхронизировать
		//сохраняем pin
		val preferences = preferencesProvider.get()
		pinCode = currentSecurityState.token
		//сохраняем fingerprint
		fingerprintEnabled = currentSecurityState.isSignedIn
		//сохраняем Access Control
		preferences.setAccessControlEnabled(preferences.isAccessControlEnabled() || currentSecurityState.isVerified)
	}

	/**
	 * Сбросить счетчик попыток для порта ввода пин-кода.
	 */
	fun resetPinRepeatCounter(email: String?) {
		scope.launch {
			setUserData(email, "pin_code_repeat_counter", "0")
		}
	}

	/**
	 * The returned Job lets a caller wait until the token is stored; an unknown email ends the job
	 * with nothing written and the cache untouched.
	 */
	fun saveAccessToken(email: String?, accessToken: String?): Job = scope.launch {
		val account = accountManager.findAccountByEmail(email) ?: return@launch
		accountManager.setUserData(account, "access_token", accessToken)
		authInfo?.accessToken = accessToken
	}

	/**
	 * Создание аккаунта
	 * @return [Account]
	 */
	fun saveAccount(
		authAccountId: String,
		pass: String?,
		authInfo: AuthInfo?,
		refresh: Boolean
	): Account = applyAuthInfo(createAccount(authAccountId, pass), authInfo, refresh)

	fun saveAuthInfo(authInfo: AuthInfo) {
		// The email doubles as the account name, and refresh is always requested so the cache is
		// rebuilt from storage.
		saveAccount(authInfo.userEmail, null, authInfo, true)
	}

	/**
	 * Runs synchronously and touches no cached field; an email with no matching account is
	 * ignored.
	 */
	fun setUserData(email: String?, key: String?, value: String?) {
		val account = accountManager.findAccountByEmail(email) ?: return
		accountManager.setUserData(account, key, value)
	}

	fun saveFingerprintEnabled(email: String?, enabled: Boolean) {
		scope.launch {
			// The cached flag and analytics change before the lookup, so they update even when no
			// account matches the email.
			fingerprintEnabled = enabled
			Analytics.getInstance().trackFingerprintSetting(enabled)
			val account = accountManager.findAccountByEmail(email) ?: return@launch
			accountManager.setUserData(account, "fingerprint_enabled", enabled.toString())
			securityState?.isSignedIn = enabled
		}
	}

	fun saveLicenceCookieState(email: String?, licenceCookieState: String?) {
		scope.launch {
			val account = accountManager.findAccountByEmail(email) ?: return@launch
			accountManager.setUserData(account, "licence_cookie", licenceCookieState)
			// The licence cookie is mirrored into the cached authSource field.
			authInfo?.authSource = licenceCookieState
		}
	}

	/**
	 * Сохранить PIN
	 *
	 * @param pinCode новый PIN или null, если PIN удаляется.
	 * @return true, если PIN изменился.
	 */
	fun updatePinCode(pinCode: String?, withToast: Boolean): Boolean {
		// The PIN file is created or removed before the change check, so it follows the argument
		// even when the PIN itself is unchanged.
		val preferences = preferencesProvider.get()
		if (pinCode == null) {
			// The toast appears only when removal fails, withToast is set and LocationTracker is
			// enabled.
			if (!PinFileHelper.removePinFile(preferences.userEmail, dirsProvider)
				&& withToast && LocationTracker.isEnabled()
			) {
				Toast.makeText(context.applicationContext, R.string.passcode_error, Toast.LENGTH_SHORT)
					.show()
			}
		} else {
			PinFileHelper.createPinFile(preferences.userEmail, dirsProvider)
		}

		// PIN не изменился
		if (this.pinCode != null && !this.pinCode!!.isBlank() && this.pinCode.equals(pinCode, ignoreCase = true)) {
			return false
		}

		savePinCode(preferences.userEmail, pinCode)
		// Set here as well as inside savePinCode's coroutine so getPinCode sees the new value at
		// once.
		this.pinCode = pinCode
		return true
	}

	/**
	 * Сохранить счетчик попыток для порта ввода пин-кода.
	 */
	fun savePinRepeatCounter(email: String?, count: Int) {
		scope.launch {
			setUserData(email, "pin_code_repeat_counter", count.toString())
		}
	}

	fun saveRefreshToken(email: String?, refreshToken: String?): Job = scope.launch {
		val account = accountManager.findAccountByEmail(email) ?: return@launch
		accountManager.setUserData(account, "refresh_token", refreshToken)
		// Same pattern as saveAccessToken: an unknown email writes nothing and leaves the cache as
		// it was.
		authInfo?.refreshToken = refreshToken
	}

	fun saveUseEmail(userEmail: String) {
		scope.launch {
			val email = AuthInfo.normalizeEmail(userEmail)
			// createAccount adds the account only if it is missing and otherwise returns an
			// Account with the same name and type, so the write lands on the existing one.
			val account = createAccount(email!!, null)
			accountManager.setUserData(account, "user_email", email)
			authInfo?.userEmail = email
		}
	}

	fun saveUserName(email: String?, userName: String?) {
		scope.launch {
			val account = accountManager.findAccountByEmail(email) ?: return@launch
			accountManager.setUserData(account, "user_name", userName)
			authInfo?.userName = userName
		}
	}

	/**
	 * Включить или выключить контроль доступа для аккаунта.
	 */
	fun setAccessControlEnabled(email: String?, enabled: Boolean) {
		scope.launch {
			val account = accountManager.findAccountByEmail(email) ?: return@launch
			accountManager.setUserData(account, "access_control_enabled", enabled.toString())
			// Only the account data and cached securityState change; the access-control preference
			// is updated later by syncSecuritySettings.
			securityState?.isVerified = enabled
		}
	}

	/**
	 * Кеширует только пин код
	 *
	 * @param pinCode PIN, который нужно закешировать.
	 */
	fun cachePinCode(pinCode: String?) {
		// Memory only: no PIN file, account data or securityState is touched, unlike updatePinCode
		// and savePinCode.
		this.pinCode = pinCode
	}

	/**
	 * Выход из аккаунта; при [clearAll] аккаунт и его данные удаляются.
	 */
	fun logout(clearAll: Boolean) {
		// With no current account nothing is reset, not even the cached authInfo.
		val account = accountManager.getCurrentAccount()
		if (account == null) {
			return
		}

		//сбрасываем счетчик попыток ввода PIN
		accountManager.setUserData(account, "pin_code_repeat_counter", "0")

		// clearAll removes the PIN file and the account and waits for the removal; otherwise the
		// account stays but is marked not current with a fresh auth_date.
		if (clearAll) {
			clearUserData(authInfo!!.userEmail, dirsProvider)
		} else {
			accountManager.setUserData(account, "current_auth_account", "false")
			accountManager.setUserData(
				account,
				"auth_date",
				System.currentTimeMillis().toString()
			)
		}

		AuthInfoLogger.logStackTrace(this, "[SessionInfo][logout]")
		// Only authInfo is cleared; securityState and the cached PIN keep their values until the
		// next updateAuthState.
		authInfo = null
	}

	fun clearUserData(email: String, dirsProvider: DirsProvider) {
		try {
			val account = accountManager.findAccountByEmail(email)
			// Errors while removing the PIN file or the account are logged here; the outer
			// catch only sees failures of the account lookup.
			try {
				PinFileHelper.removePinFile(email, dirsProvider)
				// Reading result waits for AccountManager to finish the removal before the method
				// returns.
				removeAccount(account).result
			} catch (e: Exception) {
				// ошибки удаления логируются
				cLogD(tag = SessionInfo::class.java, force = true) {
					"Logout clearUserData remove fail"
				}
				cLogD { e.toString() }
			}
		} catch (e: Exception) {
			cLogD(tag = SessionInfo::class.java, force = true) {
				"Logout clearUserData fail"
			}
			cLogD { e.toString() }
		}
	}

	/**
	 * Получение копии авторизации
	 *
	 * @return копия [AuthInfo] или null, если авторизации нет.
	 */
	fun getAuthInfoCopy(): AuthInfo? {
		// Builds a new AuthInfo from the cached one, so callers never get the cached instance
		// itself.
		return authInfo?.let { AuthInfo(it) }
	}

	/**
	 * Keys that are absent come back null; isCurrentAuthAccount is true only for a stored "true",
	 * and authType is resolved from the stored name by AuthType.find.
	 */
	fun readAuthInfo(account: Account?): AuthInfo {
		val authInfo = AuthInfo(
			accountManager.getUserData(account, "user_email"),
			accountManager.getUserData(account, "user_name"),
			accountManager.getUserData(account, "refresh_token"),
			accountManager.getUserData(account, "access_token"),
			accountManager.getUserData(account, "tsa_token"),
			accountManager.getUserData(account, "authAccountType"),
			accountManager.getUserData(account, "licence_cookie")
		).apply {
			isCurrentAuthAccount =
				accountManager.getUserData(account, "current_auth_account").toBoolean()
			authType = AuthInfo.AuthType.find(accountManager.getUserData(account, "authTokenType"))
		}
		return authInfo
	}

	fun getUserData(email: String?, key: String?): String? {
		// Null both when no account matches the email and when the key is unset.
		val account = accountManager.findAccountByEmail(email) ?: return null
		return accountManager.getUserData(account, key)
	}

	/** The current account's stored transfer data, or null. */
	fun getTransferData(): String? =
		accountManager.getCurrentAccount()?.let { accountManager.getUserData(it, "transfer_data") }

	/** The account's stored state, 0 when none is stored. */
	fun getAccountState(email: String?): Int = getUserData(email, "account_state")?.toIntOrNull() ?: 0

	/** The account's stored flag, or null when none is stored. */
	fun getAccountFlag(email: String?): Boolean? = getUserData(email, "account_flag")?.toBoolean()

	/**
	 * Сохранить PIN
	 *
	 * @param pinCode PIN, к которому нужно привязать аккаунт [email]. См. [AuthInfo.userEmail].
	 */
	fun savePinCode(email: String?, pinCode: String?) {
		scope.launch {
			// Assigned before the lookup, so the cached PIN changes even when the email matches no
			// account.
			this@SessionInfo.pinCode = pinCode
			val account = accountManager.findAccountByEmail(email) ?: return@launch
			accountManager.setUserData(account, "pin_code", pinCode)
			securityState?.token = pinCode
		}
	}

	/**
	 * Unlike setCurrentAccount, only this account's flag is rewritten; others keep theirs.
	 */
	fun setCurrentAuthAccount(email: String, isCurrent: Boolean) {
		val account = accountManager.findAccountByEmail(email) ?: return
		accountManager.setUserData(account, "current_auth_account", isCurrent.toString())
		accountManager.setUserData(account, "auth_date", System.currentTimeMillis().toString())
		authInfo?.let {
			// The cache is patched only when the email matches the cached one ignoring case, and
			// updateAuthState then rebuilds it from storage anyway.
			if (email.equals(it.userEmail, true)) {
				it.isCurrentAuthAccount = isCurrent
			}
		}
		updateAuthState()
	}

	/**
	 * Makes [account] the current one: every app account's "current_auth_account" flag is rewritten,
	 * so a null account leaves none current.
	 */
	fun setCurrentAccount(account: Account?) {
		accountManager.getMailCloudAccounts().forEach {
			// Account equality compares name and type, so exactly the matching account gets
			// "true".
			accountManager.setUserData(it, "current_auth_account", (it == account).toString())
		}
		updateAuthState()
	}

	/** Whether the device holds any account of the app. */
	fun hasAccounts(): Boolean = accountManager.getMailCloudAccounts().isNotEmpty()

	/** Stores the login of the account with [email] in its account data. */
	fun setLogin(email: String?, login: String?) {
		setUserData(email, "login", login)
	}

	/** Stores in the account data of [email] whether the subscription screen was shown. */
	fun setSubscriptionShown(email: String?, shown: Boolean) {
		setUserData(email, "subscription_shown", shown.toString())
	}

	/**
	 * Дата через месяц после сохранённого времени онбординга (или после текущего момента, если оно не сохранено).
	 *
	 * @return [Date]
	 */
	fun getOnBoardingDate(email: String?): Date {
		val logTimeMillis = getOnBoardingLog(email)
		val instance = Calendar.getInstance()
		if (!TextUtils.isEmpty(logTimeMillis)) {
			// With nothing stored the calendar keeps the current time, so the result is one month
			// from now.
			instance.timeInMillis = logTimeMillis.toLong()
		}
		instance.add(Calendar.MONTH, 1)
		return instance.time
	}

	fun getPinRepeatCounter(email: String?): Int {
		val counter = getUserData(email, "pin_code_repeat_counter")
		return try {
			// A missing key makes the non-null assertion throw, and a non-numeric value makes
			// toInt throw; both are caught and give 0.
			counter!!.toInt()
		} catch (e: Throwable) {
			0
		}
	}

	/**
	 * Получение копии аутентификации
	 *
	 * @return копия [AuthStateHolder].
	 */
	fun getSecurityStateCopy(): AuthStateHolder? = securityState?.let { AuthStateHolder(it) }
	/**
	 * Missing keys give a null token and false for both flags.
	 */
	fun readSecurityState(account: Account?): AuthStateHolder = AuthStateHolder().apply {
		token = accountManager.getUserData(account, "pin_code")
		isSignedIn = accountManager.getUserData(account, "fingerprint_enabled").toBoolean()
		isVerified = accountManager.getUserData(account, "access_control_enabled").toBoolean()
	}

	/**
	 * true, если время онбординга ещё не сохранено (оно сохраняется сейчас)
	 * или с него прошло меньше 30 дней.
	 */
	fun shouldShowOnBoarding(email: String?): Boolean {
		val logTimeMillis = getOnBoardingLog(email)
		if (TextUtils.isEmpty(logTimeMillis)) {
			// The save runs asynchronously, so a call made right after may again find no time and
			// also return true.
			saveOnBoardingTimeLog(email)
			return true
		}
		val onBoardingTime = logTimeMillis.toLong()
		val currentTime = Calendar.getInstance().timeInMillis
		// toDays truncates: 29 days and 23 hours gives 29, so the result is true; exactly 30 days
		// gives false.
		val days = TimeUnit.MILLISECONDS.toDays(currentTime - onBoardingTime)
		return 30 > days
	}

	private fun createAccount(authAccountId: String, pass: String?): Account {
		val account = Account(authAccountId, "ru.pelraro.cloud")
		// addAccountExplicitly returns false for an existing account, which is then reused without
		// touching its token; only a newly added account has its auth token set to null.
		if (accountManager.addAccountExplicitly(account, pass, Bundle.EMPTY)) {
			accountManager.setAuthToken(account, account.type, null)
		}
		return account
	}

	/**
	 * Fetched through EarlyEntryPoints in getInstance to supply the constructor's dependencies
	 * from the singleton component.
	 */
	@EarlyEntryPoint
	@InstallIn(SingletonComponent::class)
	interface DaggerEntryPoint {
		fun accountManager(): AccountManager
		fun preferencesProvider(): Provider<Preferences>
		fun dirsProvider(): DirsProvider
		fun billingInterfaceProvider(): Provider<BillingInterface>
	}

	companion object {

		/**
		 * The suppression covers holding a Context statically; only the application context is
		 * ever stored.
		 */
		@SuppressLint("StaticFieldLeak")
		@Volatile
		private var instance: SessionInfo? = null

		@JvmStatic
		fun getInstance(context: Context): SessionInfo {
			// Double-checked locking on the volatile field creates at most one instance. The
			// application context is used for the entry point and is also the one stored.
			if (instance == null) {
				synchronized(SessionInfo::class.java) {
					if (instance == null) {
						val entryPoint = EarlyEntryPoints.get(
							context.applicationContext,
							DaggerEntryPoint::class.java
						)
						instance = SessionInfo(
							context.applicationContext,
							entryPoint.accountManager(),
							entryPoint.preferencesProvider(),
							entryPoint.dirsProvider(),
							entryPoint.billingInterfaceProvider()
						)
					}
				}
			}
			return instance!!
		}
	}
}
