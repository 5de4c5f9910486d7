/*
 * Blocking HTTP POST that waits at most 8 s to connect and 8 s per read. It returns the body as
 * UTF-8 only on a 200 answer, and null otherwise.
 */
package zm.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetUtil {
	public static String post(Map<String, String> params, String url) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			conn.setRequestMethod("POST");
			// With null params no body is written and doOutput stays off.
			if (params != null) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> param : params.entrySet()) {
					// Pairs are joined with "&", with names and values URL-encoded in UTF-8: {q="a
					// b", n="1"} gives q=a+b&n=1 in map order.
					body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
				conn.setDoOutput(true);
				output = conn.getOutputStream();
				output.write(body.toString().getBytes("UTF-8"));
			}
			// Reading the status sends the request; any other code, such as 404, falls through to
			// return null.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				input = conn.getInputStream();
				ByteArrayOutputStream result = new ByteArrayOutputStream();
				byte[] data = new byte[8192];
				int len;
				while ((len = input.read(data)) != -1) {
					result.write(data, 0, len);
				}
				return result.toString("UTF-8");
			}
		} catch (Exception e) {
			// Any failure, such as a timeout or bad URL, is logged and yields null.
			Logger.e("NetUtil", e);
		} finally {
			// Runs on every path, including the early return, so streams close and the connection
			// drops.
			StreamUtil.release(input, output);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}
}
