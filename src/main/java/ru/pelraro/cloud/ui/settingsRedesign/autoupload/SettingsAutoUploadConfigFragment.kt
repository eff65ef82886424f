/*
 * Shows the auto-upload settings screen as a list of settings items, rebuilt from repository,
 * preference and view model state. Tumbler and option clicks reach the two handler methods through
 * listener references stored on each item. Those handlers write settings, ask for storage
 * permissions, or open other screens for a result. Every return path, whether an activity result,
 * a permission result, a presenter callback, a resume or a flow emission, ends in refreshItems.
 * refreshItems is the one place that builds the list, and it also switches the general setting off
 * when it cannot stay on. When the view model reports unlocked, coroutines tied to the view
 * lifecycle also collect banner states, billing effects and repository changes.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import dialogs.ConfirmDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import promobanner.PromoBannerItem
import ru.pelraro.android_utils.SystemUtils
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.base.ResultCallbacks
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper
import ru.pelraro.cloud.promo.splash.AutouploadSynolioSplashActivity
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.BlockingAutoUploadScreensActivity
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SelectiveUploadConfigFragment
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SettingsAutoUploadSelectiveBucketsFragment
import ru.pelraro.cloud.ui.settingsRedesign.models.FolderType
import ru.pelraro.cloud.ui.settingsRedesign.models.autoUpload.AutoUploadOptionType
import ru.pelraro.cloud.ui.settingsRedesign.models.autoUpload.AutoUploadTumblerType
import ru.pelraro.cloud.ui.views.AbstractFolderBrowserActivity
import ru.pelraro.cloud.ui.views.FolderBrowserActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import ru.pelraro.cloud.utils.powersaver.api.OptimizationFeatureInjector
import settingsitems.GroupItem
import settingsitems.HeaderItem
import settingsitems.HintItem
import settingsitems.InfoPlateItem
import settingsitems.InfoPlateModel
import settingsitems.OptionItem
import settingsitems.TumblerItem
import settingsmodels.GroupModel
import settingsmodels.HeaderModel
import settingsmodels.HintModel
import settingsmodels.OptionModel
import settingsitems.SettingsOptionType
import settingsitems.SettingsTumblerType
import settingsmodels.TumblerModel
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.PermissionState2
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class SettingsAutoUploadConfigFragment : SettingsAutoUploadBaseFragment<SettingsAutoUploadConfigFragmentPresenter>(), AutoUploadSettingsView {

	@Inject
	lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate

	@Inject
	lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

	@Inject
	lateinit var obtaNoOptionsController: ObtaNoOptionsController

	@Inject
	lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

	@Inject
	lateinit var limitedAutoUploadHelper: LimitedAutoUploadHelper

	@Inject
	lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository

	@Inject
	lateinit var billing: Billing

	/**
	 * Holds the settings items. Its contents come only from the lists built in refreshItems.
	 */
	private val groupAdapter = GroupAdapter<GroupieViewHolder>()
	/**
	 * Null until onViewCreated runs. refreshItems tolerates that and falls back to scroll position
	 * 0.
	 */
	private var recyclerView: RecyclerView? = null
	private var host: ResultCallbacks? = null
	/**
	 * Shared preferences singleton. The Wi-Fi-only tumblers, the speed-up prompt timestamp,
	 * onboarding and the buckets line are all written here.
	 */
	private val preferences = Preferences.getInstance()

	private val optimizationFeatureApi = OptimizationFeatureInjector.optimizationApi

	/**
	 * Scoped to this fragment. It supplies the unlocked, blocked and settings-on checks that
	 * decide which banners and selective items appear.
	 */
	private val viewModel: SettingsAutoUploadConfigViewModel by viewModels()

	/**
	 * Only RESULT_OK is applied. The path can be null when the result has no intent or no extra,
	 * and it is passed on to the repository as null.
	 */
	private fun handleFolderResult(folderType: FolderType, resultCode: Int, data: Intent?) {
		if (resultCode == Activity.RESULT_OK) {
			val path = data?.getStringExtra("E0003")
			autoUploadSettingsRepository.setUploadFolder(folderType = folderType, folder = path)
		}
	}

	/**
	 * The cast means any SettingsOptionType that is not an AutoUploadOptionType throws
	 * ClassCastException. Folder options map one-to-one to a FolderType and its request code.
	 */
	private fun handleOptionClick(settingsOptionType: SettingsOptionType) {
		when (settingsOptionType as AutoUploadOptionType) {
			AutoUploadOptionType.IMAGES_FOLDER -> openFolderBrowser(FolderType.PHOTO)
			AutoUploadOptionType.VIDEOS_FOLDER -> openFolderBrowser(FolderType.VIDEO)
			AutoUploadOptionType.SELECTIVE_BUCKETS_UPLOAD -> {
				// Cloud services are reset and resynced before the selective screen opens.
				resetCloudServices()
				openSelectiveUpload()
			}

			AutoUploadOptionType.UPLOAD_FOLDER -> openFolderBrowser(FolderType.COMMON)
		}
	}

	/**
	 * Each branch updates its own setting. Only the general branch with permission granted and the
	 * general disable branch rebuild the list directly. The other branches rely on a later
	 * refresh, for example from the repository flow when unlocked, or from onResume.
	 */
	private fun handleTumblerClick(settingsTumblerType: SettingsTumblerType, isChecked: Boolean) {
		val appContext = context?.applicationContext
		when (settingsTumblerType as AutoUploadTumblerType) {
			AutoUploadTumblerType.AUTOUPLOAD_GENERAL -> {
				// Turning the switch on needs storage permission first. Without it, the request
				// uses STORAGE_REQUEST_CODE, and onStoragePermissionsResult retries through
				// enableGeneralAutoUpload.
				if (isChecked) {
					if (hasStoragePermissions()) {
						autoUploadSettingsRepository.switchGeneralAutoUploadState(
							enabled = true,
							source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
							switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS,
							sourceFrom = source
						)
						// The order is: persist the new state, then maybe open the limited
						// auto-upload screen, then maybe the speed-up prompt, then rebuild.
						checkLimitedAutoUpload(
							limitedAutoUploadHelper = limitedAutoUploadHelper,
							activity = requireActivity()
						)
						showSpeedUpPromptIfNeeded()
						refreshItems()
					} else {
						requestStoragePermissions(STORAGE_REQUEST_CODE)
					}
				} else if (isDisableAutoUploadSplash()) {
					AutouploadSynolioSplashActivity.start(requireActivity(), true)
				} else if (!obtaNoOptionsController.isObtaNoEnabled()) {
					disableAutoUpload()
					refreshItems()
				} else {
					openObtaNo()
				}
			}

			AutoUploadTumblerType.AUTOUPLOAD_PHOTO -> {
				if (isChecked) {
					if (hasStoragePermissions()) {
						autoUploadSettingsRepository.setPhotoAutoUploadEnabled(
							enabled = true,
							source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
							sourceFrom = source,
							switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS,
						)
					} else {
						// PHOTO_REQUEST_CODE sends the permission result to
						// enablePhotoAutoUploadWithPermission rather than to the general path.
						requestStoragePermissions(PHOTO_REQUEST_CODE)
					}
				} else {
					autoUploadSettingsRepository.setPhotoAutoUploadEnabled(
						enabled = false,
						source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
						sourceFrom = source,
						switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS,
					)
				}
			}

			AutoUploadTumblerType.AUTOUPLOAD_PHOTO_WIFI_ONLY -> {
				preferences.setCameraUploadPhotoWifiOnly(
					isChecked,
					AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
					source,
					AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS,
				)
				// appContext is null when the fragment is detached. It is still handed to the sync
				// call, and the state log runs only when a context exists.
				WorkerUtils.startCameraUploadSync(appContext)
				appContext?.let {
					AnalyticsTracker.logAutoUploadState(
						it,
						autoUploadSettingsRepository
					)
				}
			}

			AutoUploadTumblerType.AUTOUPLOAD_VIDEO -> {
				autoUploadSettingsRepository.setVideoAutoUploadEnabled(
					enabled = isChecked,
					source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
					sourceFrom = source,
					switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS
				)
				CloudServiceHelper.startCameraUploadSync(false)
				// The same "turnOn" or "turnOff" label goes to both analytics and monitoring.
				val textMetrica = if (isChecked) "turnOn" else "turnOff"
				Analytics.trackAutoUploadSetting("video", textMetrica)
				Monitoring.reportChangedSetting("video", textMetrica)
			}

			AutoUploadTumblerType.AUTOUPLOAD_VIDEO_WIFI_ONLY -> {
				preferences.setAutoUploadVideoWifiOnly(
					isChecked,
					AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
					source,
					AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS,
				)
				WorkerUtils.startCameraUploadSync(appContext)
				appContext?.let {
					AnalyticsTracker.logAutoUploadState(it, autoUploadSettingsRepository)
				}
			}

			AutoUploadTumblerType.AUTOUPLOAD_SPEED_UP -> {
				// isChecked is ignored here. The real state is read back from the optimization API
				// when the power settings screen returns with POWER_SETTINGS_REQUEST_CODE.
				openPowerSaverSettings()
			}

			AutoUploadTumblerType.AUTOUPLOAD_WIFI_ONLY -> {
				autoUploadSettingsRepository.setWifiOnlyEnabled(
					enabled = isChecked,
					source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
					sourceFrom = source,
					switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS
				)
			}
		}
	}

	/**
	 * These are created once and shared by every item built, so each rebuild reuses the same
	 * handlers.
	 */
	private val optionClickListener = this::handleOptionClick
	private val tumblerChangeListener = this::handleTumblerClick

	/**
	 * Reached after a PHOTO_REQUEST_CODE permission result. If permission is still missing, the
	 * request is repeated with a forced rationale instead of being given up.
	 */
	private fun enablePhotoAutoUploadWithPermission() {
		if (hasStoragePermissions()) {
			autoUploadSettingsRepository.setPhotoAutoUploadEnabled(
				enabled = true,
				source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
				sourceFrom = source,
				switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS
			)
			CloudServiceHelper.startSync()
		} else {
			readStoragePermissionsDelegate.requestPermissions(forceRationale = true)
		}
	}

	/**
	 * Reached after the general permission request returns. With permission it turns auto-upload
	 * on and starts sync. Without it, the state is forced off and a ConfirmDialog rationale is
	 * offered before asking again.
	 */
	private fun enableGeneralAutoUpload() {
		if (hasStoragePermissions()) {
			autoUploadSettingsRepository.switchGeneralAutoUploadState(
				enabled = true,
				source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
				sourceFrom = source,
				switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS,
			)
			CloudServiceHelper.startSync()
			checkLimitedAutoUpload(
				limitedAutoUploadHelper = limitedAutoUploadHelper,
				activity = requireActivity()
			)
			showSpeedUpPromptIfNeeded()
		} else {
			disableAutoUpload()
			readStoragePermissionsDelegate.requestPermissions(
				forceRationale = true,
				onShowRationale = { onConfirm, onDismiss ->
					ConfirmDialog().showWithCallbacks(
						parentFragmentManager,
						onConfirm = onConfirm,
						onDismiss = onDismiss
					)
				}
			)
		}
	}

	/**
	 * The granted states are not inspected. Each branch re-checks hasStoragePermissions itself.
	 * Any code other than PHOTO_REQUEST_CODE is treated as a general request, and the list is
	 * always rebuilt afterwards.
	 */
	private fun onStoragePermissionsResult(states: Collection<PermissionState2>, requestCode: Int) {
		when (requestCode) {
			STORAGE_REQUEST_CODE -> {
				enableGeneralAutoUpload()
			}

			PHOTO_REQUEST_CODE -> {
				enablePhotoAutoUploadWithPermission()
			}

			else -> {
				enableGeneralAutoUpload()
			}
		}
		refreshItems()
	}

	private fun checkLimitedAutoUpload(
		limitedAutoUploadHelper: LimitedAutoUploadHelper,
		activity: Activity
	) {
		// The limited auto-upload screen opens only when canAutoUpload returns true, tagged with
		// place "settings".
		if (limitedAutoUploadHelper.canAutoUpload()) {
			limitedAutoUploadHelper.openLimitedAutoUploadScreen(
				activity = activity,
				place = "settings"
			)
		}
	}

	/**
	 * A stored time of 0 means the prompt was never shown. Because the timestamp is written right
	 * after opening, later calls inside the window do nothing. For example, stored 1000 and now
	 * 2000 gives an elapsed 1000, which is far below the limit, so the prompt is skipped.
	 */
	private fun showSpeedUpPromptIfNeeded() {
		val currentTimeMillis = System.currentTimeMillis()
		// the prompt is shown again no sooner than 182 days after the previous one
		if (remoteParamsProvider.get().isSpeedUpAutoUploadEnabled
			&& (preferences.getSpeedUpPromptShownTime() == 0L || currentTimeMillis - preferences.getSpeedUpPromptShownTime() > 15724800000L)
		) {
			optimizationFeatureApi.openScreen(this)
			preferences.setSpeedUpPromptShownTime(currentTimeMillis)
		}
	}

	/**
	 * This is the central rebuild. The visible list depends only on the general state. Scroll
	 * position is captured before the new list is passed to the adapter and reapplied after it,
	 * and an unset layout manager gives position 0.
	 */
	private fun refreshItems() {
		//save scroll position
		val linearLayoutManager = recyclerView?.layoutManager as? LinearLayoutManager
		val scrollPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0

		groupAdapter.X(
			if (autoUploadSettingsRepository.getGeneralAutoUploadState()) buildItemsWhenEnabled() else buildItemsWhenDisabled()
		)

		//restore scroll position
		linearLayoutManager?.scrollToPosition(scrollPosition)

		// The general setting is switched off whenever it is already off, or when it is on but
		// neither the remote allowance nor storage permission holds. In the second case the next
		// rebuild shows the disabled list.
		if (!(autoUploadSettingsRepository.getGeneralAutoUploadState()
					&& (remoteParamsProvider.get().isAutoUploadAllowedWithoutPermissions || hasStoragePermissions()))
		) {
			disableAutoUpload()
		}
	}

	/**
	 * Optimization still enabled opens the request-ignore screen. Otherwise it opens the battery
	 * settings screen. Either way the return is tracked through POWER_SETTINGS_REQUEST_CODE.
	 */
	private fun openPowerSaverSettings() {
		val settingsIntent = if (!optimizationFeatureApi.isOptimizationEnabled()) {
			PowerSaverHelper.createRequestIgnoreIntent(requireContext())
		} else {
			PowerSaverHelper.createIgnoreBatteryIntent(requireContext())
		}

		startActivityForResult(settingsIntent!!, POWER_SETTINGS_REQUEST_CODE)
	}

	/**
	 * The request code passes through the delegate and comes back to onStoragePermissionsResult,
	 * which uses it to choose the follow-up.
	 */
	private fun requestStoragePermissions(requestCode: Int) {
		readStoragePermissionsDelegate.requestPermissions(
			requestCode = requestCode,
			resultListener = this::onStoragePermissionsResult
		)
	}

	/**
	 * oldValue defaults to the opposite of value. For example, value true logs a false to true
	 * change to both the setting-change and switch events.
	 */
	private fun trackSpeedUpTumbler(value: Boolean, oldValue: Boolean = !value) {
		val tumblerValue = AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_SPEED_UP

		AutoUploadAnalytics.logSettingChange(
			oldValue = oldValue,
			newValue = value,
			tumbler = tumblerValue,
			source = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS
		)
		AutoUploadAnalytics.logAutoUploadSwitch(
			oldValue = oldValue,
			newValue = value,
			tumbler = tumblerValue,
			source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
			sourceFrom = source
		)
	}

	/**
	 * An empty minTariff becomes null, so "" reaches Billing.Params as null while a non-empty
	 * tariff is passed unchanged.
	 */
	private fun openBilling(source: String, utmParams: UtmParams, minTariff: String) {
		billing.openBilling(
			context = requireActivity(),
			source = source,
			params = Billing.Params(
				utmParams = utmParams,
				minTariff = minTariff.takeIf { it.isNotEmpty() }
			)
		)
	}

	@get:JvmName("sourceArgument")
	private val source: String? by lazy {
		arguments?.getString("EXTRA_SOURCE")
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// host stays null when the activity does not implement ResultCallbacks.
		host = activity as? ResultCallbacks
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Both delegates are attached to the activity's result registry and this lifecycle here,
		// before any click or result handler uses them for checks or requests.
		writeStoragePermissionsDelegate.attach(
			activityResultRegistry = requireActivity().activityResultRegistry,
			lifecycle = lifecycle,
			fragmentManager = parentFragmentManager
		)
		readStoragePermissionsDelegate.attach(
			activityResultRegistry = requireActivity().activityResultRegistry,
			lifecycle = lifecycle,
			fragmentManager = parentFragmentManager
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		(activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.SettingsActivity_autoUpload)
		// Enables menu callbacks, so the home button reaches onOptionsItemSelected.
		setHasOptionsMenu(true)
		return inflater.inflate(R.layout.settings_auto_upload_config_fragment, container, false)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				// Home pops the activity's fragment back stack. Any other item returns false so it
				// can be handled elsewhere.
				activity?.supportFragmentManager?.popBackStack()
				true
			}

			else -> false
		}
	}

	/**
	 * Every path that turns the general switch off goes through here, with the same
	 * settings-screen analytics sources.
	 */
	private fun disableAutoUpload() {
		autoUploadSettingsRepository.switchGeneralAutoUploadState(
			enabled = false,
			source = AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_SETTINGS,
			sourceFrom = source,
			switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.AUTOUPLOAD_SETTINGS
		)
	}

	/**
	 * The primary and secondary actions send view model events. The tertiary and quaternary
	 * actions only record analytics.
	 */
	private fun createPromoItem(): PromoBannerItem {
		return PromoBannerItem(
			onPrimaryClick = this::onPromoPrimaryClick,
			onSecondaryClick = this::onPromoSecondaryClick,
			onTertiaryClick = this::onPromoTertiaryClick,
			onQuaternaryClick = this::onPromoQuaternaryClick,
		)
	}

	private fun onPromoPrimaryClick() {
		AutoUploadAnalytics.trackPromoCloseClick()
		viewModel.sendEvent(AutouploadEvent.CloseClicked)
	}

	private fun onPromoSecondaryClick() {
		AutoUploadAnalytics.trackPromoBillingClick()
		viewModel.sendEvent(AutouploadEvent.ShowBillingClicked)
	}

	private fun onPromoTertiaryClick() {
		AutoUploadAnalytics.trackPromoTertiaryAction()
	}

	private fun onPromoQuaternaryClick() {
		AutoUploadAnalytics.trackPromoQuaternaryAction()
	}

	private fun resetCloudServices() {
		CloudServiceHelper.resetState()
		CloudServiceHelper.startSync()
	}

	/**
	 * Each text comes from the view model's current settings for the locale and falls back to a
	 * string resource when that lookup returns null.
	 */
	private fun createInfoPlate(locale: String): InfoPlateModel {
		val settings = viewModel.currentSettings()
		return InfoPlateModel(
			title = settings.getTitle(locale) ?: getString(R.string.autoupload_unlimited_banner_title),
			description = settings.getDescription(locale) ?: getString(R.string.autoupload_unlimited_banner_description),
			button = settings.getButtonText(locale) ?: getString(R.string.autoupload_unlimited_banner_button_text),
		)
	}

	private fun createInfoPlateItem(): InfoPlateItem {
		// A null language code becomes "", which is then used as the locale for the remote text
		// lookups.
		val locale = SystemUtils.getLocale(requireActivity()).language ?: ""
		return InfoPlateItem(
			createInfoPlate(locale),
			onClose = this::onInfoPlateClose,
			onButtonTap = this::onInfoPlateButton
		)
	}

	private fun onInfoPlateClose() {
		AutoUploadAnalytics.trackInfoPlateCloseClick()
		viewModel.sendEvent(AutouploadEvent.CloseClicked)
	}

	private fun onInfoPlateButton() {
		AutoUploadAnalytics.trackInfoPlateBillingClick()
		viewModel.sendEvent(AutouploadEvent.ShowBillingClicked)
	}

	/**
	 * The general tumbler is built with a fixed false state. The hint text and tumbler title both
	 * depend on isContentChecked. The info plate needs unlocked and blocked, while the promo needs
	 * unlocked and settings on.
	 */
	private fun buildItemsWhenDisabled(): List<BindableItem<*>> {
		return buildList {
			this += GroupItem(
				GroupModel(
					buildList {
						this += TumblerItem(
							TumblerModel(
								title = autoUploadTitle(),
								tumblerState = false,
								type = AutoUploadTumblerType.AUTOUPLOAD_GENERAL,
							), tumblerChangeListener
						)

						if (viewModel.isUnlocked() && viewModel.isBlocked()) {
							this.add(createInfoPlateItem())
						}
					}
				)
			)

			this += HintItem(
				HintModel(
					text = if (viewModel.isContentChecked()) {
						resources.getString(R.string.autoupload_option_activated_description_with_legacy)
					} else {
						resources.getString(R.string.settings_auto_upload_refuse_autoupload_hint)
					}
				)
			)

			if (viewModel.isUnlocked() && viewModel.isSettingsOn()) {
				this += createPromoItem()
			}
		}
	}

	/**
	 * The order is: the main group, the optional promo, the photo header and group, the video
	 * header and group, then possibly the selective section.
	 */
	private fun buildItemsWhenEnabled(): List<BindableItem<*>> {
		return buildList {
			this += GroupItem(
				GroupModel(
					buildList {
						// Its state is read from the repository rather than fixed, although this
						// builder is chosen only while the general state is on.
						this += TumblerItem(
							TumblerModel(
								title = autoUploadTitle(),
								tumblerState = autoUploadSettingsRepository.getGeneralAutoUploadState(),
								type = AutoUploadTumblerType.AUTOUPLOAD_GENERAL
							), tumblerChangeListener
						)
						this += TumblerItem(
							TumblerModel(
								title = resources.getString(R.string.settings_auto_upload_wi_fi_only),
								tumblerState = autoUploadSettingsRepository.getWifiOnlyState(),
								type = AutoUploadTumblerType.AUTOUPLOAD_WIFI_ONLY
							), tumblerChangeListener
						)
						this += OptionItem(
							OptionModel(
								title = resources.getString(R.string.settings_auto_upload_download_to),
								option = autoUploadSettingsRepository.getCommonUploadFolder(),
								type = AutoUploadOptionType.UPLOAD_FOLDER
							), optionClickListener
						)

						// In the enabled state the selective items sit in the first group only
						// when unlocked. When locked with the view model settings off they are
						// added under their own header further down.
						if (viewModel.isUnlocked()) {
							this.addAll(buildSelectiveItems())
							if (viewModel.isBlocked()) {
								this.add(createInfoPlateItem())
							}
						}
					}
				)
			)

			// The promo sits between the main group and the photo section. Its condition is the
			// same as in the disabled list.
			if (viewModel.isUnlocked() && viewModel.isSettingsOn()) {
				this += createPromoItem()
			}

			this += HeaderItem(HeaderModel(resources.getString(R.string.autoupload_photo_category)))
			this += GroupItem(
				GroupModel(
					buildList {
						this += TumblerItem(
							TumblerModel(
								title = resources.getString(R.string.settings_auto_upload_photos),
								tumblerState = autoUploadSettingsRepository.getUploadPhotoState(),
								type = AutoUploadTumblerType.AUTOUPLOAD_PHOTO
							), tumblerChangeListener
						)
					}
				)
			)

			this += HeaderItem(HeaderModel(resources.getString(R.string.autoupload_video_category)))
			this += GroupItem(
				GroupModel(
					buildList {
						this += TumblerItem(
							TumblerModel(
								title = resources.getString(R.string.settings_auto_upload_videos),
								tumblerState = autoUploadSettingsRepository.getUploadVideoState(),
								type = AutoUploadTumblerType.AUTOUPLOAD_VIDEO
							), tumblerChangeListener
						)
					}
				)
			)

			// When locked with the settings off, the selective items get their own header and group.
			if (!viewModel.isUnlocked() && viewModel.isSettingsOff()) {
				this.addAll(
					listOf(
						HeaderItem(HeaderModel(resources.getString(R.string.autoupload_photo_video_category))),
						GroupItem(GroupModel(buildSelectiveItems()))
					)
				)
			}
		}
	}

	/**
	 * The legacy wording applies when the view model reports content checked. The same condition
	 * picks the hint in the disabled list.
	 */
	private fun autoUploadTitle() =
		if (viewModel.isContentChecked()) {
			resources.getString(R.string.settings_option_auto_upload_with_legacy)
		} else {
			resources.getString(R.string.settings_option_auto_upload_new)
		}

	/**
	 * Both must hold: the remote flag, and "autouploadSplash" being among the configured mount
	 * points.
	 */
	private fun isDisableAutoUploadSplash(): Boolean {
		return remoteParamsProvider().isDisableAutouploadSynolioSplashEnabled &&
				remoteParamsProvider().synolioMountPoints.contains("autouploadSplash")
	}

	/**
	 * Either item can be missing, so the result may be empty. The speed-up tumbler shows on while
	 * optimization is disabled.
	 */
	private fun buildSelectiveItems(): List<BindableItem<*>> {
		return buildList {
			if (optimizationFeatureApi.isFeatureAvailable()) {
				this += TumblerItem(
					TumblerModel(
						title = resources.getString(R.string.settings_option_upload_speed_upping),
						tumblerState = !optimizationFeatureApi.isOptimizationEnabled(),
						type = AutoUploadTumblerType.AUTOUPLOAD_SPEED_UP
					), tumblerChangeListener
				)
			}
			// The option text is the view model's current source state, and the badge appears only
			// when the screen was opened with REGEX_PROMO_SHEET_SOURCE.
			if (remoteParamsProvider().newSelectiveUploadScreenEnabled) {
				this += OptionItem(
					OptionModel(
						title = resources.getString(R.string.settings_option_selective_upload),
						option = viewModel.sourceState.value,
						type = AutoUploadOptionType.SELECTIVE_BUCKETS_UPLOAD
					), optionClickListener, isNeedBadge = source == REGEX_PROMO_SHEET_SOURCE
				)
			}
		}
	}

	/**
	 * Either delegate reporting all of its permissions granted is enough.
	 */
	private fun hasStoragePermissions(): Boolean {
		return readStoragePermissionsDelegate.allPermissionsGranted(requireActivity())
				|| writeStoragePermissionsDelegate.allPermissionsGranted(requireActivity())
	}

	/**
	 * Its result arrives as BLOCKING_SCREENS_REQUEST_CODE, which passes the data to the host
	 * activity and finishes it.
	 */
	private fun openObtaNo() {
		startActivityForResult(
			Intent(requireActivity(), BlockingAutoUploadScreensActivity::class.java)
				.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
			BLOCKING_SCREENS_REQUEST_CODE
		)
	}

	/**
	 * Every folder type opens the same browser. Only the request code differs, and
	 * onActivityResultDelivered maps it back to the FolderType whose folder is set.
	 */
	private fun openFolderBrowser(folderType: FolderType) {
		val folders = arrayOf(
			AbstractFolderBrowserActivity.RestrictedFolder(
				resources.getString(R.string.restricted_folder_name),
				false
			)
		)
		val intent = Intent(activity, FolderBrowserActivity::class.java)
		intent.action = "A0002"
		intent.putExtra("E0001", folders as Array<Parcelable>)
		val requestCode = when (folderType) {
			FolderType.PHOTO -> FOLDER_PHOTO_REQUEST_CODE
			FolderType.VIDEO -> FOLDER_VIDEO_REQUEST_CODE
			FolderType.COMMON -> FOLDER_COMMON_REQUEST_CODE
		}
		startActivityForResult(intent, requestCode)
	}

	private fun openSelectiveUpload() {
		// The remote flag is read again at click time, so the screen opened follows its current
		// value.
		val fragment = if (remoteParamsProvider().newSelectiveUploadScreenEnabled) {
			SelectiveUploadConfigFragment()
		} else {
			SettingsAutoUploadSelectiveBucketsFragment.newInstance()
		}
		// This replaces R.id.container and names the back stack entry after the fragment class.
		// Going back returns here, and onResume rebuilds the list.
		activity?.supportFragmentManager
			?.beginTransaction()
			?.replace(R.id.container, fragment)
			?.addToBackStack(fragment::class.qualifiedName)
			?.commit()
	}

	override fun onResume() {
		super.onResume()
		(activity as? AppCompatActivity)?.supportActionBar?.show()

		// Returning to the screen rebuilds the list from current settings before the view model is
		// told about the resume.
		refreshItems()
		viewModel.sendEvent(AutouploadEvent.Resumed)
	}

	/**
	 * Every branch, including the one that finishes the activity, is followed by a rebuild.
	 */
	override fun onActivityResultDelivered(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			FOLDER_COMMON_REQUEST_CODE -> handleFolderResult(FolderType.COMMON, resultCode, data)
			FOLDER_PHOTO_REQUEST_CODE -> handleFolderResult(FolderType.PHOTO, resultCode, data)
			FOLDER_VIDEO_REQUEST_CODE -> handleFolderResult(FolderType.VIDEO, resultCode, data)
			SYNOLIO_ONBOARDING -> {
				if (resultCode == Activity.RESULT_OK) {
					// Onboarding is marked passed on any OK result. Only an extra value of 1 also
					// starts the camera upload sync.
					if (data?.getIntExtra("r01", 0) != 1) {
						preferences.setSynolioOnboardingPassed(true)
					} else {
						preferences.setSynolioOnboardingPassed(true)
						CloudServiceHelper.startCameraUploadSync(true)
					}
				}
			}

			BLOCKING_SCREENS_REQUEST_CODE -> {
				requireActivity().let {
					it.setResult(AUTOUPLOAD_RESULT_CODE, data)
					it.finish()
				}
			}

			POWER_SETTINGS_REQUEST_CODE -> {
				// The new tumbler value is derived from the optimization state after the settings
				// screen closes.
				trackSpeedUpTumbler(!optimizationFeatureApi.isOptimizationEnabled())
			}
		}
		refreshItems()
	}

	/**
	 * The folder name is not used. The rebuild reads the folder from the repository instead.
	 */
	override fun showCloudFolder(fullCloudFolderName: String) {
		refreshItems()
	}

	override fun showBucketIds(bucketsIds: List<Long>?) {
		refreshItems()
	}

	override fun showBuckets(buckets: List<Pair<Long, String>>?) {
		// Uses each pair's second element. For example, (1, "Camera") and (2, "Screens") give
		// "Camera, Screens", while null or an empty list gives "".
		val bucketsLine = if (buckets.isNullOrEmpty()) "" else buckets.joinToString(", ") { it.second }
		preferences.setSelectiveBucketsLine(bucketsLine)
		NavigationAnalytics.trackBucketsSelected("main")

		refreshItems()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This collector is tied to the view lifecycle and stops when the view is destroyed.
		viewLifecycleOwner.lifecycleScope.launch {
			// This is collected without a lifecycle state limit, even when locked, and it can emit
			// before recyclerView is set. refreshItems tolerates that.
			viewModel.sourceState.collect {
				refreshItems()
			}
		}

		recyclerView = view.findViewById<RecyclerView>(R.id.autoUploadSettingsRecyclerView).apply {
			adapter = groupAdapter
			// With no item animator, rebuilds show no change animations.
			itemAnimator = null
		}

		// Cloud services are reset and synced each time the view is created, before the first
		// rebuild.
		resetCloudServices()
		refreshItems()

		if (viewModel.isUnlocked()) {
			viewLifecycleOwner.lifecycleScope.launch {
				// Banner and effect collection pauses below STARTED. Each banner state is tracked
				// once per emission and then rebuilds the list.
				viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
					viewModel.bannerStates.collect { state ->
						when (state) {
							AutouploadBannerState.PromoBanner -> AutoUploadAnalytics.trackPromoBannerShown()
							AutouploadBannerState.InfoPlate -> AutoUploadAnalytics.trackInfoPlateShown()
							is AutouploadBannerState.Hidden -> Unit
						}
						refreshItems()
					}
				}
			}
			viewLifecycleOwner.lifecycleScope.launch {
				viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
					viewModel.effects.collect { effect ->
						if (effect is AutouploadEffect.ShowBillingPage) {
							openBilling(
								source = effect.source,
								utmParams = effect.utmParams,
								minTariff = effect.minTariff
							)
						}
					}
				}
			}
			viewLifecycleOwner.lifecycleScope.launch {
				// Settings changes rebuild the list only when unlocked. This collector is not
				// limited to STARTED, unlike the two above.
				autoUploadSettingsRepository.observeUploadSettings().collect {
					refreshItems()
				}
			}
		}
	}

	companion object {
		/**
		 * Request codes are distinct, so onActivityResultDelivered and onStoragePermissionsResult
		 * can tell each flow apart. The two storage codes go through the permission delegate, and
		 * the rest through startActivityForResult.
		 */
		private const val FOLDER_COMMON_REQUEST_CODE = 134
		private const val FOLDER_PHOTO_REQUEST_CODE = 135
		private const val SYNOLIO_ONBOARDING = 136
		private const val FOLDER_VIDEO_REQUEST_CODE = 137
		private const val POWER_SETTINGS_REQUEST_CODE = 138
		private const val BLOCKING_SCREENS_REQUEST_CODE: Int = 12345
		/**
		 * Set as the host activity's result when the blocking screens return, right before the
		 * activity finishes.
		 */
		private const val AUTOUPLOAD_RESULT_CODE: Int = 6967
		private const val STORAGE_REQUEST_CODE = 123
		private const val PHOTO_REQUEST_CODE = 124

		/**
		 * A source equal to this value shows the badge on the selective upload option.
		 */
		private const val REGEX_PROMO_SHEET_SOURCE = "NewRegexPromoSheet"

		@JvmStatic
		fun newInstance() = SettingsAutoUploadConfigFragment()
	}
}
