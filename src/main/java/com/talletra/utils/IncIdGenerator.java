package com.talletra.utils;

/**
 * Hands out ids one by one from start, going back to min once max has been given.
 */
public class IncIdGenerator {
	private final long min;
	private final long max;
	private long next;

	public IncIdGenerator(long start, long min, long max) {
		this.next = start;
		this.min = min;
		this.max = max;
	}

	public synchronized long generate() {
		long id = next;
		// Wraps after handing out max: with min 1 and max 3, starting at 2 gives 2, 3, 1.
		next = id >= max ? min : id + 1;
		return id;
	}
}
