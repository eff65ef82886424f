package ru.pelraro.synolio.runtime.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.synolio.runtime.R
import ru.pelraro.synolio.utils.divideBy

public open class SynolioActivity: AppCompatActivity(), SynolioDelegateProvider by SynolioDelegateProviderImpl() {
    companion object {
        /**
         * Дополнительное поле, содержащее имя точки монтирования
         */
        protected const val EXTRA_MOUNT_POINT_NAME = "mountPointName"

        /**
         * Дополнительное поле, содержащее название edge to edge режима скрина
         */
        protected const val EXTRA_EDGE_TO_EDGE_MOUNT_MODE = "edgeToEdgeMountMode"

        /**
         * Дополнительное поле, содержащее параметры
         */
        protected const val EXTRA_FEATURE_PARAMS = "featureParams"

        /**
         * Разделитель между именем и значением параметра
         */
        protected const val FEATURE_PARAMS_DELIMITER = ':'

        /**
         * Создать [Intent] с информацией о целевой фиче [mountPointName]
         */
        public fun createIntent(
            context: Context,
            mountPointName: String,
            edgeToEdgeMountMode: Boolean = false,
            featureParams: Map<String, String>? = null,
        ): Intent {
            // Each entry becomes "key:value", so a key containing ':' will not split back
            // correctly.
            val params = featureParams?.mapTo(ArrayList()) { (key, value) ->
                "$key$FEATURE_PARAMS_DELIMITER$value"
            }
            return Intent(context, SynolioActivity::class.java).apply {
                putExtra(EXTRA_MOUNT_POINT_NAME, mountPointName)
                putExtra(EXTRA_EDGE_TO_EDGE_MOUNT_MODE, edgeToEdgeMountMode)
                // When featureParams is null the extra is null, and getFeatureParams then returns
                // null.
                putStringArrayListExtra(EXTRA_FEATURE_PARAMS, params)
            }
        }

        /**
         * Создать [Intent] с информацией о целевом экране [parameters]
         */
        public fun createIntent(
            context: Context,
            parameters: SynolioScreenParameters,
        ): Intent {
            // The when has no else, so adding a new mount mode makes this stop compiling until it
            // is handled.
            val edgeToEdgeMountMode = when (parameters.mountMode) {
                SynolioScreenParameters.MountMode.FULLSCREEN -> false
                SynolioScreenParameters.MountMode.EDGE_TO_EDGE -> true
            }
            // The only subtype shown is MountPoint, so the when is exhaustive without an else.
            return when (parameters) {
                is SynolioScreenParameters.MountPoint ->
                    createIntent(
                        context = context,
                        mountPointName = parameters.name,
                        edgeToEdgeMountMode = edgeToEdgeMountMode,
                        featureParams = parameters.featureParameters,
                    )
            }
        }
    }

    /**
     * Точка монтирования для фичи [MountPointType.SCREEN] из JS-части приложения
     */
    protected open var mountPointView: MountPointView? = null

    /**
     * Получить параметры фичи для монтирования в экран
     * @return параметры фичи в виде Map
     * @see getMountPointName
     */
    protected open fun getFeatureParams(intent: Intent): Map<String, String>? {
        // Entries that divideBy cannot split are dropped. With duplicate keys, associate keeps the
        // last one.
        return intent.getStringArrayListExtra(EXTRA_FEATURE_PARAMS)
            ?.mapNotNull { it.divideBy(FEATURE_PARAMS_DELIMITER) }
            ?.associate { it }
    }

    /**
     * Получить имя точки монтирования
     * @return имя точки монтирования
     * @see getFeatureParams
     */
    protected open fun getMountPointName(intent: Intent): String? {
        return intent.getStringExtra(EXTRA_MOUNT_POINT_NAME)
    }

    /**
     * Получить данные о том, как приложение отображается на весь экран
     * @return данные о том, приложение развернуто на весь экран или нет
     */
    protected open fun isEdgeToEdgeMountMode(intent: Intent): Boolean {
        return intent.getBooleanExtra(EXTRA_EDGE_TO_EDGE_MOUNT_MODE, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that edge-to-edge is set before any view is created.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Must run before initContentView, which reads mountPointView set here.
        setContentView()
        initContentView()
    }

    /**
     * Инициализация контента
     */
    protected open fun initContentView() {
        // Subclasses that leave mountPointView null skip mounting entirely.
        mountPointView?.also { mountPointView ->
            val intent = intent
            val name = getMountPointName(intent)
            // A missing mountPointName throws IllegalStateException during onCreate.
            checkNotNull(name) {
                "Intent does not contain mountPointName extra"
            }
            mountPointView.setMountPointProperties(
                name = name,
                params = getFeatureParams(intent),
                applySystemInsets = isEdgeToEdgeMountMode(intent),
            )
        }
    }

    /**
     * Получить корневое представление экрана
     *
     * @return корневое представление
     */
    protected open fun getRootView(): View? = mountPointView

    /**
     * Установка активити в качестве контейнера
     */
    protected open fun setContentView() {
        setContentView(R.layout.synolio_framework_activity_synolio)
        // The view is looked up right after inflation; getRootView depends on it by default.
        mountPointView = findViewById<MountPointView>(R.id.synolioFrameworkMountPoint)
        val intent = intent
        // fitsSystemWindows is set only when not in edge-to-edge mode, so content stays clear of
        // the system bars.
        if (!isEdgeToEdgeMountMode(intent)) {
            val rootView = getRootView()
            rootView?.fitsSystemWindows = true
        }
    }
}
