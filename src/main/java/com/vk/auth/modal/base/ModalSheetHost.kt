package com.vk.auth.modal.base

import androidx.fragment.app.FragmentActivity

/**
 * Contract the modal screen uses to talk to whatever presents it.
 */
internal interface ModalSheetHost {

	/**
	 * Close the modal.
	 */
	fun dismiss()

	/**
	 * Present the modal screen in [activity] under [tag].
	 */
	fun show(activity: FragmentActivity, tag: String)
}
