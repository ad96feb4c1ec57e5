// Stands in for ConnectionResult of Google Play services (not served by any registry).
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
