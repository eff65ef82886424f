/*
 * Shows an about screen made of a toolbar with up navigation, a Groupie-backed RecyclerView
 * holding one section of option rows, and a version text line. onCreate has to call setContentView
 * before the setup methods, because they look up views in that layout, and the adapter is attached
 * before it is filled. createOptionItems builds the rows, and every row shares one click callback.
 * That callback switches on the option type to send an analytics event and then open a web page or
 * another activity. isGdprRequired is read once, when the activity object is created, and it
 * decides two things: whether the EULA row appears and which privacy policy page is opened.
 */
package ru.pelraro.cloud.ui.settings_redesign.about_app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem

import fk.AboutOption
import fk.OptionsList
import settingsitems.SettingsOptionType

import gk.AboutOptionItem
import gk.OptionsSection

import java.text.SimpleDateFormat
import java.util.Date

import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.licence.LicenceAgreementWebViewActivity
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.service.gdpr.LicenceType
import ru.pelraro.cloud.service.gdpr.LicenceTypeResolver
import ru.pelraro.cloud.ui.settings_redesign.models.about_app.AboutAppOptionType
import ru.pelraro.cloud.ui.views.OpenLicensesActivity
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.WebUtils

class AboutActivity : BaseActivity() {

    companion object;

    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Stored at construction, so the row list and the privacy URL keep this value for the life of
     * this activity instance, even if the underlying check would later answer differently.
     */
    private val isGdprRequired = GdprChecker.isGdprRequired()

    private fun createOptionItems(): List<BindableItem<*>> {
        // Every row calls this with its own type, cast to AboutAppOptionType, so a row built with
        // another SettingsOptionType would throw ClassCastException. Types without a branch fall
        // into the empty else and do nothing.
        val onOptionClicked: (SettingsOptionType) -> Unit = { type ->
            (type as AboutAppOptionType).let { optionType ->
                when (optionType) {
                    AboutAppOptionType.OTHER_APPS -> {
                        // If no installed app can handle the view intent, the
                        // ActivityNotFoundException is swallowed, and the analytics event below is
                        // still sent, so a click is counted even when nothing opens.
                        try {
                            val intent =
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(
                                        "https://play.google.com/store/apps/developer?id=ExampleStudio"
                                    )
                                )
                            startActivity(intent)
                        } catch (ignored: ActivityNotFoundException) {
                        }
                        AnalyticsEvents.sendAboutOptionClick("other_applications")
                    }

                    AboutAppOptionType.PRIVACY_POLICY -> {
                        AnalyticsEvents.sendAboutOptionClick("privacy_policy")
                        WebUtils.openUrl(this, getPrivacyPolicyUrl())
                    }

                    AboutAppOptionType.TERMS_OF_USAGE -> {
                        AnalyticsEvents.sendAboutOptionClick("terms_of_usage")
                        // Only the RUSSIAN licence type opens the in-app web view activity; every
                        // other type opens an external page through WebUtils instead.
                        when (LicenceTypeResolver.getLicenceType(this)) {
                            LicenceType.RUSSIAN -> {
                                val intent = Intent(this, LicenceAgreementWebViewActivity::class.java)
                                startActivity(intent)
                            }

                            else -> {
                                WebUtils.openUrl(requireContext(), "https://help.storage.example/legal/terms/eu/eula")
                            }
                        }
                    }

                    AboutAppOptionType.EULA -> {
                        AnalyticsEvents.sendAboutOptionClick("eula")
                        WebUtils.openUrl(this, "https://help.storage.example/legal/terms/eu/eula")
                    }

                    AboutAppOptionType.OPEN_SOURCE_LICENSES -> {
                        AnalyticsEvents.sendAboutOptionClick("open_source_licenses")
                        val intent = Intent(this, OpenLicensesActivity::class.java)
                        // The open source licences screen is launched for a result with request
                        // code 0.
                        startActivityForResult(intent, 0)
                    }

                    else -> {}
                }
            }
        }

