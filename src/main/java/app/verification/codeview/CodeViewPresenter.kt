/*
 * Maps each CodeState onto calls to CodeInputController. The type of codeState.d() chooses
 * progress and info visibility, the keyboard and whether input is enabled. When the rendered state
 * differs from the previous one, the entered code is cleared and refocused, except for a few
 * states. The code length is applied on every render.
 */
package app.verification.codeview

import auth.codeinput.CodeInputController
import com.vk.auth.verification.base.states.CodeState

class CodeViewPresenter(private val codeViewDelegate: CodeInputController) {
    private var lastCodeState: CodeState? = null

    fun render(codeState: CodeState, codeLength: Int) {
        // The branch is chosen from codeState.d(), while the clearing check below looks at
        // codeState itself.
        when (codeState.d()) {
            is CodeState.LibverifyMobileId, is CodeState.CallResetPreview, is CodeState.CallInWait,
            is CodeState.MaxMessengerWait,
            is CodeState.MessengerRegistration -> {
                codeViewDelegate.updateVisibility(progressVisible = false, infoVisible = false)
                codeViewDelegate.showKeyboard()
            }
            is CodeState.MessengerLoading -> {
                codeViewDelegate.updateVisibility(progressVisible = false, infoVisible = true)
                codeViewDelegate.showKeyboard()
                codeViewDelegate.setInputEnabled(false)
            }
            is CodeState.LibverifyMessengersPushWait -> {
                codeViewDelegate.setInputEnabled(true)
                codeViewDelegate.updateVisibility(progressVisible = false, infoVisible = true)
            }
            else -> {
                codeViewDelegate.setInputEnabled(true)
                codeViewDelegate.updateVisibility(progressVisible = false, infoVisible = true)
            }
        }

        // The first render never clears the code, because lastCodeState is still null. Rendering
        // an equal state again leaves the typed code as it is.
        if (lastCodeState != null && lastCodeState != codeState) {
            when (codeState) {
                is CodeState.NotReceive, is CodeState.CallInWait, is CodeState.CallResetPreview,
                is CodeState.MessengerLoading, is CodeState.MessengerRegistration -> {
                    // Do nothing
                }
                else -> {
                    codeViewDelegate.clearCode()
                    codeViewDelegate.focusEditText()
                }
            }
        }
        lastCodeState = codeState
        codeViewDelegate.setCodeLength(codeLength)
    }
}
