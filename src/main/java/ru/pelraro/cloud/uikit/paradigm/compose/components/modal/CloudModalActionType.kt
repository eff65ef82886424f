/*
 * Kinds of action a modal can offer: secondary or negative.
 */
package ru.pelraro.cloud.uikit.paradigm.compose.components.modal

enum class CloudModalActionType {
	SECONDARY,
	NEGATIVE
}
