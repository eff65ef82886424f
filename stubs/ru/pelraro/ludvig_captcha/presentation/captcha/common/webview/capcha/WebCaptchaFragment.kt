// Stand-in for the Ludwig captcha library's web captcha screen (WebCaptchaFragment, its result bundle and Result): the
// captcha service can't be had, so the screen answers its caller at once with an error (no captcha service) and closes.
package ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

enum class Result { SUCCESS, ERROR, CANCEL }

class WebCaptchaFragment : Fragment() {

    override fun onStart() {
        super.onStart()
        parentFragmentManager.setFragmentResult(resultKey, bundleOf(KEY_RESULT to Result.ERROR, KEY_ERROR to "no captcha service"))
        findNavController().popBackStack()
    }

    companion object {
        const val resultKey = "web_captcha_result"
        private const val KEY_RESULT = "result"
        private const val KEY_ERROR = "error"
        private const val KEY_TOKEN = "ludwig_token"

        fun createArgs(ludwigToken: String, captchaOnLogin: Boolean): Bundle =
            bundleOf(KEY_TOKEN to ludwigToken, "captcha_on_login" to captchaOnLogin)

        fun getResult(bundle: Bundle): Result? = bundle.getSerializable(KEY_RESULT) as? Result

        fun getError(bundle: Bundle): String? = bundle.getString(KEY_ERROR)

        fun getLudwigToken(bundle: Bundle): String? = bundle.getString(KEY_TOKEN)
    }
}
