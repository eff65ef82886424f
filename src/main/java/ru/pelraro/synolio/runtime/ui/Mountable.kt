package ru.pelraro.synolio.runtime.ui

import ru.pelraro.synolio.runtime.Animation

/**
 * A place on screen where a session shows its EvsaNix layouts; the session relays script calls to
 * it.
 */
public interface Mountable {
    public fun showEvsaNix(json: String, animation: Animation)

    public fun applyDivPatch(json: String)

    public fun setEvsaNixVariable(name: String, value: String)

    public fun handleDivAction(action: String)

    public fun clearDivVariables()

    /**
     * Mounts again: the same point when [params] is null, else the given point in a new session.
     */
    public fun forceRemount(params: MountPointParams? = null)

    public fun goBack()

    public fun setResult(data: String?)

    /** The mount point to mount, with its query params. */
    public data class MountPointParams(val name: String, val params: Map<String, String>?)

    public companion object
}
