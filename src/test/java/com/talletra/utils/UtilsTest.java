/*
 * Tests small utilities: cache keys joined with "#", the start and end times of the current month
 * and day, reading an entry from a jar file, and turning a list into a typed array through a
 * transformer.
 */
package com.talletra.utils;

import static org.junit.Assert.*;

import com.talletra.cache.KeyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void keyJoinsFactors() {
		assertEquals("a#b", KeyUtils.generateKey("a", "b"));
		try {
			// A call with no factors must throw IllegalArgumentException.
			KeyUtils.generateKey();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void datesBoundMonthAndDays() {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.getFirstTimeOfCurrentMonth());
		assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, c.get(Calendar.MILLISECOND));
		c.setTime(DateUtils.getLastTimeOfCurrentMonth());
		assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertEquals(23, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, c.get(Calendar.SECOND));
		assertEquals(999, c.get(Calendar.MILLISECOND));
		Date dayStart = DateUtils.getFirstTimeOfCurrentDay();
		Date dayEnd = DateUtils.getLastTimeOfCurrentDay();
		assertEquals(0, dayStart.getTime() % 1000);
		assertEquals(999, dayEnd.getTime() % 1000);
		assertTrue(dayStart.before(new Date()) && dayEnd.after(dayStart));
		long day = 24L * 3600 * 1000;
		long diff = dayStart.getTime() - DateUtils.getFirstTimeOfOffsetDay(-1).getTime();
		// A day between offsets may differ from 24 hours by up to an hour when daylight saving
		// changes, so the test allows one hour plus a second.
		assertTrue(Math.abs(diff - day) <= 3600 * 1000 + 1000);
		diff = DateUtils.getLastTimeOfOffsetDay(1).getTime() - dayEnd.getTime();
		assertTrue(Math.abs(diff - day) <= 3600 * 1000 + 1000);
		DateUtils.main(new String[0]);
	}

	@Test
	public void jarEntryIsRead() throws Exception {
		// A jar with one three-byte entry is written to a temporary folder. A name that the jar
		// lacks must throw a RuntimeException.
		File jar = tmp.newFile("t.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("dir/a.bin"));
		out.write(new byte[] { 1, 2, -3 });
		out.close();
		assertArrayEquals(new byte[] { 1, 2, -3 }, JarFileUtils.getBytesFromJar(jar.getPath(), "dir/a.bin"));
		try {
			JarFileUtils.getBytesFromJar(jar.getPath(), "missing");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void listBecomesTypedArray() {
		// Each element goes through the given transformer, and the array takes the type of the
		// results: [1, 2] gives the String[] {"v1", "v2"}. An empty list gives null.
		List2ArrayTransformer transformer = new List2ArrayTransformer(new org.apache.commons.collections.Transformer() {
			public Object transform(Object input) {
				return "v" + input;
			}
		});
		Object array = transformer.transform(Arrays.asList(1, 2));
		assertArrayEquals(new String[] { "v1", "v2" }, (String[]) array);
		assertNull(transformer.transform(Collections.emptyList()));
	}
}