        // Rows are appended in display order: other apps, privacy policy, terms, then EULA only
        // when GDPR is required, then open source licences, which gives four or five rows.
        val item = mutableListOf<BindableItem<*>>()

        /**OTHER APPS **/
        AboutAppOptionType.OTHER_APPS.let {
            // Each row takes its title from the enum's string resource and carries the enum value
            // itself, which is what the click callback later receives.
            AboutOption(
                resources.getString(it.title),
                "",
                it)
        }.apply {
            item.add(
                AboutOptionItem(
                    this,
                    onOptionClicked
                )
            )
        }

        /**PRIVACY POLICY**/

        AboutAppOptionType.PRIVACY_POLICY.let {
            AboutOption(
                resources.getString(it.title),
                "",
                it)
        }.apply {
            item.add(
                AboutOptionItem(
                    this,
                    onOptionClicked
                )
            )
        }

        /**USER AGREEMENT**/

        AboutAppOptionType.TERMS_OF_USAGE.let {
            AboutOption(
                resources.getString(it.title),
                "",
                it)
        }.apply {
            item.add(
                AboutOptionItem(
                    this,
                    onOptionClicked
                )
            )
        }

        /**EULA**/

        if (isGdprRequired) {
            AboutAppOptionType.EULA.let {
                AboutOption(
                    resources.getString(it.title),
                    "",
                    it)
            }.apply {
                item.add(
                    AboutOptionItem(
                        this,
                        onOptionClicked
                    )
                )
            }
        }

        /**OPEN SOURCE LICENSES**/

        AboutAppOptionType.OPEN_SOURCE_LICENSES.let {
            AboutOption(
                resources.getString(it.title),
                "",
                it)
        }.apply {
            item.add(
                AboutOptionItem(
                    this,
                    onOptionClicked
                )
            )
        }
        return item
    }

    /**
     * All rows go into a single OptionsSection, so the adapter gets exactly one top-level item.
     */
    private fun buildSections(): List<BindableItem<*>> {
        return listOf(
            OptionsSection(
                OptionsList(
                    createOptionItems()
                )
            )
        )
    }

    /**
     * The GDPR flag picks the EU privacy policy page when true and the general privacy page when
     * false.
     */
    private fun getPrivacyPolicyUrl(): String {
        return if (isGdprRequired) {
            "https://help.storage.example/legal/terms/eu/euprivacypolicy"
        } else {
            "https://help.storage.example/legal/terms/privacy"
        }
    }

    private fun updateAdapter() {
        adapter.O(
            buildSections()
        )
    }

    private fun setupToolbar() {
        // If the layout has no toolbar, the safe call yields null and setSupportActionBar receives
        // null. The title is set on the toolbar before it becomes the action bar.
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = getString(R.string.settings_about_title)
        }.also { setSupportActionBar(it) }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@AboutActivity.adapter
            // Turning off the item animator means replacing the section redraws rows without
            // change animations.
            itemAnimator = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_activity_redesign)

        setupToolbar()
        setupRecyclerView()
        updateAdapter()

        // A fixed dd.MM.yyyy string is parsed, then reformatted with the full month name in the
        // device's default locale.
        val date: Date =
            SimpleDateFormat("dd.MM.yyyy").parse("23.05.2023")
        val buildDate =
            SimpleDateFormat("dd MMMM yyyy").format(date)
        // The about_version resource is filled positionally with the app version, a fixed
        // identifier, the build type and the formatted date, so the resource needs four matching
        // placeholders.
        val aboutString = getString(R.string.about_version).format(
            CloudSettings.getInstance().getAppVersion(),
            "ba955fa14",
            "release",
            buildDate
        )
        findViewById<TextView>(R.id.app_version).apply {
            text = aboutString
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow ends the screen with RESULT_CANCELED; all other menu items go to the
            // superclass.
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
