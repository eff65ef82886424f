/*
 * Shows a PIN entry screen for a password-protected public link and checks the entered PIN through
 * DeepLinkPinFragmentViewModel. The link Uri, the path and an optional name, shown as the hint,
 * arrive as arguments set in newInstance. Typing hides the wrong-PIN label and passes the text to
 * the view model, whose LiveData drive the button's enabled state and the hint's visibility.
 * Pressing the button sends the path without its "public/" prefix together with the PIN. A
 * response without a hidden marker goes to the hosting activity as a PinListener; any other
 * response shows the wrong-PIN label.
 */
package ru.pelraro.cloud.ui.deeplink

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DeepLinkPinFragmentBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

class DeepLinkPinFragment : DeepLinkPinFragmentBase() {
    /**
     * The hosting activity must implement this, because onPasswordResponse casts the activity to
     * it when a correct PIN arrives.
     */
    interface PinListener {
        fun onPinVerified(publicUri: Uri, path: String, correctPin: String)
    }
    companion object {
        private const val EXTRA_URI = "EXTRA_URI"
        private const val EXTRA_PATH = "EXTRA_PATH"
        private const val EXTRA_PUBLIC_NAME = "EXTRA_PUBLIC_NAME"

        @JvmStatic
        fun newInstance(publicUri: Uri, path: String?, folderName: String?) = DeepLinkPinFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_URI, publicUri)
                putString(EXTRA_PATH, path)
                putString(EXTRA_PUBLIC_NAME, folderName)
            }
        }
    }
    private val viewModel: DeepLinkPinFragmentViewModel by viewModels()
    /**
     * CreateMethod.BIND binds to the view returned by onCreateView rather than inflating one, so
     * onCreateView must inflate deep_link_pin_fragment.
     */
    private val binding: DeepLinkPinFragmentBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.deep_link_pin_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(EXTRA_PUBLIC_NAME)?.let { name ->
            binding.hintText.setText(name)
        }
        val path = arguments?.getString(EXTRA_PATH)
        val uri = arguments?.getParcelable<Uri>(EXTRA_URI)
        viewModel.isButtonEnabled.observe(viewLifecycleOwner) { binding.button.isEnabled = it }
        viewModel.isHintVisible.observe(viewLifecycleOwner) { binding.deepLinkPasswordHint.setVisible(it) }
        binding.pinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears an earlier wrong-PIN message before the new text reaches the
                // view model.
                binding.wrongPin.isGone = true
                viewModel.setPinText(s.toString())
            }
        })
        binding.button.setOnClickListener {
            report(ReportDsl.namedWithDefaults("event_public_password_input_guest_click"))
            val pin = binding.pinInput.text.toString()
            if (path != null) {
                viewModel.getPinInfo(
                    stripPublicPrefix(path),
                    pin,
                    onFailure = { },
                    onSuccess = { onPasswordResponse(uri, path, pin, it)}
                )
            }
        }
    }
    private fun onPasswordResponse(uri: Uri?, path: String, pin: String, response: PublicLinkGetPasswordInfoResponse) {
        if (isPasswordCorrect(response)) {
            // With a null uri, a correct PIN is neither reported as a success nor passed to the
            // activity.
            if (uri != null) {
                report(ReportDsl.namedWithDefaults("event_public_password_input_guest_success"))
                if (activity != null) {
                    (activity as PinListener).onPinVerified(uri, path, pin)
                }
            }
        } else {
            report(ReportDsl.namedWithDefaults("event_public_password_input_guest_error"))
            showWrongPin(response)
        }
    }
    // The pin is accepted when the response carries no hidden marker
    private fun isPasswordCorrect(response: PublicLinkGetPasswordInfoResponse) = response.hidden == null
    private fun stripPublicPrefix(s: String): String {
        // For example "public/abc/file" becomes "abc/file", while a path without the prefix is
        // passed unchanged.
        return s.removePrefix("public/")
    }
    private fun showWrongPin(response: PublicLinkGetPasswordInfoResponse) {
        // This runs only from the else branch of onPasswordResponse, where hidden is non-null, so
        // there it always shows the label.
        binding.wrongPin.setVisible(response.hidden != null)
    }
}
