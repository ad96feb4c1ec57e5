// Stands in for OnMapReadyCallback of Google Play services maps (not served by any registry).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
