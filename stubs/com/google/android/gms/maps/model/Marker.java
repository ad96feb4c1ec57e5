// Stands in for Marker of Google Play services maps (not served by any registry): a marker kept on the map.
package com.google.android.gms.maps.model;

public final class Marker {
	private LatLng mPosition;

	/** Made by GoogleMap.addMarker. */
	public Marker(MarkerOptions options) {
		mPosition = options.position;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setPosition(LatLng position) {
		mPosition = position;
	}
}
