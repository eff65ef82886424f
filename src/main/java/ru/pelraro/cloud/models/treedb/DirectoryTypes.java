package ru.pelraro.cloud.models.treedb;

public interface DirectoryTypes {
	// 1 is the folder object type
	public static boolean isFolderType(int type) {
		return (type == 1);
	}
}
