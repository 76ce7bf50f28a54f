/*
 * Sends HTTP GET or form-encoded POST requests through HttpURLConnection and returns the response
 * wrapped in HttpResponse, or throws when no attempt got a 200. The public post and get methods
 * both pass through the two-argument request, which picks the method from whether params is null.
 * The three-argument request then tries up to retryCount + 1 times, pausing threadSleep
 * milliseconds after each attempt that does not end in 200. Every attempt applies the shared
 * header map and both timeouts, and a POST body is built by paramsToString.
 */
package com.fenvoria.net;

import com.fenvoria.exception.CrashUtils;
import com.fenvoria.utils.KunYouLog;

import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient implements Serializable {
	/**
	 * Copied onto every connection by addRequestHeader; the constructor seeds it with a gzip
	 * Accept-Encoding entry.
	 */
	private Map<String, String> header = new HashMap<>();
	/**
	 * Extra attempts after the first; with 0, request makes exactly one attempt.
	 */
	private int retryCount = 0;
	/**
	 * Pause in milliseconds after each attempt that did not return 200, the last failed attempt
	 * included.
	 */
	private int threadSleep = 200;
	/**
	 * Timeouts in milliseconds; a value of 0 or less skips the JVM-wide property but is still
	 * passed to the connection.
	 */
	private int connectTimeout = 5000;
	private int readTimeout = 5000;

	private static String logTag;

	public HttpClient() {
		header.put("Accept-Encoding", "gzip");
		String className = this.getClass().getCanonicalName();
		// logTag is static, so every construction rewrites it for all instances. For example,
		// com.fenvoria.net.HttpClient gives "Request HttpClient".
		logTag = "Request " + className.substring(className.lastIndexOf(".") + 1, className.length());
	}

	/**
	 * A null params array makes request choose GET, so post(url, null) sends a GET.
	 */
	public final HttpResponse post(String url, QueryParam[] params) throws Exception {
		return request(url, params);
	}

	public final HttpResponse get(String url) throws Exception {
		return request(url, null);
	}

	private HttpResponse request(String url, QueryParam[] params) throws Exception {
		return request(url, params, params == null ? "GET" : "POST");
	}

	private HttpResponse request(String url, QueryParam[] params, String method) throws Exception {
		HttpURLConnection con = null;
		OutputStream os = null;
		HttpResponse response = null;
		int responseCode = -1;
		// Attempt count, for example retryCount 0 gives 1 attempt and retryCount 2 gives 3.
		int retry = retryCount + 1;
		for (int i = 0; i < retry; ++i) {
			try {
				if (connectTimeout > 0) {
					// System properties are process-wide, so these values also reach other
					// HttpURLConnection users in the same JVM.
					System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(connectTimeout));
				}
				if (readTimeout > 0) {
					System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(readTimeout));
				}
				con = (HttpURLConnection) new URL(url).openConnection();
				con.setConnectTimeout(connectTimeout);
				con.setReadTimeout(readTimeout);
				con.setDoInput(true);

				addRequestHeader(con);

				// GET or DELETE only when there are no params and POST was not asked for; every
				// other case posts a form body, which is empty when params is null.
				if (params == null && !"POST".equals(method)) {
					if ("DELETE".equals(method)) {
						con.setRequestMethod("DELETE");
					} else {
						con.setRequestMethod("GET");
					}
				} else {
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					con.setDoOutput(true);
					byte[] bytes = paramsToString(params).getBytes("UTF-8");
					// Content-Length is the UTF-8 byte count, so a non-ASCII character counts as
					// more than one.
					con.setRequestProperty("Content-Length", Integer.toString(bytes.length));
					os = con.getOutputStream();
					os.write(bytes);
					os.flush();
					os.close();
				}

				response = new HttpResponse(con);
				// getResponseCode sends the request if needed; an exception here skips the break
				// and the loop tries again.
				responseCode = con.getResponseCode();
				if (responseCode == 200) {
					break;
				}
			} catch (Exception e) {
				// A failed attempt keeps the responseCode of the previous attempt, or -1 if none
				// got one.
				CrashUtils.printThrowableInfo(e);
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (Exception ignore) {
					}
				}
			}
			try {
				KunYouLog.d(logTag, "http request sleeping " + threadSleep + " millisecs for next retry");
				Thread.sleep(threadSleep);
			} catch (InterruptedException ignore) {
			}
		}

		// The thrown message is "code|text"; 304 gives "304|null", and -1 or an unlisted code
		// gives a trailing empty text, for example "-1|".
		if (responseCode != 200) {
			String message = null;
			switch (responseCode) {
				case 304:
					// nothing
					break;
				case 400:
					message = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
					break;
				case 401:
					message = "Authentication credentials were missing or incorrect.";
					break;
				case 403:
					message = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
					break;
				case 404:
					message = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
					break;
				case 406:
					message = "Returned by the Search API when an invalid format is specified in the request.";
					break;
				case 500:
					message = "Something is broken.  Please post to the group so the team can investigate.";
					break;
				case 502:
					message = "server is down or being upgraded.";
					break;
				case 503:
					message = "Service Unavailable: The servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
					break;
				default:
					message = "";
					break;
			}
			throw new Exception(responseCode + "|" + message);
		}

		return response;
	}

	private void addRequestHeader(HttpURLConnection con) {
		for (String key : header.keySet()) {
			con.addRequestProperty(key, header.get(key));
		}
	}

	/**
	 * Joins URL-encoded pairs with &, for example pairs (a, "x y") and (b, "1&2") give
	 * "a=x+y&b=1%262"; a null or empty array gives "".
	 */
	private static String paramsToString(QueryParam[] params) {
		if (params == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		for (int j = 0; j < params.length; j++) {
			if (j != 0) {
				buf.append("&");
			}
			try {
				buf.append(URLEncoder.encode(params[j].key, "UTF-8")).append("=").append(URLEncoder.encode(params[j].value, "UTF-8"));
			} catch (UnsupportedEncodingException neverHappen) {
			}
		}
		return buf.toString();
	}

	/**
	 * Sets the read timeout.
	 *
	 * @param readTimeout an integer, in milliseconds
	 */
	public final void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * Sets the connection timeout.
	 *
	 * @param connectTimeout an integer, in milliseconds
	 */
	public final void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

}
