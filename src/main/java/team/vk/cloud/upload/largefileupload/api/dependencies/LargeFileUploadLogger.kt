/*
 * Single-method interface taking a tag and a message string; implementers decide the output.
 */
package team.vk.cloud.upload.largefileupload.api.dependencies

public interface LargeFileUploadLogger {

    public fun d(tag: String, message: String)

}
