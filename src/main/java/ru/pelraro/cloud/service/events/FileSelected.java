/*
 * Immutable event holding one CloudFile reference, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FileSelected {
	public final CloudFile file;

	public FileSelected(CloudFile file) {
		this.file = file;
	}
}
