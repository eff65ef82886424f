// Stand-in for the puzzle/collage library (com.xiaopo.flying.puzzle): one piece of a collage, a picture placed in an
// area of the layout. The class keeps the name under which the app's code refers to it.
package com.xiaopo.flying.puzzle

import android.graphics.Bitmap
import android.graphics.RectF

class d_2(val bitmap: Bitmap, val area: RectF)
