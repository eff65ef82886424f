/*
 * Runs one upload confirmation for a deep-link item and reports the outcome through the
 * ResultCallback methods. execute checks for cancellation and sends a
 * DeepLinkUploadConfirmationRequest through runRequest. The request is built from the source path
 * and the item's target path, name, SHA-1 and size. After the response, execute checks
 * cancellation again and then calls onSuccess. CancelException goes to onCancel and any other
 * exception to onError.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.models.deeplink.DeepLinkUpload;
import ru.pelraro.cloud.models.deeplink.DeepLinkUploadAnalytics;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.ResultCallback;
import ru.pelraro.cloud.utils.UserAgentProvider;

/**
 * Выполняет подтверждение загрузки файла для диплинка.
 */
public abstract class DeepLinkUploadConfirmationTask extends NetworkTask implements ResultCallback<DeepLinkUploadConfirmation$Response> {

	/**
	 * Passed to the request as its base URL, to which /add is appended.
	 */
	private final String sourcePath;
	private final DeepLinkUpload.UploadItem uploadParams;
	private final DeepLinkUploadAnalytics analytics;

	/**
	 * @param context        контекст уровня приложения
	 */
	public DeepLinkUploadConfirmationTask(@NonNull Context context,
										  @NonNull String sourcePath,
										  @NonNull DeepLinkUpload.UploadItem uploadParams,
										  @NonNull UserAgentProvider userAgentProvider,
										  @NonNull DeepLinkUploadAnalytics analytics) {
		super(context, userAgentProvider);
		this.sourcePath = sourcePath;
		this.uploadParams = uploadParams;
		this.analytics = analytics;
	}

	/**
	 * Проверяет отмену задачи и выполняет запрос /add
	 *
	 * @return Ответ от /add
	 */
	private DeepLinkUploadConfirmation$Response requestConfirmation() throws Exception {
		TaskCancelUtils.throwIfCancelled(this);
		// runRequest gets a factory, so each call of requestIteration builds a fresh request, and
		// that request polls isCancelled through the method reference.
		return runRequest(new NetworkRequestIterationInterface<DeepLinkUploadConfirmation$Response>() {
			@NonNull
			@Override
			public DeepLinkUploadConfirmation$Response requestIteration() throws Exception {
				return new DeepLinkUploadConfirmationRequest(sourcePath,
						uploadParams.getTargetPath(),
						uploadParams.getFileName(),
						uploadParams.getSha1(),
						uploadParams.getSize(),
						userAgentProvider,
						analytics)
						.executeSync(DeepLinkUploadConfirmationTask.this::isCancelled);
			}
		});
	}

	/**
	 * Выполняет задачу синхронно, в текущем потоке.
	 * При отмене вызывает {@code onCancel()}.
	 */
	@Override
	public void execute() throws CancelException {
		try {
			DeepLinkUploadConfirmation$Response response = requestConfirmation();

			// Checked again after the response, so a cancel during the request leads to onCancel
			// instead of onSuccess.
			TaskCancelUtils.throwIfCancelled(this);
			onSuccess(response);
		} catch (CancelException e) {
			onCancel();
		} catch (Exception e) {
			onError(e);
		}
	}
}
