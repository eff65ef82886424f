/*
 * Closed set of AI image flow events: navigation, finished cloud or device saves, closing the
 * flow, and an internal error.
 */
package app.viewer

sealed interface AiFlowEvent {
    data object NavigateToPrompt : AiFlowEvent

    data object SaveToCloudFinished : AiFlowEvent
    data object SaveToDeviceFinished : AiFlowEvent
    data object NavigateToAiLibrary : AiFlowEvent
    data object CloseAiImageGenerationFlow : AiFlowEvent

    data object InternalError : AiFlowEvent
}
