package ru.pelraro.cloud.ui.settingsRedesign.about

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.URLUtil
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import java.text.SimpleDateFormat
import javax.inject.Inject
import menu.items2.OptionType
import menu.items2.SettingsOption
import menu.items2.SettingsSectionContainer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.MenuHelpAnalytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.feature.license.LicenceAgreementWebViewActivity
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.service.gdpr.LicenceType
import ru.pelraro.cloud.service.gdpr.LicenceTypeResolver
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.settingsRedesign.models.aboutApp.AboutAppOptionType
import ru.pelraro.cloud.ui.views.OpenLicensesActivity
import ru.pelraro.cloud.utils.BrowserLauncher
import ru.pelraro.cloud.utils.Preferences
import settings.items.SettingsOptionItem
import settings.items.SettingsSectionsContainerItem
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class AboutActivity : AboutBaseActivity() {
    companion object;

    /**
     * Created with the activity and attached in setupRecyclerView; update replaces its whole item
     * list.
     */
    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    @Inject
    lateinit var menuHelpAnalytics: MenuHelpAnalytics

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    /**
     * Evaluated once when the activity object is constructed; it picks the privacy policy URL and
     * decides whether the EULA row appears.
     */
    private val isEuUser = GdprChecker.shouldCheckGdpr()

    /**
     * Scoped to this activity's ViewModelStore and created on first access, which happens in
     * onCreate.
     */
    private val viewModel: AboutViewModel by ViewModelLazy(
        AboutViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    /**
     * The cast throws ClassCastException for any other OptionType; every row built in
     * buildOptionItems carries an AboutAppOptionType.
     */
    private val onOptionClick: (OptionType) -> Unit = { settingsOptionType ->
        when (settingsOptionType as AboutAppOptionType) {
            AboutAppOptionType.OTHER_APPS -> {
                try {
                    // The featured-apps URL is used only when the config is enabled and the URL is
                    // valid; otherwise the fixed store page opens. This matches the visibility
                    // rule in buildOptionItems.
                    val url = if (FeaturingAppsConfig.isEnabled()
                        && URLUtil.isValidUrl(FeaturingAppsConfig.getUrl())
                    ) {
                        FeaturingAppsConfig.getUrl()
                    } else {
                        "https://play.google.com/store/apps/developer?id=Example+Studio"
                    }

                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // Raised when no installed app handles the VIEW intent; it is only logged at
                    // debug level, and the analytics click below is still recorded.
                    CloudLogger.cLogD { e.toString() }
                }

                NavigationAnalytics.clickAbout("other_applications")
            }

            AboutAppOptionType.PRIVACY_POLICY -> {
                NavigationAnalytics.clickAbout("privacy_policy")
                BrowserLauncher.openUrl(this, getPrivacyPolicyUrl())
            }

            AboutAppOptionType.TERMS_OF_USAGE -> {
                NavigationAnalytics.clickAbout("terms_of_usage")
                // Any licence type other than RUSSIAN opens the web EULA in a browser; RUSSIAN
                // opens the in-app licence web view instead.
                if (LicenceTypeResolver.resolveLicenceType(this) != LicenceType.RUSSIAN) {
                    BrowserLauncher.openUrl(
                        requireContext(),
                        "https://help.example/legal/terms/app/eu/eula"
                    )
                } else {
                    startActivity(Intent(this, LicenceAgreementWebViewActivity::class.java))
                }
            }

            AboutAppOptionType.EULA -> {
                NavigationAnalytics.clickAbout("eula")
                BrowserLauncher.openUrl(
                    this,
                    "https://help.example/legal/terms/app/eu/eula"
                )
            }

            AboutAppOptionType.OPEN_SOURCE_LICENSES -> {
                NavigationAnalytics.clickAbout("open_source_licenses")
                startActivityForResult(Intent(this, OpenLicensesActivity::class.java), 0)
            }

            AboutAppOptionType.SEND_LOGS -> {
                MenuHelper.sendFeedback(requireContext())
                // This option records analytics through the help tracker rather than
                // NavigationAnalytics, after the feedback flow starts.
                menuHelpAnalytics.trackContactSupport(true)
            }
        }
    }

    private fun buildOptionItems(): List<BindableItem<*>> {
        return mutableListOf<BindableItem<*>>().apply {
            val item = SettingsOptionItem(
                SettingsOption(
                    resources.getString(AboutAppOptionType.OTHER_APPS.title),
                    optionType = AboutAppOptionType.OTHER_APPS
                ),
                onOptionClick
            )
            // The OTHER_APPS row is hidden only when the featuring config is enabled but its URL
            // is invalid. A disabled config still shows the row, which then falls back to the
            // store page.
            if (!FeaturingAppsConfig.isEnabled()) {
                add(item)
            } else if (URLUtil.isValidUrl(FeaturingAppsConfig.getUrl())) {
                add(item)
            }
            add(
                SettingsOptionItem(
                    SettingsOption(
                        resources.getString(AboutAppOptionType.PRIVACY_POLICY.title),
                        optionType = AboutAppOptionType.PRIVACY_POLICY
                    ),
                    onOptionClick
                )
            )
            add(
                SettingsOptionItem(
                    SettingsOption(
                        resources.getString(AboutAppOptionType.TERMS_OF_USAGE.title),
                        optionType = AboutAppOptionType.TERMS_OF_USAGE
                    ),
                    onOptionClick
                )
            )
            // The EULA row appears only for users the GDPR check selects.
            if (isEuUser) {
                add(
                    SettingsOptionItem(
                        SettingsOption(
                            resources.getString(AboutAppOptionType.EULA.title),
                            optionType = AboutAppOptionType.EULA
                        ),
                        onOptionClick
                    )
                )
            }
            add(
                SettingsOptionItem(
                    SettingsOption(
                        resources.getString(AboutAppOptionType.OPEN_SOURCE_LICENSES.title),
                        optionType = AboutAppOptionType.OPEN_SOURCE_LICENSES
                    ),
                    onOptionClick
                )
            )
            // The provider is read each time the list is built. Because the field is lateinit,
            // this throws UninitializedPropertyAccessException if injection has not run yet.
            if (remoteParamsProvider().isSendLogsEnabled()) {
                add(
                    SettingsOptionItem(
                        SettingsOption(
                            resources.getString(AboutAppOptionType.SEND_LOGS.title),
                            optionType = AboutAppOptionType.SEND_LOGS
                        ),
                        onOptionClick
                    )
                )
            }
        }
    }

    private fun buildFooterItems(): List<BindableItem<*>> {
        // All option rows go into one section container, so the adapter holds a single top-level
        // item.
        return listOf(
            SettingsSectionsContainerItem(SettingsSectionContainer(buildOptionItems()))
        )
    }

    private fun getPrivacyPolicyUrl(): String {
        if (isEuUser) {
            return "https://help.example/legal/terms/app/eu/euprivacypolicy"
        }
        return "https://help.example/legal/terms/app/privacy"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_redesign)

        setupToolbar()
        setupRecyclerView()
        setupList()

        // The observer is tied to the activity lifecycle; the non-null assertion throws
        // NullPointerException if the LiveData emits null.
        viewModel.getInfo().observe(this) { isBeta -> showVersionInfo(isBeta!!) }
    }

    private fun setupToolbar() {
        val tb = findViewById<Toolbar?>(R.id.toolbarGeneral)
        tb?.title = getString(R.string.menu2_about)
        setSupportActionBar(tb)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        val list = findViewById<RecyclerView>(R.id.rv_settings_menu)
        list.adapter = adapter
        // Removing the item animator stops adapter updates from animating.
        list.itemAnimator = null
    }

    private fun setupList() {
        // The rows are shown first; the beta refresh then updates the version text through the
        // observer set in onCreate.
        adapter.update(buildFooterItems())

        viewModel.updateInfoAboutBeta()
    }

    private fun showVersionInfo(isBeta: Boolean) {
        val versionTypeRaw = if (isBeta) {
            "beta"
        } else {
            "release"
        }

        val rawDate = "09.11.2026"

        val date = SimpleDateFormat("dd.MM.yyyy").parse(rawDate)
        val humanizedDate = SimpleDateFormat("dd MMMM yyyy").format(date)

        findViewById<TextView>(R.id.tv_version_info).apply {
            // The four arguments, in order (version name, fixed build string, release type,
            // formatted date), must match the placeholders of the format resource.
            text = String.format(
                getString(R.string.version_information_format_redesign),
                Preferences.getInstance().getVersionName(),
                "be7dc83a",
                versionTypeRaw,
                humanizedDate
            )
        }
        findViewById<TextView>(R.id.tv_copyright_info).apply {
            text = String.format(
                getString(R.string.copyright_information_format_redesign),
                SimpleDateFormat("yyyy").format(date)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button finishes with RESULT_CANCELED instead of using the default up
        // navigation; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
