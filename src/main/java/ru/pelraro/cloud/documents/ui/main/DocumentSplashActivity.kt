/*
 * Splash screen that loads documents through a private ViewModel and switches between content,
 * progress and error areas as the model's state changes. Once loading succeeds it starts
 * MainActivity with a custom action and finishes itself. handleIntent in the companion recognises
 * that action and shows DocumentPushDialog. The analytics source comes from an intent extra and
 * must be set before the ViewModel is first created, because the factory reads it.
 */
package ru.pelraro.cloud.documents.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import hc.DocumentPushDialog
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.Analytics.DocumentAnalytics
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView
import ru.pelraro.cloud.ui.widget.CloudImageButtonView
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView
import ru.pelraro.cloud.utils.DeviceInfo2
import ru.pelraro.cloud.utils.SchedulerProvider
import ru.pelraro.cloud.utils.immersiveSticky
import v9.ViewIds

class DocumentSplashActivity : AppCompatActivity() {
    private lateinit var analyticSource: DocumentAnalytics.Source
    /**
     * The factory reads the lateinit analyticSource, so the first access must come after it is
     * assigned in onCreate, or it throws. ViewModelProvider reuses an existing model across
     * configuration changes, so the factory, and the model's opening analytics event, run only
     * when no model exists yet.
     */
    private val viewModel: ViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                val documentInteractor = DocumentsInteractor.getInstance(application)
                @Suppress("UNCHECKED_CAST")
                return ViewModel(analyticSource, documentInteractor = documentInteractor) as T
            }
        }).get(ViewModel::class.java)
    }
    private var onStopCallback: (() -> Unit)? = null

    private fun <T : View> v(id: Int): T = findViewById(id)

    /**
     * The visibilities set here hold until load posts a state. In the observer, error wins over
     * wait and wait over ready. State(false, false, null) matches no branch and changes nothing.
     */
    private fun bindState(model: ViewModel) {
        v<ConstraintLayout>(ViewIds.contentLayout).visibility = View.VISIBLE
        v<CloudProgressAreaView>(ViewIds.progressArea).visibility = View.GONE
        v<CloudErrorAreaView>(ViewIds.errorArea).visibility = View.GONE
        model.state.observe(this) {
            when {
                it.error != null -> {
                    v<ConstraintLayout>(ViewIds.contentLayout).visibility = View.GONE
                    v<CloudProgressAreaView>(ViewIds.progressArea).visibility = View.GONE
                    v<CloudErrorAreaView>(ViewIds.errorArea).visibility = View.VISIBLE
                    v<CloudErrorAreaView>(ViewIds.errorArea).showError(it.error as Exception)
                }
                it.wait -> {
                    v<ConstraintLayout>(ViewIds.contentLayout).visibility = View.VISIBLE
                    v<CloudProgressAreaView>(ViewIds.progressArea).visibility = View.VISIBLE
                    v<CloudErrorAreaView>(ViewIds.errorArea).visibility = View.GONE
                }
                it.ready -> {
                    // The action lets handleIntent tell this launch apart from others.
                    startActivity(Intent(this, MainActivity::class.java).apply {
                        action = actionName
                    })
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_splash)
        // Tablets get a white status bar with dark icons. Other devices call immersiveSticky and
        // keep the callback it returns, which onStop invokes.
        if (DeviceInfo2.isTablet(this)) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.UIKitWhite)
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            onStopCallback = immersiveSticky()
        }
        v<CloudImageButtonView>(ViewIds.closeButton).setOnClickListener {
            finish()
        }
        // An unforced load is ignored once any load has started. The error area's button forces a
        // new one.
        v<Button>(ViewIds.loadButton).setOnClickListener {
            viewModel.load(src = analyticSource)
        }
        v<CloudErrorAreaView>(ViewIds.errorArea).button.setOnClickListener {
            viewModel.load(true, src = analyticSource)
        }
        // A missing extra reads as false, which gives SPLASH_EMAIL.
        analyticSource = if (intent.getBooleanExtra(EXTRA_RECEIVED_FROM_PUSH, false)) {
            DocumentAnalytics.Source.SPLASH_PUSH
        } else DocumentAnalytics.Source.SPLASH_EMAIL
        // This is the first access to viewModel, so the ViewModel is created here, after
        // analyticSource is set.
        bindState(viewModel)
    }


    override fun onStop() {
        super.onStop()
        onStopCallback?.invoke()
    }

    private class ViewModel(
        source: DocumentAnalytics.Source,
        private val foreScheduler: Scheduler = SchedulerProvider.ui(),
        private val backScheduler: Scheduler = SchedulerProvider.io(),
        private val documentInteractor: DocumentsInteractor)
        : androidx.lifecycle.ViewModel() {
        val state = MutableLiveData<State>()

        init {
            Analytics.getDocumentAnalytics().onSplashOpened(source)
        }

        private var started = false
        private var disposable: Disposable? = null
        /**
         * started is set and never cleared, so after the first call only forced calls do anything,
         * even if that first load failed. Each call first posts State(false, true, null), which
         * shows the progress area.
         */
        fun load(force: Boolean = false, src: DocumentAnalytics.Source) {
            if (started && !force) return
            started = true
            state.value = State(false, true, null)
            // Only forced loads go through withRetry. For example, when a retry tap fails, the
            // error area reappears after one second rather than at once.
            disposable = withRetry(documentInteractor.loadDocuments(src), force, backScheduler)
                    .subscribeOn(backScheduler)
                    .observeOn(foreScheduler)
                    .subscribe(
                            { state.value = State(true, false, null) },
                            { state.value = State(false, false, it) }
                    )
        }

        // When need is set, an error is passed on only after a one second delay
        fun withRetry(completable: Completable, need: Boolean, scheduler: Scheduler): Completable =
                if (need) completable.onErrorResumeNext { Completable.error(it).delay(1, TimeUnit.SECONDS, scheduler, true) } else completable

        /**
         * Disposing stops the callbacks from posting into state once the model is cleared.
         */
        override fun onCleared() {
            super.onCleared()
            disposable?.dispose()
        }

        /**
         * load only ever posts (false, true, null) for waiting, (true, false, null) for done and
         * (false, false, error) for failure.
         */
        data class State(val ready: Boolean, val wait: Boolean, val error: Throwable?)
    }

    companion object {
        /**
         * Built from the class name, so the action is tied to this class. It is used both when
         * starting MainActivity and in handleIntent.
         */
        private val actionName = DocumentSplashActivity::class.java.name + ".Action"
        private const val EXTRA_RECEIVED_FROM_PUSH = "received_from_push"

        /**
         * Returns true and shows the dialog only when the intent's action matches. A null intent
         * or any other action returns false.
         */
        fun handleIntent(activity: AppCompatActivity, intent: Intent?): Boolean {

            return if (intent?.action == actionName) {
                DocumentPushDialog().show(activity.supportFragmentManager, DocumentPushDialog::class.java.name)
                true
            } else {
                false
            }
        }
    }
}
