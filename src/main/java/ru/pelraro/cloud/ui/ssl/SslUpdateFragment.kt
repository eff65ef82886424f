/*
 * Shows the certificate-update screen. It records the time the screen was opened and closes the
 * activity at once if the interactor reports nothing to install. Otherwise it sets up the button
 * in one of two ways by Android version: before API 30 it installs certificates directly, and from
 * API 30 on it opens a web page and replaces the title and message. Tapping the icon closes with
 * RESULT_FIRST_USER. Any close that goes through the host activity's finish calls onHostFinish,
 * which reports trackOpened.
 */
package ru.pelraro.cloud.ui.ssl

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import closeable.CloseableFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.CloudBaseFragment
import ru.pelraro.cloud.databinding.PromoSslUpdateBinding
import ru.pelraro.cloud.ssh.SslInteractor
import ru.pelraro.cloud.ui.CommonWebViewActivity

/**
 * Фрагмент для обновления сертификатов
 */
class SslUpdateFragment : CloudBaseFragment(), CloseableFragment {

    companion object {

        fun create() = SslUpdateFragment()
    }

    /**
     * BIND attaches to the view returned by onCreateView, so the binding can be used only after
     * that view exists.
     */
    private val binding by viewBinding<PromoSslUpdateBinding>(CreateMethod.BIND)

    private val sslInteractor = SslInteractor.instance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.promo_ssl_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // сохраняем время последнего открытия экрана
        sslInteractor.saveLastCheck()
        // проверям обновление
        if (!sslInteractor.needsInstall(requireContext())) {
            // при отсутствии обновления закрываем принудительно
            requireActivity().finish()
        }

        binding.iconView.setOnClickListener {
            // пользователь нажал на иконку -> закрываем с RESULT_FIRST_USER
            finishWithResult(Activity.RESULT_FIRST_USER)
        }

        // Build.VERSION_CODES.R is API level 30, Android 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // вариант после 11Rc
            bindModernLayout()
        } else {
            bindLegacyLayout()
        }
    }

    /**
     * Called from the host activity's finish. It therefore runs on the immediate close above, on
     * the icon tap and on the close after a child screen's result.
     */
    override fun onHostFinish() {
        // обработчик на принудительное закрытие фрагмента
        sslInteractor.trackOpened()
    }

    /**
     * Uses activity? so a tap after the fragment is detached does nothing.
     */
    private fun finishWithResult(result: Int) {
        activity?.apply {
            setResult(result)
            finish()
        }
    }

    private fun bindLegacyLayout() {
        // вариант до 11 Rc
        binding.buttonBinding.buttonText.text = getString(2132085986)
        binding.buttonBinding.root.setOnClickListener {
            // пользователь нажал кнопку -> устанавливаем сертификаты
            sslInteractor.installCertificates(requireActivity())
        }
    }

    /**
     * Only this branch replaces the title and message; the legacy branch keeps the texts from the
     * layout.
     */
    private fun bindModernLayout() {
        // вариант c 11 Rc
        binding.buttonBinding.buttonText.text = getString(2132085108)
        binding.buttonBinding.root.setOnClickListener {
            // пользователь нажал кнопку -> открываем веб-страницу
            CommonWebViewActivity.start(
                requireActivity(),
                "https://cert.example/android/"
            )
        }
        // поменяйем эту надпись в коде
        binding.messageText.text = getString(2132087163)
        binding.titleText.text = getString(2132087162)
    }
}
