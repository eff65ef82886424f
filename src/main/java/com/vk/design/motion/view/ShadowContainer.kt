package com.vk.design.motion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Контейнер из [PhotonView] и [ShadowPaddingLayout], в который добавляется содержимое.
 * Оба вида раскладываются вокруг содержимого, каждый со своим отступом.
 */
internal class ShadowContainer(context: Context) : ViewGroup(context) {

    private val photon = PhotonView(context)
    private val shadowLayout = ShadowPaddingLayout(context)

    init {
        // Отключаем обрезку, чтобы фотон и внутренний контейнер могли выходить за границы.
        clipChildren = false
        clipToPadding = false

        // super.addView is used so photon goes first and is drawn below shadowLayout; the layer
        // order relies on this.
        super.addView(photon)
        super.addView(shadowLayout)
    }

    /** Вид фотона. */
    val photonView: PhotonView
        get() = photon

    /** Внутренний контейнер с отступом вокруг содержимого. */
    val shadowContainer: ShadowPaddingLayout
        get() = shadowLayout

    /** Содержимое или `null`, если еще ничего не было добавлено. */
    fun getContent(): View? = shadowLayout.getChildAt(0)

    /** Добавляет [child] во внутренний контейнер с [params]. */
    fun addContent(child: View, params: LayoutParams) {
        shadowLayout.addView(child, params)
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams =
        LayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p != null

    /** Раскладывает внутренний контейнер и фотон вокруг содержимого, каждый со своим отступом. */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Without content, neither child is laid out, even though onMeasure has already measured
        // them.
        val pageView = getContent() ?: return
        val shadowRadiusPx = shadowLayout.radiusPx
        // Negative offsets place shadowLayout radiusPx outside this view on every side; the
        // content then sits at the origin inside it, so it lines up with this container.
        shadowLayout.layout(
            -shadowRadiusPx,
            -shadowRadiusPx,
            pageView.measuredWidth + shadowRadiusPx,
            pageView.measuredHeight + shadowRadiusPx
        )
        val photonRadiusPx = photon.visualPaddingPx
        // The photon extends past the content by its own visual padding, so its blurred edges can
        // fall outside the bounds, which is why clipping is disabled.
        photon.layout(
            -photonRadiusPx,
            -photonRadiusPx,
            pageView.measuredWidth + photonRadiusPx,
            pageView.measuredHeight + photonRadiusPx
        )
    }

    /** Измеряет содержимое, подгоняет под него внутренний контейнер и фотон; свой размер равен размеру содержимого. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pageView = getContent()
        if (pageView == null) {
            setMeasuredDimension(
                resolveSize(0, widthMeasureSpec),
                resolveSize(0, heightMeasureSpec)
            )
            return
        }

        // The content is measured first because both decoration sizes are derived from its
        // measured size.
        measureChild(pageView, widthMeasureSpec, heightMeasureSpec)

        val shadowRadiusPx = shadowLayout.radiusPx
        // EXACTLY forces shadowLayout to the content size plus both insets; for example 100px
        // content with radius 5 gives 110px.
        shadowLayout.measure(
            MeasureSpec.makeMeasureSpec(pageView.measuredWidth + shadowRadiusPx * 2, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(pageView.measuredHeight + shadowRadiusPx * 2, MeasureSpec.EXACTLY)
        )

        val photonRadiusPx = photon.visualPaddingPx
        photon.measure(
            MeasureSpec.makeMeasureSpec(pageView.measuredWidth + photonRadiusPx * 2, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(pageView.measuredHeight + photonRadiusPx * 2, MeasureSpec.EXACTLY)
        )

        // Decorations do not enlarge the container; its size is the content's, and they spill
        // outside.
        setMeasuredDimension(
            resolveSize(pageView.measuredWidth, widthMeasureSpec),
            resolveSize(pageView.measuredHeight, heightMeasureSpec)
        )
    }
}
