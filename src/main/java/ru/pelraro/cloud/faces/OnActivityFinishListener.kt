package ru.pelraro.cloud.faces

/**
 * A hosted fragment told that its activity is finishing, before the activity goes.
 */
interface OnActivityFinishListener {
    fun onActivityFinish()
}

typealias FinishAwareFragment = OnActivityFinishListener
