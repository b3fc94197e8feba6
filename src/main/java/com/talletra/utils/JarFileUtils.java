/*
 * Reads one named entry from a jar file fully into memory and returns its bytes, wrapping any
 * failure in a RuntimeException and closing the jar in every case.
 */
package com.talletra.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public final class JarFileUtils {
	private JarFileUtils() {
	}

	public static byte[] getBytesFromJar(String jarPath, String entryName) {
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(jarPath);
			ZipEntry zipEntry = jarFile.getEntry(entryName);
			InputStream is = jarFile.getInputStream(zipEntry);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int value = -1;
			// Copies one byte at a time until end of stream; closing the jar at the end also
			// closes this entry stream.
			while (-1 != (value = is.read())) {
				bos.write(value);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("getBytesFromJar:", e);
		} catch (Exception e) {
			throw new RuntimeException("getBytesFromJar:", e);
		} finally {
			if (null != jarFile) {
				try {
					jarFile.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
