/*
 * Holds one set of search parameters: a location, its display name, a radius, a deals type and a
 * search word. Custom serialization stores only the location's longitude and latitude, then
 * rebuilds a fresh Location from them when read. The update overloads chain, each one setting one
 * more field than the overload it calls.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import android.location.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BrowseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public Location searchQueryLocation;
	public String searchLocationName;
	public double searchQueryRadius;
	public int searchDealsType;
	public String searchWord;
	
	//---------------------------------------------------- Serializable stuff -------------------------------------------------//	
	
	public BrowseInfo(){
		super();
		// Location, name and word start non-null because writeObject reads the coordinates and
		// writeUTF throws on null strings; radius and deals type start at zero.
		searchQueryLocation = new Location("");
		searchLocationName = "";
		searchWord = "";
	}
	
	// Serializable stuff
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Read in write order, longitude before latitude; only the coordinates survive, and any
		// other Location data is lost.
		double longitude = in.readDouble();
		double latitude = in.readDouble();
		searchQueryLocation = new Location("");
		searchQueryLocation.setLongitude(longitude);
		searchQueryLocation.setLatitude(latitude);
		searchLocationName = in.readUTF();
		searchQueryRadius = in.readDouble();
		searchDealsType = in.readInt();
		searchWord = in.readUTF();
	}	
	
	// Serializable stuff
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeDouble(searchQueryLocation.getLongitude());
		out.writeDouble(searchQueryLocation.getLatitude());
		out.writeUTF(searchLocationName);
		out.writeDouble(searchQueryRadius);
		out.writeInt(searchDealsType);
		out.writeUTF(searchWord);
	}	
	
	//---------------------------------------------------- Updating object -------------------------------------------------//
	
	public void updateLocName(String searchLocationName){
		this.searchLocationName= searchLocationName;
	}

	public void updateRadius(double searchQueryRadius){
		this.searchQueryRadius = searchQueryRadius;
	}
	
	public void update(Location searchQueryLocation, String searchLocationName){
		updateLocName(searchLocationName);
		// The given Location is stored as the same reference, so callers that change it later also
		// change this search.
		this.searchQueryLocation = searchQueryLocation;
	}

	public void update(Location searchQueryLocation, String searchLocationName, double searchQueryRadius){
		update(searchQueryLocation, searchLocationName);
		this.searchQueryRadius = searchQueryRadius;
	}

	public void update(Location searchQueryLocation, String searchLocationName, double searchQueryRadius, int searchDealsType){
		update(searchQueryLocation, searchLocationName, searchQueryRadius);
		this.searchDealsType = searchDealsType;
	}
	
}
