package com.melbevia.melbevia.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.utils.IConst;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;

/**
 * The device's location. listenForLocation looks for one fix from the enabled GPS and network
 * providers (a recent last known fix is taken at once) and then stops. Observers get "isLoading"
 * each time the loading state changes: when the search starts and when it ends with a fix or a
 * timeout. After a fix, the shared locationHandler looks up the address of the point, which
 * getLocationAddressStr then describes. Problems are reported through MelbeviaApplication dialogs:
 * type 1 when no provider is enabled, type 2 when no fix could be had.
 */
public class MyLocationManager extends Observable {

	private static final long k_locationTimeoutMS = 30000;
	private static final long k_maxLastKnownAgeMS = 2 * 60 * 1000;

	private static MyLocationManager instance = null;

	public LocationHandler locationHandler = new LocationHandler();

	private Context mContext;
	private LocationManager mLocationManager;
	private Location mMyLocation = null;
	private boolean mIsLocationFound = false;
	private boolean mIsLoading = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private LocationListener mListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			stopListening();
			setLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onProviderDisabled(String provider) { }
	};

	private Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			stopListening();
			if (!mIsLocationFound) {
				showCoreLocationError();
			}
			notifyChange("isLoading");
		}
	};

	public static synchronized MyLocationManager getInstance() {
		if (instance == null) {
			instance = new MyLocationManager();
		}
		return instance;
	}

	public Location getMyLocation() {
		return mMyLocation;
	}

	public boolean isLocationFound() {
		return mIsLocationFound;
	}

	public boolean isLoading() {
		return mIsLoading;
	}

	/**
	 * The address found for the current fix, or its coordinates while no address is known. Empty
	 * before the first fix.
	 */
	public String getLocationAddressStr() {
		if (locationHandler.m_isAvailableFromCoords) {
			String desc = LocationHandler.describe(locationHandler.m_addressFromCoords);
			if (desc.length() > 0) return desc;
		}
		if (mIsLocationFound) {
			return String.format(Locale.US, "%.5f, %.5f", mMyLocation.getLatitude(), mMyLocation.getLongitude());
		}
		return "";
	}

	/**
	 * Does nothing while a search is already running.
	 */
	public void listenForLocation(Context context) {
		if (mIsLoading) return;
		mContext = context.getApplicationContext();
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// The Retry button of the type 2 dialog listens again once the user has answered.
			Activity activity = MelbeviaApplication.getFrontActivity();
			if (activity != null && Build.VERSION.SDK_INT >= 23) {
				activity.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 19);
			}
			showCoreLocationError();
			return;
		}

		ArrayList<String> providers = new ArrayList<String>();
		Location lastKnown = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (mLocationManager.isProviderEnabled(provider)) {
				providers.add(provider);
				Location last = mLocationManager.getLastKnownLocation(provider);
				if (last != null && (lastKnown == null || last.getTime() > lastKnown.getTime())) {
					lastKnown = last;
				}
			}
		}
		if (providers.size() == 0) {
			MelbeviaApplication.showMessage(IConst.k_dialogTypeEnableLocationServices, "Location services are turned off. Turn them on to see what is near you, or enter an address instead.",
					"Location Services", "Settings", "Enter Address");
			return;
		}
		if (lastKnown != null && System.currentTimeMillis() - lastKnown.getTime() < k_maxLastKnownAgeMS) {
			setLocation(lastKnown);
			return;
		}

		mIsLoading = true;
		for (String provider : providers) {
			mLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
		}
		mHandler.postDelayed(mTimeout, k_locationTimeoutMS);
		notifyChange("isLoading");
	}

	/**
	 * Observers are told only when a running search is cut short.
	 */
	public void stopListenForLocation() {
		boolean wasLoading = mIsLoading;
		stopListening();
		if (wasLoading) {
			notifyChange("isLoading");
		}
	}

	private void stopListening() {
		mHandler.removeCallbacks(mTimeout);
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(mListener);
		}
		mIsLoading = false;
	}

	/**
	 * The address of the previous fix is dropped before observers hear of the new one, then the
	 * lookup of the new address starts.
	 */
	private void setLocation(Location location) {
		mMyLocation = location;
		mIsLocationFound = true;
		locationHandler.m_isAvailableFromCoords = false;
		notifyChange("isLoading");
		locationHandler.getAddressByCoords(location.getLatitude(), location.getLongitude(), mContext, true);
	}

	private void showCoreLocationError() {
		MelbeviaApplication.showMessage(IConst.k_dialogTypeCoreLocationError, "Your current location could not be determined.", "Location Error", "Retry", "Enter Address");
	}

	private void notifyChange(String name) {
		setChanged();
		notifyObservers(name);
	}
}
