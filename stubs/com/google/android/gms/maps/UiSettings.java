// Stands in for UiSettings of Google Play services maps (not served by any registry): the map's controls,
// which a plain view does not draw.
package com.google.android.gms.maps;

public class UiSettings {
	UiSettings() {
	}

	public void setMapToolbarEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
