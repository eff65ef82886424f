/*
 * Runs a bottom-sheet dialog where the user enters a phone confirmation code. The code is checked
 * through a code view model, and results go back through a TransitionVM shared across the
 * navigation graph. The code view model's state drives the UI through applyState, which also sends
 * a full-length code by itself once. Router steps either replace the stored step or end the dialog
 * with a DialogResult posted under REQUEST_CODE, after which the back stack is popped. The current
 * CheckPhoneCode step is read from the fragment arguments, so they must hold "step" before either
 * view model is first used.
 */
package ru.pelraro.id.ui.dialogs

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import ru.pelraro.cloud.utils.KeyboardUtils
import ru.pelraro.id.R
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.presentation.phone.BaseEnterCodeVM
import ru.pelraro.id.presentation.phone.EnterPhoneCodeVM
import ru.pelraro.id.ui.screens.phone.TransitionVM
import ru.pelraro.id.ui.widgets.MailIdButton
import views.ViewUtils2

internal abstract class BaseCodeDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Tag carried by each result that finishWithResult posts, so listeners on TransitionVM can
         * tell this dialog's results apart.
         */
        val REQUEST_CODE = 100
    }

    /**
     * Built on first access, and building it reads step from the arguments.
     */
    protected val phoneCodeVm: EnterPhoneCodeVM by lazy { createPhoneCodeVm() }
    protected val transitionVm: TransitionVM by lazy { createTransitionVm() }
    private var restoredState: BaseEnterCodeVM.State? = null
    /**
     * Number of automatic submissions made so far; auto-submit is allowed only while this is zero.
     */
    private var autoCommitCount = 0

    protected abstract fun isRetryAllowed(): Boolean
    protected abstract fun getErrorView(): TextView
    protected abstract fun getSubmitButton(): MailIdButton
    protected abstract fun getActionView(): View
    protected abstract fun getSecondaryView(): View
    protected abstract fun getCodeLength(): Int
    abstract fun setCodeText(text: String)

    protected fun enterCode(code: String) {
        phoneCodeVm.enterCode(code)
    }

    protected fun closeWithStep(v: View) {
        transitionVm.getResults().postValue(TransitionVM.Result(javaClass, 32010, bundleOf("step" to step)))
        KeyboardUtils.hideKeyboard(v)
    }

    private fun finishWithStep(step: PhoneAuthInteractor.Step) {
        finishWithResult(DialogResult(step, null, this.step))
    }

    protected fun sendCurrentCode() {
        // Throws if the view model has not published a state yet.
        val state = phoneCodeVm.liveState.value!!
        phoneCodeVm.send(state.code)
    }

    protected fun submitAutoCode(code: String) {
        // Counting before sending means the state that comes back sees isAutoCommitAvailable as
        // false and does not submit again.
        ++autoCommitCount
        sendCurrentCode()
    }

    fun saveStep(step: PhoneAuthInteractor.Step.CheckPhoneCode) {
        // With null arguments the step is dropped without error.
        arguments?.putSerializable("step", step)
    }

    protected fun isAutoCommitAvailable(): Boolean = autoCommitCount == 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // -1 marks an absent entry, so a count found in the arguments (as written by
        // SaveState.toBundle) wins over "auto_counter". For example, arguments holding 1 give 1;
        // with no arguments entry and a saved 0, the result is 0.
        val restoredAutoCounter = arguments?.getInt("autoCommitCount", -1) ?: -1
        // Kept until onViewCreated, where a state found in the arguments takes priority over this
        // one.
        this.restoredState = savedInstanceState?.getSerializable("state") as? BaseEnterCodeVM.State
        val view = super.onCreateView(inflater, container, savedInstanceState)
        autoCommitCount = if (restoredAutoCounter > -1) {
            restoredAutoCounter
        } else {
            savedInstanceState?.getInt("auto_counter") ?: 0
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        phoneCodeVm.clearState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("auto_counter", autoCommitCount)
        // Adds "state", "step" and "autoCommitCount" to the same bundle beside "auto_counter",
        // which is how onCreateView finds "state" again.
        createSaveState().run {
            outState.putAll(this.toBundle())
        }
    }

    fun createSaveState(): SaveState {
        val state = phoneCodeVm.liveState.value!!
        val step = this.step
        val autoSubmitCount = autoCommitCount
        return SaveState(state, step, autoSubmitCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils2.applyStatusBarInsets(view)
        ViewUtils2.setLightStatusBar(view)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Prefers a state passed in the arguments; otherwise uses the one restored from
        // savedInstanceState.
        val state = arguments?.getSerializable("state") as? BaseEnterCodeVM.State ?: this.restoredState
        val code: String
        if (state != null) {
            state.toString()
            // Restored before the observers are attached, so the first state delivered already
            // holds the restored code and error.
            phoneCodeVm.restoreState(state)
            code = state.code
            setCodeText(code)
        }
        // The router observer receives every step: handleStep posts a result for any other step,
        // and stores a CheckPhoneCode step in the arguments so the step getter returns the
        // latest one.
        phoneCodeVm.liveState.observe(viewLifecycleOwner, Observer(this::applyState))
        phoneCodeVm.router.observe(viewLifecycleOwner, Observer(this::handleStep))
    }

    private fun handleStep(step: PhoneAuthInteractor.Step) {
        if (step is PhoneAuthInteractor.Step.CheckPhoneCode) {
            saveStep(step)
        } else {
            // The new step fills both resultStep and lastStep.
            finishWithResult(DialogResult(step, null, step))
        }
    }

    private fun applyState(state: BaseEnterCodeVM.State) {
        state.toString()
        val error = state.error
        if (error != null) {
            // Errors that went through a saved bundle arrive wrapped in StoredException, so the
            // inner cause is unwrapped before the type test.
            val exception = if (error is StoredException) error.exception else error
            if (exception !is WrongCodeException) {
                // Any error other than a wrong code ends the dialog, carrying the error and the
                // current step.
                finishWithResult(DialogResult(null, exception, step))
                return
            }
            // A wrong code only shows the error once the code is complete; otherwise the state is ignored
            val isAutoCommit = state.code.length == getCodeLength()
            // A wrong-code error from saved state is shown even when retry is not allowed. With a
            // code length of 6 and code "123456", a fresh WrongCodeException changes nothing
            // unless isRetryAllowed() is true.
            if (isAutoCommit && (isRetryAllowed() || error is StoredException)) {
                getActionView().isEnabled = true
                getErrorView().visibility = View.VISIBLE
                getSubmitButton().isEnabled = false
                getSubmitButton().setProgressed(false)
                getSecondaryView().isEnabled = true
            }
        } else if (state.wait) {
            getSecondaryView().isEnabled = false
            getActionView().isEnabled = false
            getErrorView().visibility = View.GONE
            getSubmitButton().setProgressed(true)
        } else {
            getSecondaryView().isEnabled = true
            getActionView().isEnabled = true
            getErrorView().visibility = View.GONE
            getSubmitButton().setProgressed(false)
            getSubmitButton().isEnabled = state.code.length == getCodeLength()
            val code = state.code
            // With a code length of 6, the sixth digit triggers a send while the counter is 0. The
            // counter then becomes 1, so any later full code waits for the submit button.
            if (code.length == getCodeLength() && isAutoCommitAvailable()) {
                submitAutoCode(state.code)
            }
        }
    }

    private fun finishWithResult(result: DialogResult) {
        transitionVm.getResults().postValue(TransitionVM.Result(javaClass, REQUEST_CODE, bundleOf("result" to result)))
        // The result survives the pop because it sits in the graph-scoped TransitionVM, not in
        // this fragment.
        findNavController().popBackStack()
    }

    private fun createPhoneCodeVm(): EnterPhoneCodeVM {
        // Needs the fragment to be attached, since context is asserted non-null.
        val interactor = PhoneAuthInteractor.create(context!!.applicationContext as Application, step)
        return EnterPhoneCodeVM(interactor = interactor, step = step)
    }

    private fun createTransitionVm(): TransitionVM {
        val fragId = R.id.navGraph

        // Shared with the other screens of the navigation graph
        val vm by navGraphViewModels<TransitionVM>(fragId)
        return vm
    }


    /**
     * Wrapper that toBundle puts around every saved error; applyState uses it to tell a restored
     * error from a fresh one.
     */
    class StoredException(val exception: Throwable) : Exception()

    /**
     * resultStep is null when the dialog ends on an error, and error is null when it ends on a
     * step.
     */
    data class DialogResult(val resultStep: PhoneAuthInteractor.Step?, val error: Throwable?, val lastStep: PhoneAuthInteractor.Step) : Serializable

    val step: PhoneAuthInteractor.Step.CheckPhoneCode
        get() {
            // Throws if the arguments are missing or hold no CheckPhoneCode under "step".
            return arguments!!.getSerializable("step") as PhoneAuthInteractor.Step.CheckPhoneCode
        }

    data class SaveState(private val state: BaseEnterCodeVM.State, private val step: PhoneAuthInteractor.Step.CheckPhoneCode, private val autoCommitCount: Int) {

        fun toBundle(): Bundle = bundleOf(
                "state" to state.copy(error = when (val error = state.error) {
                    null -> {
                        null
                    }
                    is StoredException -> {
                        StoredException(error.exception)
                    }
                    else -> {
                        StoredException(error)
                    }
                }),
                "autoCommitCount" to autoCommitCount,
                "step" to step
        )
    }
}
