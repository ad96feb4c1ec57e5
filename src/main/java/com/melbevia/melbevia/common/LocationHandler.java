package com.melbevia.melbevia.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Observable;

/**
 * Geocoding in both directions: an address text to coordinates (getCoordsByAddress) and
 * coordinates to an address (getAddressByCoords). Lookups do not block the caller. Observers
 * get "m_isGettingFromName" or "m_isGettingFromCoords" on the main thread when that lookup starts
 * and again when it is over, with the result in the public fields. Only the newest lookup of each
 * kind is kept.
 */
public class LocationHandler extends Observable {

	public Address m_addressFromName;
	public String m_addressFromNameDesc;
	public boolean m_isAvailableFromName = false;
	public Address m_addressFromCoords;
	public boolean m_isAvailableFromCoords = false;

	private boolean m_isGettingFromName = false;
	private boolean m_isGettingFromCoords = false;
	private int m_nameRequestID = 0;
	private int m_coordsRequestID = 0;
	private Handler m_mainHandler = new Handler(Looper.getMainLooper());

	public boolean getIsGettingFromName() {
		return m_isGettingFromName;
	}

	public boolean getIsGettingFromCoords() {
		return m_isGettingFromCoords;
	}

	/**
	 * With notify false the fields change without observers being told.
	 */
	public void getCoordsByAddress(final String address, Context context, final boolean notify) {
		final int requestID = ++m_nameRequestID;
		m_isGettingFromName = true;
		m_isAvailableFromName = false;
		notifyChange("m_isGettingFromName", notify);
		geocode(new Geocoder(context), true, address, 0, 0, new Result() {
			@Override
			void done(Address result) {
				if (requestID != m_nameRequestID) return;
				m_addressFromName = result;
				m_isAvailableFromName = result != null && result.hasLatitude() && result.hasLongitude();
				if (m_isAvailableFromName) {
					String desc = describe(result);
					m_addressFromNameDesc = desc.length() > 0 ? desc : address;
				}
				m_isGettingFromName = false;
				notifyChange("m_isGettingFromName", notify);
			}
		});
	}

	public void getAddressByCoords(double lat, double lon, Context context, final boolean notify) {
		final int requestID = ++m_coordsRequestID;
		m_isGettingFromCoords = true;
		m_isAvailableFromCoords = false;
		notifyChange("m_isGettingFromCoords", notify);
		geocode(new Geocoder(context), false, null, lat, lon, new Result() {
			@Override
			void done(Address result) {
				if (requestID != m_coordsRequestID) return;
				m_addressFromCoords = result;
				m_isAvailableFromCoords = result != null;
				m_isGettingFromCoords = false;
				notifyChange("m_isGettingFromCoords", notify);
			}
		});
	}

	private abstract class Result {
		abstract void done(Address result);
	}

	/**
	 * Hands the first address found (null for none, no network or no geocoder service) to result on
	 * the main thread. Android 13 and later answer through a listener; older versions block, so
	 * they are asked on a worker thread.
	 */
	private void geocode(final Geocoder geocoder, final boolean byName, final String name, final double lat, final double lon, final Result result) {
		if (Build.VERSION.SDK_INT >= 33) {
			Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					post(result, first(addresses));
				}

				@Override
				public void onError(String errorMessage) {
					post(result, null);
				}
			};
			try {
				if (byName) geocoder.getFromLocationName(name, 1, listener);
				else geocoder.getFromLocation(lat, lon, 1, listener);
			} catch (Exception e) {
				post(result, null);
			}
		} else {
			new Thread() {
				@Override
				public void run() {
					Address found = null;
					try {
						found = first(byName ? geocoder.getFromLocationName(name, 1) : geocoder.getFromLocation(lat, lon, 1));
					} catch (Exception e) {
						// counts as not found
					}
					post(result, found);
				}
			}.start();
		}
	}

	private void post(final Result result, final Address address) {
		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				result.done(address);
			}
		});
	}

	private static Address first(List<Address> addresses) {
		return (addresses != null && addresses.size() > 0) ? addresses.get(0) : null;
	}

	/**
	 * One line for an address: its address lines joined with ", ", or else its place, city, state
	 * and country. Empty when the address has none of them.
	 */
	static String describe(Address address) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			append(sb, address.getAddressLine(i));
		}
		if (sb.length() == 0) {
			append(sb, address.getFeatureName());
			append(sb, address.getLocality());
			append(sb, address.getAdminArea());
			append(sb, address.getCountryName());
		}
		return sb.toString();
	}

	private static void append(StringBuilder sb, String part) {
		if (part != null && part.length() > 0) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(part);
		}
	}

	private void notifyChange(String name, boolean notify) {
		if (notify) {
			setChanged();
			notifyObservers(name);
		}
	}
}
