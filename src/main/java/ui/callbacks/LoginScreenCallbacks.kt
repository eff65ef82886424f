/*
 * Callbacks a login screen invokes to show each prompt, result state or progress change, and to
 * report back, close or retry; most show methods receive the mail and NPC mode flags.
 */
package ui.callbacks

interface LoginScreenCallbacks {
  fun showXmailPrompt(isXmail: Boolean, isNpcMode: Boolean)

  fun showCodePrompt(isXmail: Boolean, isNpcMode: Boolean)

  fun showPasswordPrompt(isXmail: Boolean, isNpcMode: Boolean)

  fun showNpcPrompt(isXmail: Boolean, isNpcMode: Boolean)

  fun onBackPressed()

  fun onClose()

  fun onRetry()

  fun showErrorState(isXmail: Boolean, isNpcMode: Boolean)

  fun showSuccessState(isXmail: Boolean, isNpcMode: Boolean)

  fun showProgress()

  fun hideProgress()
}
