/*
 * Shows a bottom sheet that renders an EvsaNix layout from the options controller's JSON config
 * and feeds it the survey data. On view creation it builds the EvsaNix view, swaps the no-op
 * variable handler for the view's own variable updater, and then pushes the email, survey id and
 * question text from the arguments. The layout calls back into the dialog to set an answer
 * variable, to open a URL in a web view sheet with the dark theme flag added, or to close the
 * sheet. Showing the sheet reports an analytics event through the ViewModel, and opening a URL
 * reports a click event.
 */
package ru.pelraro.cloud.csat.ui

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController
import ru.pelraro.cloud.csat.presentation.CSATViewModel
import ru.pelraro.cloud.databinding.FragmentCsatBinding
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.EvsaNixWebViewFragment
import ru.pelraro.cloud.uikit.config.ThemeProvider

internal class CSATEvsaNixDialog : HiltBottomSheetFragment() {

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var csatOptionsController: CSATOptionsController

    @Inject
    lateinit var themeProvider: ThemeProvider

    private val binding by viewBinding<FragmentCsatBinding>(CreateMethod.BIND)
    private val viewModel by viewModels<CSATViewModel>()
    /**
     * Starts as a no-op so that any variable set before the EvsaNix view exists is dropped rather
     * than failing.
     */
    private var variableHandler: (String, Any) -> Unit = ::ignoreVariable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is not attached to the container here; the binding delegate binds to this
        // inflated view.
        return inflater.inflate(R.layout.fragment_csat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (themeProvider.isDarkTheme()) {
            // In dark theme the bottom sheet's default container background is made transparent so
            // the EvsaNix layout's own background shows.
            dialog?.findViewById<View>(com.google.android.material.R.id.container)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
        // The view must be set up before the arguments are applied, because only then does the
        // handler write into EvsaNix instead of ignoring values.
        setupEvsaNixView()
        applyArguments()
        viewModel.trackSplashAlertShown()
    }

    private fun setupEvsaNixView() {
        // The callbacks below receive the dialog explicitly, and each one acts on that instance.
        val dialog = this
        val evsaNixViewController = evsaNixCloudHelper.createDivView(
            requireActivity(),
            csatOptionsController.getEvsaNixConfig(),
            { urlString -> handleSetVariableUrl(dialog, urlString) },
            openInternalBrowser = { url -> openWebViewForUrl(dialog, url) },
            closeAction = { closeDialog(dialog) }
        )
        // From here on, variables reach the EvsaNix view instead of being dropped by
        // ignoreVariable.
        variableHandler = evsaNixViewController.variableUpdate
        evsaNixViewController.view?.let {
            // Clears any previous view so that a recreated view never holds two EvsaNix layouts.
            binding.container.removeAllViews()
            binding.container.addView(it, 0)
        }
    }

    private fun applyArguments() {
        arguments?.let {
            val email = it.getString(ARG_EMAIL)
            // A missing email is sent as an empty string.
            variableHandler(ARG_EMAIL, email ?: "")
            // Bundle.getInt gives 0 when the survey id key is absent.
            variableHandler(ARG_SURVEY_ID, it.getInt(ARG_SURVEY_ID))
            val surveyQuestion = it.getString(ARG_QUESTION_TEXT)
            variableHandler(ARG_QUESTION_TEXT, surveyQuestion ?: "")
        }
    }

    companion object {
        private const val ARG_EMAIL = "user_email"
        private const val ARG_SURVEY_ID = "survey_id"
        private const val ARG_QUESTION_TEXT = "survey_title_text"
        private const val ANSWER_KEY = "answer"

        @JvmStatic
        fun newInstance(email: String, surveyID: Int, questionText: String) =
            CSATEvsaNixDialog().apply {
                // The argument keys double as the EvsaNix variable names that applyArguments
                // writes.
                arguments = bundleOf(
                    ARG_EMAIL to email,
                    ARG_SURVEY_ID to surveyID,
                    ARG_QUESTION_TEXT to questionText
                )
            }
    }

    /**
     * Reacts only to URLs whose host is set_variable and whose name query parameter is answer. It
     * then writes that URL's value parameter into the answer variable; any other URL is ignored.
     */
    private fun handleSetVariableUrl(
        dialog: CSATEvsaNixDialog,
        urlString: String
    ) = with(Uri.parse(urlString)) {
        when (host) {
            "set_variable" -> {
                when (getQueryParameter("name")) {
                    "answer" -> dialog.variableHandler(ANSWER_KEY,
                        this.getQueryParameter("value")!!
                    )
                }
            }
        }
    }

    /**
     * Reports the click before opening the survey in a web view sheet on the parent fragment
     * manager. When dark theme is on, a URL with query a=1 and no darkTheme parameter becomes one
     * ending in a=1&darkTheme=1.
     */
    private fun openWebViewForUrl(dialog: CSATEvsaNixDialog, url: String) {
        dialog.viewModel.trackSplashAlertClick()
        val title = dialog.getString(R.string.csat_survey_title)
        val urlWithDarkTheme = DarkThemeUrlHelper.applyDarkTheme(url, dialog.themeProvider.isDarkTheme())
        EvsaNixWebViewFragment.newInstance(urlWithDarkTheme, title)
            .show(dialog.parentFragmentManager, "EvsaNixWebViewFragment")
    }

    private fun closeDialog(dialog: CSATEvsaNixDialog) {
        dialog.dismiss()
    }

    private fun ignoreVariable(key: String, value: Any) {}
}
