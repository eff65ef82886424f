/*
 * Builds a request whose applyBody always produces a POST. The body comes from the first field
 * that is set, in this order: form parameters, then a string, then raw bytes with an optional
 * content type, then a prebuilt RequestBody. If none is set, the body is empty and markdown-typed.
 */
package ru.pelraro.cloud.net;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ProgressListener;

public class BodyRequest extends CloudHttpRequest {

	public static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
	
	private Map<String, String> formParams;
	private String stringBody;
	private byte[] bodyBytes;
	private String contentType = null;
	private RequestBody requestBody;
	
	public BodyRequest() throws ProtocolException {
	    super();
    }

	/**
	 * Sets followRedirects, which the superclass reads when it picks the HTTP client. The implicit
	 * super() still creates the header map.
	 */
	public BodyRequest(boolean followRedirects) throws ProtocolException {
		this.followRedirects = followRedirects;
	}

	@Override
	protected void applyBody(Request.Builder requestBuilder,
			final ProgressListener<?> listener, final CancelInterface cancel) throws IOException {
		if (formParams != null) {
			FormBody.Builder formBuilder = new FormBody.Builder();
			for (String key  : formParams.keySet()) {
				formBuilder.add(key, formParams.get(key));
			}
			requestBuilder.post(formBuilder.build());
		} else if (stringBody != null) {
			requestBuilder.post(RequestBody.create(MARKDOWN_TYPE, stringBody));
		} else if (bodyBytes != null) {
			// Without a content type the bytes are sent as MARKDOWN_TYPE. setJsonBody supplies
			// "application/json" instead.
			requestBuilder.post(RequestBody.create(contentType == null ? MARKDOWN_TYPE : MediaType.parse(contentType), bodyBytes));
		} else if (requestBody != null) {
			requestBuilder.post(requestBody);
		} else {
			requestBuilder.post(RequestBody.create(MARKDOWN_TYPE, ""));
		}		 
	}
	
	public void setBodyWithType(String contentType, byte[] body) throws IOException {
        this.bodyBytes = body;
        this.contentType = contentType;
    }

	public void setFormParams(Map<String, String> params) throws IOException{
		this.formParams = params;
	}

    public void setJsonBody(JSONObject json){
        this.bodyBytes = json.toString().getBytes();
        this.contentType = "application/json";
    }

	/**
	 * @param bodyBytes the bodyBytes to set
	 */
	public void setBodyBytes(byte[] bodyBytes) throws IOException {
		// Leaves contentType untouched, so a type set earlier by setBodyWithType or setJsonBody
		// still applies to these bytes.
		this.bodyBytes = bodyBytes;
	}
}
