package ru.pelraro.cloud.onBoarding.model;

/**
 * Four plain constants with no fields or methods of their own.
 */
public enum  AccessType {
	SKIP, ONLYGRANTED,UPLOAD, GRANTEDUPLOAD
}
