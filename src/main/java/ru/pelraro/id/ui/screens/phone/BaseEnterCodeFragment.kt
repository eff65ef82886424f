/*
 * Base screen for typing a phone verification code, where subclasses supply the views, phone, view
 * model and two LiveData streams. Once the view exists, typed text goes to viewModel.enterCode and
 * a submit click runs onBeforeSend and then viewModel.send. Each state update reports any error
 * and records the step in the arguments. It then sends errors through processPhoneErrors with
 * handleError as the callback, and refreshes progress, enabled flags and code length. Each step
 * update hides the keyboard and hands off to onStepChanged.
 */
package ru.pelraro.id.ui.screens.phone

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import app.fragment.layout.SdkLauncher
import logs.Logger2
import app.res.ids2.ResourceIdConstants
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.presentation.phone.BaseEnterCodeVM
import ru.pelraro.id.presentation.phone.common.processPhoneErrors
import ru.pelraro.id.ui.widgets.MailIdButton
import ru.pelraro.id.ui.widgets.MailIdPinCode
import app.auth.ui.BaseFragment

internal abstract class BaseEnterCodeFragment(layout: Int) : BaseFragment(layout) {

  abstract val logoView: ImageView
  abstract val submitButton: MailIdButton
  abstract val codeInput: MailIdPinCode
  abstract val phone: String
  abstract val stepLiveData: LiveData<PhoneAuthInteractor.Step>
  abstract val stateLiveData: LiveData<BaseEnterCodeVM.State>
  abstract fun getCodeLength(step: PhoneAuthInteractor.Step): Int
  abstract val viewModel: BaseEnterCodeVM
  abstract val errorTextRes: Int
  abstract val errorView: TextView

  abstract fun onStepChanged(step: PhoneAuthInteractor.Step)
  /**
   * The input is locked while a request is waiting, and the button follows buttonActive; overrides
   * should call super to keep these rules.
   */
  protected open fun onStateChanged(state: BaseEnterCodeVM.State) {
    codeInput.isEnabled = !state.wait
    submitButton.isEnabled = state.buttonActive
  }

  protected open fun onBeforeSend() {}
  protected open fun onWrongCode() {}
  /**
   * The default reports the error against this phone with the PH auth type, so an override that
   * skips super drops that report.
   */
  protected open fun showError(t: Throwable) {
    AnalyticsTracker.reportError(phone, MailIdAuthType.PH, t)
  }

  /**
   * Replaces the whole arguments bundle, so anything set there earlier is lost and only "step"
   * remains.
   */
  protected fun setStepArgument(step: PhoneAuthInteractor.Step) {
    arguments = bundleOf("step" to step)
  }

  open fun shouldShowErrorOnWrongCode() = true

  /**
   * Returns true when the error is handled here: null hides the error view, WrongCodeException
   * shows errorTextRes and calls onWrongCode, and any other throwable returns false for
   * processPhoneErrors to deal with.
   */
  protected fun handleError(t: Throwable?, step: PhoneAuthInteractor.Step): Boolean {
    Logger2.logEvent("verification_error",t?.javaClass?.simpleName ?: "empty")
    return when {
      t == null -> {
        errorView.isVisible = false
        true
      }
      t is WrongCodeException -> {
        errorView.isVisible = shouldShowErrorOnWrongCode()
        // The text is set even when shouldShowErrorOnWrongCode keeps the view hidden.
        errorView.setText(errorTextRes)
        onWrongCode()
        true
      }
      else -> false
    }
  }

  private fun observeStep(step: PhoneAuthInteractor.Step) {
    SdkLauncher.hideKeyboard(codeInput)
    onStepChanged(step)
  }

  private fun observeState(state: BaseEnterCodeVM.State) {
    state.toString()

    if (state.error != null) {
      showError(state.error)
    }
    // Android retains fragment arguments across recreation, so the latest step is kept with the
    // fragment.
    setStepArgument(state.step)
    this.processPhoneErrors(phone, state.error, viewModel) { t -> handleError(t, state.step) }

    submitButton.setProgressed(state.wait)

    // Runs after setProgressed, so overrides see the button's progress already updated.
    onStateChanged(state)
    // The field is resized per step, so a step change can change how many digits are expected.
    codeInput.length = getCodeLength(state.step)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The keyboard opens only on first creation, not after a restore.
    if (savedInstanceState == null) {
      SdkLauncher.showKeyboard(codeInput.editText)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing with viewLifecycleOwner drops both observers when the view is destroyed, so no
    // callback touches stale views.
    stepLiveData.observe(viewLifecycleOwner, ::observeStep)
    stateLiveData.observe(viewLifecycleOwner, ::observeState)
    codeInput.addListener { enteredText ->
      viewModel.enterCode(enteredText)
    }
    logoView.setImageResource(MailId.config.logoRes)
    submitButton.setOnClickListener {
      onBeforeSend()
      viewModel.send()
    }
  }

  override fun getTargetViewId(): Int? = ResourceIdConstants.enterCodeTargetView
}
