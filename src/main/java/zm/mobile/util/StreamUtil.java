/*
 * Closes each non-null stream and swallows errors, so one failing close does not stop the rest.
 */
package zm.mobile.util;

import java.io.Closeable;

public class StreamUtil {
	public static void release(Closeable... streams) {
		for (Closeable stream : streams) {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					// closing quietly
				}
			}
		}
	}
}
