package animation

/**
 * Made once per fragment view by MailIdBaseFragment, which calls [prepare] right before it moves
 * its layout for the soft keyboard. It holds no view of its own, so there is nothing to set up
 * and the layout change that follows is applied as is.
 */
class LayoutAnimator {

    fun prepare() = Unit
}
