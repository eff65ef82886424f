package app.ui.helpers

import androidx.fragment.app.Fragment

/**
 * Refresh текущего фрагмента
 *
 */
fun Fragment.reattachFragment() {
    // Tag and container id are read before detaching, so the re-add uses the same values.
    val tag = tag
    val container = id
    val manager = parentFragmentManager

    with(manager.beginTransaction()) {
        detach(this@reattachFragment)
        // Two separate commits are asynchronous; the detach transaction is queued before the add.
        commit()
    }

    with(manager.beginTransaction()) {
        add(container, this@reattachFragment, tag)
        commit()
    }
}

/**
 * Добавляет callback на нажатие back button
 *
 * Callback создаётся включённым и привязан к viewLifecycleOwner фрагмента
 *
 * @param onBackPressed функция для обработки нажатия на back button
 */
fun Fragment.addBackPressCallback(onBackPressed: () -> Unit) {
    // Bound to viewLifecycleOwner, so the callback is removed when the fragment's view is
    // destroyed; calling this before a view exists throws.
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        BackPressCallback(true) { onBackPressed() })
}
