// Stands in for UiSettings of Google Play services maps (not served by any registry): the map's controls,
// which a plain view does not draw.
package com.google.android.gms.maps;

public class UiSettings {
	private boolean mMapToolbarEnabled = true;
	private boolean mZoomControlsEnabled = true;

	UiSettings() {
	}

	public void setMapToolbarEnabled(boolean enabled) {
		mMapToolbarEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		mZoomControlsEnabled = enabled;
	}
}
