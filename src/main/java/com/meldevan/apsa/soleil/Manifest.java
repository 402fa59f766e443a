/*
 * Holds this package's custom push-message permission name as a constant.
 */
package com.meldevan.apsa.soleil;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.meldevan.apsa.soleil.permission.C2D_MESSAGE";
	}
}
