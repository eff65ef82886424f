/*
 * Exposes FindAnswerActivity's XmlReplacerEntryPoint through a wrapper interface.
 */
package ru.pelraro.cloud.ui.findAnswerWebview;

public interface HiltWrapper_FindAnswerActivity_FindAnswerActivityEntryPoint extends FindAnswerActivity.XmlReplacerEntryPoint {}
