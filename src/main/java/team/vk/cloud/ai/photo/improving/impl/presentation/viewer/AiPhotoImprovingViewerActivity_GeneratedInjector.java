package team.vk.cloud.ai.photo.improving.impl.presentation.viewer;

/**
 * Implemented by the generated activity component; inject() casts the component to this type.
 */
public interface AiPhotoImprovingViewerActivity_GeneratedInjector {
  void injectAiPhotoImprovingViewerActivity(
      AiPhotoImprovingViewerActivity aiPhotoImprovingViewerActivity);
}
