package com.app.jdxsxp.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

/**
 * 网络请求类
 */
public class AsyncHttpClientUtil {
    /**
     * One instance and one AsyncHttpClient are shared by every caller, so timeout, retry and
     * cookie settings made through any caller apply to all requests.
     */
    private static AsyncHttpClientUtil instance = new AsyncHttpClientUtil();
    /**
     * Must be declared before the static block below, which runs after it in textual order and
     * needs it non-null.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * In milliseconds; DownloadTaskMP3 also uses it for its connect and read timeouts.
     */
    public final static int SOCKET_TIMEOUT = 20000;

    static {
        // Runs once at class load, so every request starts with the 20000 ms timeout even if
        // setRetry is never called.
        client.setTimeout(SOCKET_TIMEOUT);
    }

    public static final String TAG = AsyncHttpClientUtil.class.getSimpleName();
    private PersistentCookieStore cookieStore;

    /**
     * Private, so getInstance is the only way to reach the shared client.
     */
    private AsyncHttpClientUtil() {
    }

    public static AsyncHttpClientUtil getInstance() {
        return instance;
    }

    /**
     * Exposes the shared client, so settings changed on it affect every request made here.
     */
    public AsyncHttpClient getAsyncHttpClient() {
        return client;
    }

    /**
     * Perform a HTTP GET request, logging the full URL with its query string.
     *
     * @param url             the URL to send the request to.
     * @param queryParameters additional GET parameters to send with the request.
     * @param responseHandler the response handler instance that should handle the response.
     * @return RequestHandle of future request process
     */
    public RequestHandle get(String url, RequestParams queryParameters, AsyncHttpResponseHandler responseHandler) {
        // The built URL is only logged; the request itself still gets the base URL and parameters
        // separately.
        String realurl = AsyncHttpClient.getUrlWithQueryString(true, url, queryParameters);
        Log.i(TAG, realurl);
        return client.get(url, queryParameters, responseHandler);
    }

    /**
     * Perform a HTTP GET request.
     *
     * @param url             the URL to send the request to.
     * @param responseHandler the response handler instance that should handle the response.
     * @return RequestHandle of future request process
     */
    public RequestHandle get(String url, AsyncHttpResponseHandler responseHandler) {
        // This overload logs nothing, unlike the one that takes parameters.
        return client.get(url, responseHandler);
    }

    /**
     * Perform a HTTP POST request, logging the full URL with its query string.
     *
     * @param url             the URL to send the request to.
     * @param queryParameters POST请求的参数
     * @return RequestHandle of future request process
     */
    public RequestHandle post(String url, RequestParams queryParameters, AsyncHttpResponseHandler responseHandler) {
        // The logged URL shows the POST parameters as a query string, although the client sends
        // them in the body.
        String realurl = AsyncHttpClient.getUrlWithQueryString(true, url, queryParameters);
        Log.i(TAG, realurl);
        return client.post(url, queryParameters, responseHandler);
    }

    /**
     * 设置cookie
     *
     * @param myContext
     */
    public void setCookie(Context myContext) {
        // Each call replaces the cookie store, and clearSession clears only the latest one.
        cookieStore = new PersistentCookieStore(myContext);
        client.setCookieStore(cookieStore);
    }

    /**
     * 清除cookie
     */
    public void clearSession() {
        // Before setCookie runs there is no store, so clearing does nothing.
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * 设置出错重新请求的次数和请求超时时间
     */
    public void setRetry() {
        // Up to 2 retries per request; the retry exception lists are static and so affect every
        // client in the process.
        client.setMaxRetriesAndTimeout(2, SOCKET_TIMEOUT);
        // Timeouts are retried and SSL errors are not, in addition to the library's own lists.
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.blockRetryExceptionClass(SSLException.class);
    }

    /**
     * 取消掉所有请求
     */
    public void cancelAllRequests(Context context) {
        if (client != null) {
            Log.i(TAG, "cancel");
            // Cancels requests tied to this context first, then every outstanding request on the
            // shared client.
            client.cancelRequests(context, true);
            // true lets requests already running be interrupted, not only queued ones.
            client.cancelAllRequests(true);
        }
    }

    /**
     * Goes through the shared client, so its timeout, retry and cookie settings apply to downloads
     * too.
     */
    public void downFile(String superUrl, BinaryHttpResponseHandler responseHandler) {
        try {
            // A malformed URL is only logged, so the handler gets no callback.
            client.get(superUrl, responseHandler);
        } catch (IllegalArgumentException e) {
            Log.d("hhxh", "URL路径不正确！！");
            return;
        }
    }

}
