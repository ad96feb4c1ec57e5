/*
 * Great-circle distance helpers: calclateArc returns the central angle in radians, and each public
 * method multiplies it by the earth radius for the chosen unit. The String variants then format
 * the result, switching to feet for short distances and appending the unit label from Settings.
 * getArrowAngle turns a compass azimuth into the angle between the heading and the bearing to a
 * target.
 */
package com.melbevia.melbevia.utils;

import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Location;

import com.melbevia.melbevia.common.Settings;

import java.util.IllegalFormatException;

public class Distance {
	/**
	 * Radii in kilometers, statute miles and nautical miles. The scale argument indexes this array
	 * through KILOMETERS, STATUTE_MILES or NAUTICAL_MILES, so it must be 0, 1 or 2.
	 */
	private static final double [] EARTHS_RADIUS = { 6378.1, 3963.1676, 3443.89849};
	/**
	 * Equals 180/π, so dividing degrees by it yields radians.
	 */
	private static final double DEGREES_TO_RADIANS = 180 / Math.PI;
	/**
	 * Equals 1/5280, so miles divided by it give feet.
	 */
	private static final double MILE_TO_FEET = 0.000189393939;
	
	public static final int KILOMETERS = 0;
	public static final int STATUTE_MILES = 1;
	public static final int NAUTICAL_MILES = 2;
	
	
	private static double calclateArc(double latPointA, double lonPointA, double latPointB, double lonPointB){
		// Central angle between two points (spherical law of cosines);
		// multiply by the earth radius to get the distance
		double hA = latPointA / DEGREES_TO_RADIANS;
		double lA = lonPointA / DEGREES_TO_RADIANS;
		double hB = latPointB / DEGREES_TO_RADIANS;
		double lB = lonPointB / DEGREES_TO_RADIANS;
		double t1 = Math.cos(hA)*Math.cos(lA)*Math.cos(hB)*Math.cos(lB);
		double t2 = Math.cos(hA)*Math.sin(lA)*Math.cos(hB)*Math.sin(lB);
		double t3 =	Math.sin(hA)*Math.sin(hB);
		// Rounding can push the sum slightly past ±1 for identical or opposite points, where acos
		// would return NaN; the clamp keeps it in range.
		double tt = Math.acos(Math.max(-1.0, Math.min(1.0, t1 + t2 + t3)));
		return tt;
	}
	
	
	public static double calculateDistance(Address point_a, Address point_b, int scale) {
		double distance = calclateArc(point_a.getLatitude(), point_a.getLongitude(), point_b.getLatitude(), point_b.getLongitude())*EARTHS_RADIUS[scale];
		return distance;
	}
	
	public static String calculateDistance(Location point_a, Location point_b, int scale) {
		double distance = calclateArc(point_a.getLatitude(), point_a.getLongitude(), point_b.getLatitude(), point_b.getLongitude())*EARTHS_RADIUS[scale];
		try{
		// At or under 0.0999 units the value becomes statute miles, then feet: 0.05 km →
		// 0.05·3963.1676/6378.1 ≈ 0.0311 mi → about 164 ft. Above 0.94 the digits are cut from the
		// decimal string, so 0.97 gives ".9" rather than rounding to "1.0". In between, %.1f drops
		// the leading zero: 0.42 → "0.4" → ".4".
		if (distance < 1.0)
			if (distance <= 0.0999)
				return Math.round(distance*EARTHS_RADIUS[STATUTE_MILES]/EARTHS_RADIUS[scale]/MILE_TO_FEET) + " ft";
			else if (distance > 0.94)
				return String.valueOf(distance).substring(1,3)+" "+Settings.getInstance().scaleString();
			else
				return String.format("%.1f" ,distance).substring(1)+" "+Settings.getInstance().scaleString();
		else
			return String.format("%.1f" ,distance)+" "+Settings.getInstance().scaleString();
		}catch(IllegalFormatException ife){
			ife.printStackTrace();
			// Fallback label when formatting fails; it always reads miles, whatever the scale.
			return ".0 mi";
		}
	}
	
	/**
	 * Same formatting as the Location overload, but from raw coordinates and without the exception
	 * fallback.
	 */
	public static String calculateDistance(double latPointA, double lonPointA, double latPointB, double lonPointB, int scale) {
		double distance = calclateArc(latPointA, lonPointA, latPointB, lonPointB)*EARTHS_RADIUS[scale];

		if (distance < 1.0)
			if (distance <= 0.0999)
				return Math.round(distance*EARTHS_RADIUS[STATUTE_MILES]/EARTHS_RADIUS[scale]/MILE_TO_FEET) + " ft";
			else if (distance > 0.94)
				return String.valueOf(distance).substring(1,3)+" "+Settings.getInstance().scaleString();
			else
				return String.format("%.1f" ,distance).substring(1)+" "+Settings.getInstance().scaleString();
		else
			return String.format("%.1f" ,distance)+" "+Settings.getInstance().scaleString();
	}

	public static float getArrowAngle(float azimuth, Location loc, Location endLoc){
	    GeomagneticField geomagneticField = new GeomagneticField(
	            Double.valueOf( loc.getLatitude()).floatValue(), Double.valueOf( loc
	                    .getLongitude()).floatValue(), Double
	                    .valueOf( loc.getAltitude()).floatValue(), System
	                    .currentTimeMillis());	    
	    // Adding the declination turns the magnetic azimuth into a true-north heading, matching
	    // bearingTo, which is measured from true north. The difference is returned without
	    // wrapping, so it may fall outside 0–360.
	    azimuth = azimuth+geomagneticField.getDeclination();
	    return azimuth-loc.bearingTo(endLoc);
	}    
    
}
