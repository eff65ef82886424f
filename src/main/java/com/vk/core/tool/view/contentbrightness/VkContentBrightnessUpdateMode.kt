package com.vk.core.tool.view.contentbrightness

/**
 * Режим автоматического обновления результата observation.
 *
 * @property Continuous В этом режиме измерение будет явно происходить вместе с каждой отрисовкой кадра или перемещением.
 * @property OnDemand В этом режиме измерение будет проиходить только если вручную вызвать refresh().
 */
enum class VkContentBrightnessUpdateMode {
    /**
     * Continuous reacts to content redraws, layout passes and target moves. OnDemand samples only
     * on refresh().
     */
    Continuous, OnDemand
}
