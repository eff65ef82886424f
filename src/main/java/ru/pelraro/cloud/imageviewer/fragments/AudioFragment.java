package ru.pelraro.cloud.imageviewer.fragments;

/**
 * Audio page on the Hilt base; it plays and shows what the base audio page does and adds nothing of its own.
 */
public class AudioFragment extends HiltAudioFragmentBase {
}
