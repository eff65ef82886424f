/*
 * Shows the help guides page in a WebView under a toolbar. onCreate installs the XML resource
 * replacer before super.onCreate, then sets the layout, configures the toolbar and loads the URL
 * taken from remote params. JavaScript is enabled for the page.
 */
package ru.pelraro.cloud.ui.findAnswerWebview

import android.annotation.SuppressLint
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.FindAnswerWebviewLayoutBinding
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@AndroidEntryPoint
class FindAnswerActivity: FindAnswerActivityBase() {

    companion object;

    /**
     * CreateMethod.BIND binds to the view already set as content, so binding must not be read
     * before setContentView.
     */
    private val binding: FindAnswerWebviewLayoutBinding by viewBinding(CreateMethod.BIND)

    @Inject lateinit var remoteParams: @JvmSuppressWildcards Provider<RemoteParams>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The replacer is taken from the singleton component through an entry point, because
        // injected fields are only set during super.onCreate and this call runs first.
        EntryPoints.get(
            applicationContext,
            XmlReplacerEntryPoint::class.java
        ).xmlResourcesReplacer.installIfBelowQ(this)
        super.onCreate(savedInstanceState)

        // This must come before setupToolbar and loadWebPage, since both of them read the binding.
        setContentView(R.layout.find_answer_webview_layout)
        setupToolbar()
        loadWebPage()
    }

    private fun setupToolbar() = with(binding.toolbar.toolbar) {
        setSupportActionBar(this)
        setTitle(R.string.help_guides)
        // The navigation icon goes through the back dispatcher, so any registered back callbacks
        // run.
        setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebPage() = with(binding.webView) {
        settings.javaScriptEnabled = true
        // remoteParams is usable only after super.onCreate has injected it. The URL is read once
        // each time the activity is created.
        loadUrl(remoteParams.invoke().findAnswerUrl)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface XmlReplacerEntryPoint {
        val xmlResourcesReplacer: XmlResourcesReplacer
    }
}
