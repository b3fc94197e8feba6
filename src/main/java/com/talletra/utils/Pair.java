/*
 * Holds two values of independent types, set only by the constructor; the no-argument form leaves
 * both null.
 */
package com.talletra.utils;

public class Pair<F, S> {
	private F first;
	private S second;

	public Pair() {
	}

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
