package ru.pelraro.cloud.search.di

/**
 * Every method takes the same parameter shape, a flat map of string keys to string values, so
 * callers build the payload and this interface only picks which event it goes out as.
 */
public interface StatisticsEventSender {

    /**
     * Letter names with and without a trailing 0 are separate events; keep each caller on the
     * exact method it uses, since the names give no other link between them.
     */
    public fun sendEventA(statistics: Map<String, String>)

    public fun sendEventA0(statistics: Map<String, String>)

    public fun sendEventB(statistics: Map<String, String>)

    public fun sendEventB0(statistics: Map<String, String>)

    public fun sendEventC(statistics: Map<String, String>)

    public fun sendEventC0(statistics: Map<String, String>)

    public fun sendEventD0(statistics: Map<String, String>)

    public fun sendEventE(statistics: Map<String, String>)

    public fun sendEventE0(statistics: Map<String, String>)

    public fun sendEventF0(statistics: Map<String, String>)

    public fun sendEventH(statistics: Map<String, String>)

    public fun sendEventH0(statistics: Map<String, String>)

    public fun sendEventI0(statistics: Map<String, String>)

    public fun sendEventJ0(statistics: Map<String, String>)

    public fun sendEventL(statistics: Map<String, String>)

    public fun sendEventN0(statistics: Map<String, String>)

    public fun sendEventO0(statistics: Map<String, String>)

    public fun sendEventP0(statistics: Map<String, String>)

    public fun sendEventR(statistics: Map<String, String>)

    public fun sendEventR0(statistics: Map<String, String>)

    public fun sendEventS0(statistics: Map<String, String>)

    public fun sendEventT0(statistics: Map<String, String>)

    public fun sendEventU(statistics: Map<String, String>)

    public fun sendEventV(statistics: Map<String, String>)

    public fun sendEventW(statistics: Map<String, String>)

    public fun sendEventX(statistics: Map<String, String>)

    public fun sendEventY(statistics: Map<String, String>)

    /**
     * The Lower prefix keeps these methods distinct from the same letters above; sendEventLowerA
     * and sendEventA are different events.
     */
    public fun sendEventLowerA(statistics: Map<String, String>)

    public fun sendEventLowerA0(statistics: Map<String, String>)

    public fun sendEventLowerB(statistics: Map<String, String>)

    public fun sendEventLowerC(statistics: Map<String, String>)

    public fun sendEventLowerC0(statistics: Map<String, String>)

    public fun sendEventLowerD(statistics: Map<String, String>)

    public fun sendEventLowerD0(statistics: Map<String, String>)

    public fun sendEventLowerE0(statistics: Map<String, String>)

    public fun sendEventLowerF(statistics: Map<String, String>)

    public fun sendEventLowerG(statistics: Map<String, String>)

    public fun sendEventLowerG0(statistics: Map<String, String>)

    public fun sendEventLowerI0(statistics: Map<String, String>)

    public fun sendEventLowerK(statistics: Map<String, String>)

    public fun sendEventLowerK0(statistics: Map<String, String>)

    public fun sendEventLowerM(statistics: Map<String, String>)

    public fun sendEventLowerM0(statistics: Map<String, String>)

    public fun sendEventLowerN0(statistics: Map<String, String>)

    public fun sendEventLowerP(statistics: Map<String, String>)

    public fun sendEventLowerP0(statistics: Map<String, String>)

    public fun sendEventLowerQ0(statistics: Map<String, String>)

    public fun sendEventLowerU(statistics: Map<String, String>)

    public fun sendEventLowerU0(statistics: Map<String, String>)

    public fun sendEventLowerX(statistics: Map<String, String>)

    public fun sendEventLowerX0(statistics: Map<String, String>)

    public fun sendEventLowerY0(statistics: Map<String, String>)

    public fun sendEventLowerZ(statistics: Map<String, String>)

    public fun sendEventLowerZ0(statistics: Map<String, String>)
}
