/*
 * Holds the navigation back stack as an ordered deque of screen classes plus a map from each class
 * to its current instance, so the map keeps at most one instance per class. The mutating calls are
 * synchronized on the stack object. Callers push, peek, pop or cut the stack back to a class, and
 * a cut reports the instance it stopped at and the instances it removed.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

class ScreenStack(private val newStackMode: Boolean = false) {
    class PopResult(
        private val returnedScreen: Screen<*>,
        private val poppedScreens: List<Screen<*>>
    ) {
        fun getPoppedScreens() = poppedScreens

        fun getReturnedScreen() = returnedScreen
    }

    /**
     * The top of the stack is the last element. Outside new-stack mode the same class can appear
     * here more than once, while the map keeps only the latest instance of it.
     */
    private val classStack = ArrayDeque<Class<out Screen<*>>>()

    private val screenMap: MutableMap<Class<out Screen<*>>, Screen<*>> = HashMap()

    private val isStackEmpty
        get() = classStack.isEmpty() || screenMap.isEmpty()

    @Synchronized
    fun clear() {
        classStack.clear()
        screenMap.clear()
    }

    fun containsScreen(clazz: Class<out Screen<*>>): Boolean {
        return screenMap[clazz] != null
    }

    @Synchronized
    fun findVisibleScreen(ignoreCurrentScreen: Boolean): Screen<*>? {
        classStack.lastIndex.let {
            // Starting one below the top skips the current screen. With a single entry, fromIndex
            // is -1, the loop never runs and the result is null.
            val fromIndex = if (ignoreCurrentScreen) it - 1 else it
            for (index in fromIndex downTo 0) {
                screenMap[classStack[index]]?.let { screen ->
                    if (screen.isDismissible) {
                        return screen
                    }
                }
            }
        }
        return null
    }

    fun screensByType(): Map<Class<out Screen<*>>, Screen<*>> = screenMap

    @Synchronized
    fun peekScreen(): Screen<*>? {
        if (isStackEmpty) {
            return null
        }
        val screenTag = classStack.last()
        return screenMap[screenTag]
    }

    @Synchronized
    fun popScreen(): Screen<*>? {
        return if (!isStackEmpty) {
            return screenMap.remove(classStack.removeLast())
        } else {
            null
        }
    }

    @Synchronized
    fun pushScreen(screen: Screen<*>) {
        val clazz = screen.javaClass
        // In new-stack mode every earlier occurrence of the class is removed first, so pushing B
        // onto [A, B, C] gives [A, C, B].
        if (newStackMode && classStack.contains(clazz)) {
            // удалить пред экран с тем же классом
            classStack.removeAll { it == clazz }
        }
        classStack.add(clazz)
        screenMap[clazz] = screen
    }

    @Synchronized
    fun removeScreen(clazz: Class<out Screen<*>>): Boolean {
        val exists = containsScreen(clazz)
        screenMap.remove(clazz)
        classStack.remove(clazz)
        return exists
    }

    @Synchronized
    fun putScreen(screen: Screen<*>) {
        screenMap[screen.javaClass] = screen
    }

    @Synchronized
    fun popUntil(clazz: Class<out Screen<*>>): PopResult? {
        // Pops from the top until an instance of clazz is on top. For example, cutting [A, B, C]
        // back to A removes C and then B, and returns A with [C, B].
        if (!isStackEmpty && screenMap.containsKey(clazz)) {
            var screen = screenMap[classStack.last()]
            val popedScreens = mutableListOf<Screen<*>>()
            while (screen != null && clazz != screen.javaClass) {
                screenMap.remove(classStack.removeLast())?.let {
                    popedScreens.add(it)
                }
                screen = screenMap[classStack.last()]
            }
            if (screen != null) {
                return PopResult(screen, popedScreens)
            }
        }
        return null
    }

    override fun toString(): String {
        val keys = classStack.joinToString {
            it.simpleName
        }
        val values = screenMap.entries.joinToString {
            "${it.key.simpleName} = ${it.value}"
        }
        return "keys = $keys containerMap = $values"
    }
}
