/*
 * Puts Android's OverScroller behind an abstract class, so fling code depends only on these
 * methods. The companion create always returns the OverScroller-backed implementation. A caller
 * starts a fling, then calls computeScrollOffset repeatedly and reads getCurrX and getCurrY for
 * the new position while it returns true. forceFinished stops the motion early.
 */
package app.reader.zoom

import android.content.Context
import android.widget.OverScroller

abstract class Scroller {
    abstract fun computeScrollOffset(): Boolean

    abstract fun fling(startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int, overX: Int, overY: Int)

    abstract fun forceFinished(finished: Boolean)

    abstract fun getCurrX(): Int

    abstract fun getCurrY(): Int

    abstract fun isFinished(): Boolean

    companion object FACTORY {
        fun create(context: Context): Scroller {
            return OverScrollerScroller(context)
        }
    }

    private class OverScrollerScroller(context: Context) : Scroller() {
        /**
         * Each instance owns its own OverScroller, so position and finished state are not shared
         * between instances.
         */
        private val scroller: OverScroller = OverScroller(context)

        override fun computeScrollOffset(): Boolean {
            return this.scroller.computeScrollOffset()
        }

        override fun fling(startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int, overX: Int, overY: Int) {
            this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
        }

        override fun forceFinished(finished: Boolean) {
            this.scroller.forceFinished(finished)
        }

        override fun getCurrX(): Int {
            return this.scroller.getCurrX()
        }

        override fun getCurrY(): Int {
            return this.scroller.getCurrY()
        }

        override fun isFinished(): Boolean {
            return this.scroller.isFinished()
        }
    }
}
