package com.vk.superapp.api.analytics

/**
 * Holds where the current sign-in or sign-up flow came from and of which kind it is, for the
 * registration statistics sent while the flow lasts.
 */
object RegistrationStatParamsFactory {

    /** Where a flow was started from, by the name the statistics use. */
    enum class AnalyticsFlowSource(val value: String) {
        DEFAULT("default"),
        MULTIACCOUNT("multiaccount"),
        MAIL_AUTHORIZATION_FLOW("mail_authorization_flow"),
        MAIL_BUNCHES("mail_bunches"),
        MAIL_BUNCHES_FLOW("mail_bunches_flow"),
        MAIL_BUNCHES_SOFT("mail_bunches_soft"),
        MAIL_BUNCHES_SOFT_FLOW("mail_bunches_soft_flow"),
        MAIL_RESTORE_FLOW("mail_restore_flow"),
        MAIL_RESTORE_AUTHENTIFICATION_FLOW("mail_restore_authentification_flow"),
        MAIL_TWO_FACTORS_FLOW("mail_two_factors_flow"),
        PROMO_MAIL_WHITE_BUNDLE("promo_mail_white_bundle")
    }

    @Volatile
    private var flowSource: String? = null

    @Volatile
    private var flowType: RegistrationStatFlowType? = null

    @Volatile
    private var params: String? = null

    fun setFlowSource(source: String?) {
        flowSource = source
    }

    fun setFlowSource(source: AnalyticsFlowSource) = setFlowSource(source.value)

    fun setSource(source: AnalyticsFlowSource) = setFlowSource(source)

    fun e(source: AnalyticsFlowSource) = setFlowSource(source)

    fun setFlowType(type: RegistrationStatFlowType?) {
        flowType = type
    }

    /** Parameters handed over by another app for the flow it started; null clears them. */
    fun setParams(params: String?) {
        this.params = params
    }

    /** Forgets the flow and starts over from [source]. */
    fun reset(source: String?) {
        flowSource = source
        flowType = null
        params = null
    }

    /**
     * The flow's request parameters: its source and kind under "flow_source" / "flow_type" (null when not set; callers skip nulls).
     */
    fun getParams(): Map<String, String?> = mapOf(
        "flow_source" to flowSource,
        "flow_type" to flowType?.value,
    )

    /**
     * What the statistics of the finished flow carry: the parameters handed over, or else the
     * source, followed by the kind of flow when one is set.
     */
    fun currentParams(): String? {
        val base = params ?: flowSource
        val type = flowType?.value ?: return base
        return if (base == null) type else "$base:$type"
    }
}
