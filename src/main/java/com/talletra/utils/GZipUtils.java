/*
 * Gzips a byte array in memory, turning the stream's checked IOException into an unchecked
 * RuntimeException.
 */
package com.talletra.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

	private GZipUtils() {
	}

	/**
	 * Compresses the bytes in the gzip format.
	 */
	public static byte[] gzip(byte[] data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gos = new GZIPOutputStream(bos);
			gos.write(data);
			// Closing writes the gzip trailer, so the buffer is read only after it.
			gos.close();
		} catch (IOException e) {
			throw new RuntimeException("gzip:", e);
		}
		return bos.toByteArray();
	}
}
