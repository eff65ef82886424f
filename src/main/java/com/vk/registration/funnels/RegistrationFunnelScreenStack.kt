/*
 * Keeps the stack of registration funnel screens the user has passed through, so statistics can
 * name the current and previous screen. pushScreen either adds a screen or, when an unskippable
 * entry for it already exists, pops back to that entry. resetToOrReplaceLast pops back to the last
 * entry for a screen, or swaps the top entry when the screen is absent. Entries flagged
 * skipWhenReturningBack are passed over when finding the previous screen. The whole deque is saved
 * and restored through Serializer, with each entry written as its screen ordinal and flag.
 */
package com.vk.registration.funnels

import com.vk.core.serialize.Serializer
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import app.util.AuthLogger

class RegistrationFunnelScreenStack private constructor(
    private val screens: ArrayDeque<RegistrationFunnelScreen>,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Starts empty. The private constructor is only reached from here and from CREATOR when
     * restoring saved entries.
     */
    constructor() : this(ArrayDeque())

    /**
     * Сейчас пользователь видит этот экран
     */
    fun getCurrentScreen(): EventScreen? = screens.lastOrNull()?.screen

    /**
     * Этот экран видел пользователь непосредственно перед экраном [getCurrentScreen]
     */
    fun getPreviousScreen(): EventScreen? {
        // With fewer than two entries there is nothing below the current screen.
        if (screens.size < 2) return null

        // Scans downward from just below the top. For example, [A, B(skip), C] returns A.
        for (i in screens.size - 2 downTo 0) {
            val prev = screens.getOrNull(i) ?: continue
            if (!prev.skipWhenReturningBack) {
                return prev.screen
            }
        }

        return null
    }

    /**
     * Метод используется для отметки экранов, которые надо пропускать при нажатии кнопки назад.
     */
    fun markScreenSkippable(screen: EventScreen?) {
        if (screen == null) {
            AuthLogger.warning("[${javaClass.simpleName}] markScreenSkippable: trying to update a null screen $screens")
            return
        }
        val index = screens.indexOfLast { it.screen == screen } //важна последняя позиция
        if (index > 0) { // не помечаем первый экран
            screens[index] = screens[index].copy(skipWhenReturningBack = true)
        } else {
            // This branch is reached both when the screen is absent (index -1) and when its last
            // entry is at the bottom (index 0).
            AuthLogger.error("[${javaClass.simpleName}] markScreenSkippable: trying to update unknown screen $screen in stack $screens")
        }
    }

    fun clear() {
        screens.clear()
    }
    /**
     * Убирает со стека экраны над последним вхождением [screen].
     * Если [screen] на стеке нет, заменяет им последний экран.
     */
    fun resetToOrReplaceLast(screen: EventScreen) {
        val screenIndex = screens.indexOfLast { it.screen == screen }
        if (screenIndex != -1) {
            // Logs when two or more screens sit above the target, for example index 1 in a stack
            // of size 4, but still pops them all.
            if (screens.size - screenIndex > 2) {
                AuthLogger.error("[${javaClass.simpleName}] resetToOrReplaceLast: too many intermediate screens " +
                        "screen = $screen stack = $screens")
            }
            // The range only counts iterations. Removing from the end size-1-index times leaves
            // the target on top.
            for (index in screenIndex + 1..<screens.size) {
                screens.removeLast()
            }
        } else {
            AuthLogger.error("[${javaClass.simpleName}] resetToOrReplaceLast: there isn't screen $screen in stack $screens")
            // On an empty stack nothing is removed, and the screen is simply pushed.
            screens.removeLastOrNull()
            pushScreen(screen)
        }
    }

    fun pushScreen(screen: EventScreen?, skipWhenReturningBack: Boolean = false) {
        // Ignoring a repeat of the top screen keeps the same screen from being stacked twice in a
        // row.
        if (screen == null || getCurrentScreen() == screen) return

        // ищем последнее вхождение среди НЕ пропускаемых экранов
        val screenIndex = screens.indexOfLast { it.screen == screen && !it.skipWhenReturningBack }
        // A skippable entry for the same screen does not count as a match. For example, pushing B
        // onto [A, B(skip), C] gives [A, B(skip), C, B].
        if (screenIndex == -1) {
            screens.add(RegistrationFunnelScreen(screen, skipWhenReturningBack))
        } else { // возврат к уже открытому экрану: убираем всё, что над ним
            for (index in screenIndex + 1..<screens.size) {
                screens.removeLast()
            }
        }
    }

    data class RegistrationFunnelScreen(
        val screen: EventScreen,
        val skipWhenReturningBack: Boolean = false,
    ) : Serializer.StreamParcelableAdapter() {

        override fun serializeTo(serializer: Serializer) {
            // Stores the ordinal, so saved data depends on EventScreen's declaration order.
            // CREATOR must read the fields in this same order.
            serializer.writeInt(screen.ordinal)
            serializer.writeBoolean(skipWhenReturningBack)
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<RegistrationFunnelScreen> {
                override fun createFromSerializer(serializer: Serializer): RegistrationFunnelScreen {
                    // An ordinal outside EventScreen's range throws here, because the array index
                    // is out of bounds.
                    val screen = EventScreen.values()[serializer.readInt()]
                    val skipWhenReturningBack = serializer.readBoolean()
                    return RegistrationFunnelScreen(screen, skipWhenReturningBack)
                }

                override fun newArray(size: Int) = arrayOfNulls<RegistrationFunnelScreen>(size)
            }
        }
    }

    override fun serializeTo(serializer: Serializer) {
        serializer.writeStreamParcelableList(screens)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<RegistrationFunnelScreenStack> {
            override fun createFromSerializer(serializer: Serializer): RegistrationFunnelScreenStack {
                val screens = serializer.readStreamParcelableList(RegistrationFunnelScreen::class.java)
                // The list is assumed non-null. A null read throws NullPointerException.
                return RegistrationFunnelScreenStack(ArrayDeque(screens!!))
            }

            override fun newArray(size: Int) = arrayOfNulls<RegistrationFunnelScreenStack>(size)
        }
    }

}
