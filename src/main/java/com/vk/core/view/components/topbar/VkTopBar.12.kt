package com.vk.core.view.components.topbar

import android.view.View
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.view.interop.components.avatar.InteropAvatar
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import lego.screen.SheetStateListener
import text.TextSource
import textstyle.OverflowMode

/**
 * A compose-backed view that also receives sheet state callbacks through SheetStateListener.
 */
open class VkTopBar : ThemedAbstractComposeView, SheetStateListener {

	/**
	 * Compose state holder typed Any? and starting as null; a change to its value is observable by
	 * composition reading it.
	 */
	private val state: MutableState<Any?> = mutableStateOf(null)

	/**
	 * Общий тип для middle слота
	 */
	sealed class Middle {

		/**
		 * Базовый тип для встроенных вариантов [Middle]
		 */
		sealed class MiddleBase : Middle()

		/**
		 * Middle является кастомной вью
		 */
		data class Custom(val view: View) : Middle()

		/**
		 * Middle является пустым
		 */
		data object Empty : MiddleBase()

		/**
		 * Middle является тексто-иконочным
		 */
		data class Text(
			val title: Title,
			val subtitle: Subtitle,
			val before: Content,
			val semanticsConfiguration: SemanticsConfiguration? = null,
		) : MiddleBase() {

			/**
			 * Контент перед текстом
			 */
			sealed interface Content {

				/**
				 * Аватар для контента
				 *
				 * @property avatar Аватар
				 * @property semanticsConfiguration Слотовые настройки для семантики аватара
				 */
				data class Avatar(
					val avatar: InteropAvatar,
					val semanticsConfiguration: SemanticsConfiguration? = null,
				) : Content

				/**
				 * Иконка для контента
				 *
				 * @property icon Иконка
				 * @property tint Тон иконки
				 * @property contentDescription Текстовый контент для иконки, используемый для a11y
				 * @property semanticsConfiguration Слотовые настройки для семантики иконки
				 */
				data class IconContent(
					val icon: IconModel,
					val tint: IconTint? = null,
					val contentDescription: TextSource? = null,
					val semanticsConfiguration: SemanticsConfiguration? = null,
				) : Content {
					/**
					 * The override prints "Icon(...)" instead of the generated "IconContent(...)";
					 * the fields and their order match the data class, so only the printed name
					 * differs.
					 */
					override fun toString(): String =
						"Icon(icon=$icon, tint=$tint, contentDescription=$contentDescription, semanticsConfiguration=$semanticsConfiguration)"
				}
			}

			/**
			 * Заголовок для [Text]
			 *
			 * @property title Текст заголовка
			 * @property onClick Действие при нажатии
			 * @property along Контент, идущий после текста заголовка
			 * @property size Размер заголовка
			 * @property semanticsConfiguration Слотовые настройки для семантики заголовка
			 * @property multiline Флаг для переноса заголовка в несколько строк
			 */
			data class Title(
				val title: TextSource,
				val onClick: (() -> Unit)? = null,
				val along: Trailing? = null,
				val size: Size = Size.Medium,
				val semanticsConfiguration: SemanticsConfiguration? = null,
				val multiline: Boolean = false,
			) {
				/**
				 * Overload that takes a plain String, wraps it with TextSource.of and passes
				 * multiline by name because semanticsConfiguration sits before it in the primary
				 * constructor. It offers no semanticsConfiguration argument, so titles built this
				 * way always have null semantics.
				 */
				constructor(
					title: String,
					onClick: (() -> Unit)? = null,
					along: Trailing? = null,
					size: Size = Size.Medium,
					multiline: Boolean = false,
				) : this(TextSource.of(title), onClick, along, size, multiline = multiline)

				/**
				 * Размер заголовка
				 */
				enum class Size {
					/**
					 * Маленький
					 */
					Small,

					/**
					 * Стандартный
					 */
					Medium,
				}

				/**
				 * Следующий за [Title] контент
				 */
				sealed interface Trailing {

					/**
					 * Выпадающий элемент после заголовка
					 *
					 * @property description Описание
					 */
					data class Dropdown(
						val description: TextSource? = null,
					) : Trailing

					/**
					 * Иконки после заголовка
					 *
					 * @property icon1 Иконка
					 * @property icon2 Дополнительная иконка справа от [icon1]
					 */
					data class Icons(val icon1: TextIcon, val icon2: TextIcon? = null) : Trailing
				}
			}

			/**
			 * Подзаголовок для [Text]
			 *
			 * @property subtitle Текст сабтайтла
			 * @property maxLines Максимальное количество строк субтайтла
			 * @property overflow Способ обрезки текста сабтайтла
			 * @property icon Иконка для контента
			 * @property semanticsConfiguration Слотовые настройки для семантики сабтайтла
			 * @property onClickLabel Подпись для действия onClick, объясняющая результат нажатия
			 * @property onClick Действие при нажатии сабтайтла
			 */
			data class Subtitle(
				val subtitle: TextSource,
				val maxLines: Int = Int.MAX_VALUE,
				val overflow: OverflowMode = OverflowMode.Clip,
				val icon: TextIcon? = null,
				val semanticsConfiguration: SemanticsConfiguration? = null,
				val onClickLabel: TextSource? = null,
				val onClick: (() -> Unit)? = null,
			)

			/**
			 * Иконка для текста
			 *
			 * @property icon Иконка
			 */
			data class TextIcon(
				val icon: IconModel,
			) {
				/**
				 * Prints the name "Icon" instead of the generated "TextIcon", so log output for
				 * both icon classes starts the same way.
				 */
				override fun toString(): String = "Icon(icon=$icon)"
			}
		}
	}

	/**
	 * Выравнивание для [Middle]
	 */
	enum class MiddleAlignment {
		/**
		 * Middle slot is laid out from the start edge.
		 */
		Start,
		/**
		 * Middle slot is centred on the whole bar rather than on the space left between side
		 * slots, as the name suggests.
		 */
		AbsoluteCenter,
	}

	/**
	 * Конфигурация начального режима для [VkTopBar]
	 */
	sealed interface InitialMode {

		/**
		 * Стандартный режим
		 */
		data object Regular : InitialMode
	}

	/**
	 * [Interaction] с текстом
	 *
	 * @property text Текст
	 */
	class TextInteraction(val text: String) : Interaction

	/**
	 * Тема для [VkTopBar]
	 */
	enum class Theme {
		/**
		 * Appearance is chosen from context rather than fixed.
		 */
		Auto,
		Light,
		Dark,
	}
}
