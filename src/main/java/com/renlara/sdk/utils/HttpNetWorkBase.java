/*
 * Sends one blocking HTTP or HTTPS request built from a parameter map and reports the result
 * through a two-method callback. syncConnect and syncHttpsConnect work in two stages. First they
 * open and configure the connection; a setup failure goes to onFault and the method returns. Then,
 * for POST, they write the form-encoded body, read the status, and pass a 200 body to onComplete
 * and anything else to onFault. The private helpers turn the map into a query, path or form body,
 * and read a stream into one string.
 */
package com.renlara.sdk.utils;

import android.content.Context;

import com.renlara.sdk.common.util.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpNetWorkBase {
	/**
	 * Both values are in milliseconds: connecting may take up to 3000 ms and each read up to 30000
	 * ms, and both connection methods apply them.
	 */
	public static final int CONN_TIMEOUT = 3 * 1000;
	public static final int READ_TIMEOUT = 30 * 1000;
	
	public enum HttpMethod {
		GET, POST
	};
	
	/**
	 * Results arrive on the thread that made the request. onFault receives either the server's
	 * error body or an exception message, and that message may be null.
	 */
	public interface HttpConnectionCallback {
		public void onComplete(String text);
		public void onFault(String text);
	}
	
	/**
	 * Reads line by line and joins the lines with no separator, so line breaks are dropped: a body
	 * of "a\nb" becomes "ab". It decodes with the platform default charset and closes the stream.
	 */
	private static String getContentFromIs(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        is.close();
        reader.close();
        return sb.toString();
	}
	
	/**
	 * Builds URL path segments from the map values only and ignores the keys: {id=7, name="a b"}
	 * yields "7/a+b" in the map's iteration order. Null values are skipped, so later segments move
	 * left.
	 */
	private static String getGetRequest(Map<String, Object> params) {
		String requestContent = "";
		try {
			for(String key : params.keySet()) {
				Object obj = params.get(key);
				if (obj != null) {
					requestContent += (requestContent.equals("") ? "" : "/") + URLEncoder.encode(obj.toString(), "utf-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return requestContent;
	}
	
	/**
	 * Builds an application/x-www-form-urlencoded string: {id=7, name="a b"} yields
	 * "id=7&name=a+b". Only values go through URLEncoder, null values are skipped, and an empty or
	 * all-null map gives "".
	 */
	private static String getPostRequest(Map<String, Object> params) {
		String requestContent = "";
		try {
			for(String key : params.keySet()) {
				Object obj = params.get(key);
				if (obj != null) {
					requestContent += (requestContent.equals("") ? "" : "&") + key + "=" + URLEncoder.encode(obj.toString(), "utf-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return requestContent;
	}

	/**
	 * Plain HTTP request that blocks until the response has been read, so on Android it has to run
	 * off the main thread.
	 */
	protected static void syncConnect(
		Context context,
		final String urlStr, Map<String, Object> params, 
		HttpMethod httpMethod, final HttpConnectionCallback callback
	) {
		HttpURLConnection connection = null;
		int responseCode;
		
		try {
			if (httpMethod == HttpMethod.POST) {
				URL url = new URL(urlStr);
				connection = (HttpURLConnection)url.openConnection();
				connection.setConnectTimeout(CONN_TIMEOUT);  
				connection.setReadTimeout(READ_TIMEOUT);
				connection.setUseCaches(false);
				connection.setDoInput(true);  
				connection.setDoOutput(true);  
				connection.setRequestMethod("POST");
				// Redirects are not followed for POST, so a 3xx status falls into the non-200
				// branch and is reported through onFault.
				connection.setInstanceFollowRedirects(false);  
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				
                connection.setRequestProperty("sdkVersion", "1.3.10");
				try{
				    // String.valueOf turns a missing deviceNo into the header value "null". Any
				    // exception while setting the header is ignored, so the request still goes
				    // out.
				    connection.setRequestProperty("sdkdeviceheader", String.valueOf(params.get("deviceNo")));
                }catch (Exception ex){}
			} else {
				// GET sends the same key=value form that POST uses, appended as a query string. An
				// empty map leaves a trailing "?".
				URL url = new URL(urlStr + "?" + getPostRequest(params));
				connection = (HttpURLConnection)url.openConnection();
				connection.setConnectTimeout(CONN_TIMEOUT);
				connection.setReadTimeout(READ_TIMEOUT);
				connection.setUseCaches(false);
			}
		} catch (Exception ex) {
			LogUtils.e("----------- network error -----------");
			ex.printStackTrace();
			callback.onFault(ex.getMessage());
			return;
		}
		
		try {

			if (httpMethod == HttpMethod.POST) {
				connection.connect();
				// Closing the writer finishes the request body before getResponseCode waits for
				// the reply.
				PrintWriter pw = new PrintWriter(connection.getOutputStream());
				pw.print(getPostRequest(params));
				pw.flush();
				pw.close();	
			}
			
			
			// getResponseCode sends the request if it has not gone out yet, and this is how the
			// GET branch actually connects.
			responseCode = connection.getResponseCode();
			LogUtils.d("url: " + urlStr);
			LogUtils.d("params: " + JsonUtils.toJson(params));
			LogUtils.d("responseCode: " + responseCode);
			
			// Only 200 counts as success. Other 2xx codes such as 201 or 204 are also reported
			// through onFault with the error stream's content.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				String error = getContentFromIs(connection.getErrorStream());
				LogUtils.d("error: " + responseCode);
				callback.onFault(error);
			} else {
				String content = getContentFromIs(connection.getInputStream());
				LogUtils.d("content: " + content);
				// The success body is trimmed before delivery; the error body is passed as read.
				callback.onComplete(content.trim());
			}
		} catch (Exception ex) {
			LogUtils.e("----------- network error -----------");
			ex.printStackTrace();
			callback.onFault(ex.getMessage());
		} finally {
			// connection is non-null here because a setup failure returned before this try block.
			connection.disconnect();
		}
	}

	protected static void syncHttpsConnect(
			Context context,
			final String urlStr, Map<String, Object> params,
			HttpMethod httpMethod, final HttpConnectionCallback callback
	) {
		HttpsURLConnection connection = null;
		int responseCode;
		
		try {
			if (httpMethod != HttpMethod.POST) {
				URL url = new URL(urlStr + "/" + getGetRequest(params));
				connection = (HttpsURLConnection)url.openConnection();
				connection.setConnectTimeout(CONN_TIMEOUT);
				connection.setReadTimeout(READ_TIMEOUT);
				connection.setUseCaches(false);
			} else {
				URL url = new URL(urlStr);
				connection = (HttpsURLConnection)url.openConnection();
				connection.setConnectTimeout(CONN_TIMEOUT);
				connection.setReadTimeout(READ_TIMEOUT);
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setInstanceFollowRedirects(false);
				// The verifier hands each check to the default hostname verifier, so the result
				// matches the platform default. It is installed only for POST.
				connection.setHostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				});  
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("sdkVersion", "1.3.10");
                try{
                    connection.setRequestProperty("sdkdeviceheader", String.valueOf(params.get("deviceNo")));
                }catch (Exception ex){}
			}
		} catch (Exception ex) {
			LogUtils.e("----------- network error -----------");
			ex.printStackTrace();
			callback.onFault(ex.getMessage());
			return;
		}
		
		try {
			if (httpMethod == HttpMethod.POST) {
				connection.connect();
				PrintWriter pw = new PrintWriter(connection.getOutputStream());
				pw.print(getPostRequest(params));
				pw.flush();
				pw.close();
			}
			
			responseCode = connection.getResponseCode();
			LogUtils.d("url: " + urlStr);
			LogUtils.d("params: " + JsonUtils.toJson(params));
			LogUtils.d("responseCode: " + responseCode);
			
			if (responseCode != HttpsURLConnection.HTTP_OK) {
				String error = getContentFromIs(connection.getErrorStream());
				LogUtils.d("error: " + responseCode);
				callback.onFault(error);
			} else {
				String content = getContentFromIs(connection.getInputStream());
				LogUtils.d("content: " + content);
				callback.onComplete(content.trim());
			}

		} catch (Exception ex) {
			LogUtils.e("----------- network error -----------");
			ex.printStackTrace();
			callback.onFault(ex.getMessage());
		} finally {
			connection.disconnect();
		}
	}
}
