package ru.pelraro.util.log

import java.util.concurrent.ThreadFactory

/**
 * Поведение thread factory аналогично [Executors.defaultThreadFactory],
 * за исключением того, что конструируемые потоки имеют фиксированный приоритет
 * вне зависимости от потока, создавшего данный.
 */
class FixedPriorityThreadFactory(mPriority: Int, name: String) : ThreadFactory {
    internal val mPriority: Int
    private val name: String

    init {
        this.mPriority = mPriority
        this.name = name
    }

    override fun newThread(runnable: Runnable): Thread {
        // The priority is set per thread in the initializer, so it does not inherit the creating
        // thread's priority. Every thread gets the same name.
        return object : Thread(runnable, name) {
            init {
                priority = mPriority
            }
        }
    }
}
