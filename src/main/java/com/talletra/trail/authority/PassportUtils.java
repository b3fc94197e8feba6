/*
 * Keeps one Passport per thread. A thread that never set one gets a new empty Passport on its
 * first read.
 */
package com.talletra.trail.authority;

public class PassportUtils {

	private static final ThreadLocal<Passport> passport = new ThreadLocal<Passport>() {
		@Override
		protected Passport initialValue() {
			return new Passport();
		}
	};

	public static void setCurrentPassport(Passport pt) {
		passport.set(pt);
	}

	public static Passport getCurrentPassport() {
		return passport.get();
	}

	public static String getCurrentUsername() {
		Passport pt = passport.get();
		// This is null only after setCurrentPassport(null), since an explicit set bypasses
		// initialValue; the username then falls back to an empty string.
		return pt != null ? pt.getUsername() : "";
	}

}
