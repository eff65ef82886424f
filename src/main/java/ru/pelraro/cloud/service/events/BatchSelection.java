/*
 * Event holding four lists: Long ids, String names, AutoUploadBucketWithPath items and Long-String
 * pairs. All fields are public and non-final, and the constructor stores the caller's list
 * references, so later changes to those lists show through here.
 */
package ru.pelraro.cloud.service.events;

import android.util.Pair;

import java.util.List;

import ru.pelraro.cloud.utils.AutoUploadBucketWithPath;

public class BatchSelection {
	public List<Long> ids;
	public List<String> names;
	public List<AutoUploadBucketWithPath> items;
	public List<Pair<Long, String>> pairs;

	public BatchSelection(List<Long> ids, List<String> names, List<AutoUploadBucketWithPath> items, List<Pair<Long, String>> pairs) {
		this.ids = ids;
		this.names = names;
		this.items = items;
		this.pairs = pairs;
	}
}
