/*
 * Turns Base64 text that holds gzip data back into a string. It decodes the text, inflates it in 1
 * KB reads, and converts the bytes with the platform default charset.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.common.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtil {

	// 解压缩
	public static String decompress(String zippedEntries) {
		String unzippedEntries = null;

		// Null input returns null. A corrupt or non-gzip payload prints its IOException and also
		// returns null.
		if (zippedEntries != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			GZIPInputStream gzis = null;
			ByteArrayInputStream bais = null;
			try {
				byte[] buffer = new byte[1024];
				int len;

				Base64Codec b64 = new Base64Codec();
				byte[] decodedBytes = b64.decode(zippedEntries);
				bais = new ByteArrayInputStream(decodedBytes);

				gzis = new GZIPInputStream(bais);

				// read returns -1 at the end of the stream and may fill less than the buffer, so
				// only len bytes are copied each time.
				while ((len = gzis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				unzippedEntries = baos.toString();

			} catch (IOException ex) {
				ex.printStackTrace();

			} finally {
				// Each stream is closed on its own with close errors ignored, so one failed close
				// does not skip the others.
				if (gzis != null) {
					try {
						gzis.close();
					} catch (IOException e) {
					}
				}

				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
					}
				}

				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
					}
				}
			}

		}
		return unzippedEntries;
	}

}
