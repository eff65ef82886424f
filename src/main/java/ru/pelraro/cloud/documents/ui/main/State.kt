/*
 * Three states, each with a text form from describe and a parser in factories that turns such text
 * back into a state or null.
 */
package ru.pelraro.cloud.documents.ui.main

sealed class State {

	class ShownState(val time: Long) : State() {
		fun describe() = "shown $time"
	}

	class ClosedState(val time: Long) : State() {
		fun describe() = "closed $time"
	}

	object ActivatedState : State() {
		fun describe() = "activated"
	}

	companion object {
		private val shownRegex = "shown (\\d+)".toRegex()
		private val closedRegex = "closed (\\d+)".toRegex()

		/**
		 * For example, "shown 1500" gives ShownState(1500) from the first factory and null from
		 * the others. find matches anywhere in the text, and a digit run too long for Long makes
		 * toLong throw.
		 */
		val factories: List<(String) -> State?> = listOf(
				{
					shownRegex.find(it)?.groups?.get(1)?.value?.let {
						ShownState(it.toLong())
					}
				},
				{
					closedRegex.find(it)?.groups?.get(1)?.value?.let {
						ClosedState(it.toLong())
					}
				},
				{
					if (it == "activated") ActivatedState else null
				}
		)


		/**
		 * A shared ClosedState with time 0, whose describe gives "closed 0".
		 */
		val zeroClosed = ClosedState(0)
	}
}
