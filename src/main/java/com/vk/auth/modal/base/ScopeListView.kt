/*
 * Binds a scope-list row and, once the subtitle is laid out, shows the longest scope text that
 * fits. bindScope tries candidate texts in decreasing length through TextFitChecker.
 * buildScopeText both returns each candidate and stores it in currentText, and the chosen branch
 * then shows currentText, so each check must build its text right before it is measured.
 */
package com.vk.auth.modal.base

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import com.vk.auth.ui.TextFitChecker
import com.vk.core.extensions.capitalize
import com.vk.core.extensions.doOnPreDraw
import resources.R

/**
 * Row showing the scope names in its subtitle, shortening the list until it fits.
 */
internal class ScopeListView(
	parent: ViewGroup,
) : BaseCellViewHolder(parent) {

	val container: ViewGroup = parent
	private val textFitter by lazy { TextFitChecker }
	private var currentText: String = ""
	/**
	 * These are counts of scope names joined into the text, not line counts; line counts come from
	 * singleLineCount and multiLineCount.
	 */
	private val twoLineLimit = 2
	private val oneLineLimit = 1

	fun bindScope(scope: ModalItem.ScopeListItem, isUiLocked: Boolean) {
		bind(scope, isUiLocked)
		subtitleView.doOnPreDraw {
			// The "and more" suffix is added only when some names are left out of the text.
			val showArrow = scope.scopeNamesList.size > twoLineLimit
			if (textFitter.fitsInMaxLines(
					scope.buildScopeText(twoLineLimit, showArrow),
					singleLineCount,
					subtitleView.width.toFloat(),
					subtitleView.paint
				)
			) {
				subtitleView.setLines(singleLineCount)
				subtitleView.maxLines = singleLineCount
				subtitleView.text = currentText
			} else if (textFitter.fitsInMaxLines(
					scope.buildScopeText(twoLineLimit, showArrow),
					multiLineCount,
					subtitleView.width.toFloat(),
					subtitleView.paint
				)
			) {
				subtitleView.setLines(multiLineCount)
				subtitleView.maxLines = multiLineCount
				subtitleView.text = currentText
			} else if (textFitter.fitsInMaxLines(
					scope.buildScopeText(oneLineLimit, scope.scopeNamesList.size > oneLineLimit),
					singleLineCount,
					subtitleView.width.toFloat(),
					subtitleView.paint
				)
			) {
				subtitleView.setLines(singleLineCount)
				subtitleView.maxLines = singleLineCount
				subtitleView.text = currentText
			} else {
				// Called only to set currentText to the first name without the suffix, which is
				// then shown with no further fit check.
				scope.buildScopeText(oneLineLimit, false)
				subtitleView.setLines(singleLineCount)
				subtitleView.maxLines = singleLineCount
				subtitleView.text = currentText
			}
		}
	}

	private fun ModalItem.ScopeListItem.buildScopeText(scopeLimit: Int, showMore: Boolean): String {
		currentText = SpannableStringBuilder().apply {
			append(
				scopeNamesList.joinToString(
					separator = ", ",
					limit = scopeLimit,
					truncated = ""
				) { it.lowercase() }
			)
			if (showMore) {
				append(container.context.getString(R.string.vk_auth_and_more))
			}
		}.toString().capitalize()
		return currentText
	}

}
