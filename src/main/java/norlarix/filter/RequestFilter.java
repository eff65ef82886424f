package norlarix.filter;

import com.moczul.ok2curl.c_2;

/**
 * Implementations both rewrite requests and decide which of them get logged.
 */
public interface RequestFilter {

    /**
     * Transforms the request.
     *
     * @param request the request.
     * @return the altered request.
     */
    c_2 transformRequest(c_2 request);

    /**
     * Whether this request should be logged.
     *
     * @param request the request to test.
     * @return true if this request should be logged, false otherwise.
     */
    boolean shouldLog(c_2 request);

}
