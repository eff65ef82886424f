/*
 * Rows of the modal info list: every item has a title, an icon and an optional click action, and
 * subclasses add a description, a nullable domain or scope names; ScopeListItem requires its click
 * action.
 */
package com.vk.auth.modal.base

sealed class ModalItem(
	val title: String,
	val iconId: Int,
	val onClick: (() -> Unit)? = null
) {

	class DescriptionItem(
		title: String,
		val description: String,
		iconId: Int,
		onClick: (() -> Unit)? = null
	) : ModalItem(title = title, iconId = iconId, onClick = onClick)

	class DomainItem(
		title: String,
		val description: String,
		val domain: String?,
		iconId: Int,
		onClick: (() -> Unit)? = null
	) : ModalItem(title = title, iconId = iconId, onClick = onClick)

	class ScopeListItem(
		title: String,
		val scopeNamesList: List<String>,
		iconId: Int,
		onClick: () -> Unit
	) : ModalItem(title = title, iconId = iconId, onClick = onClick)

}
