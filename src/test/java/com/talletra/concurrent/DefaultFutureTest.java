/*
 * Checks DefaultFuture: timed waits fail before a value is set, a value set from another thread
 * ends an untimed wait, and each listener runs once.
 */
package com.talletra.concurrent;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DefaultFutureTest {
	@Test
	public void awaitsTimesOutAndNotifiesOnce() throws Exception {
		final DefaultFuture f = new DefaultFuture();
		final AtomicInteger calls = new AtomicInteger();
		FutureListener<Future> l = future -> calls.incrementAndGet();
		f.addListener(l);
		assertFalse(f.await(30));
		assertFalse(f.awaitUninterruptibly(30, TimeUnit.MILLISECONDS));
		assertFalse(f.isDone());
		Thread setter = new Thread(() -> {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			f.setValue("v");
		});
		setter.start();
		assertSame(f, f.await());
		// setValue wakes the waiters before it calls the listeners
		setter.join();
		assertTrue(f.isDone());
		assertEquals("v", f.getValue());
		// A second setValue must not notify again; a listener added after completion runs at once.
		f.setValue("w");
		assertEquals(1, calls.get());
		f.addListener(l);
		assertEquals(2, calls.get());
		assertTrue(f.awaitUninterruptibly(1));
	}
}
