/*
 * Collects a new place's name, category, address and contact details next to a draggable map
 * marker, and hands the place to the shared DataService. The form works in two phases tracked by
 * needToGetNewLocation. While it is true, the save button reads as a map update and onSavePlace
 * geocodes the typed address. Once the geocode result arrives through update(), the button becomes
 * a real save that validates the fields and queues the place. Dragging the marker runs reverse
 * geocoding, and its result refills the address fields. The activity observes its own
 * LocationHandler and DataService from onCreate until onDestroy, and finishes once the
 * add-location connection ends with success.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.ChooseStateActivity;
import com.melbevia.melbevia.activity.other.BaseFragmentActivity;
import com.melbevia.melbevia.common.LocationHandler;
import com.melbevia.melbevia.common.MyLocationManager;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.ui.BaseFragments.BaseMapFragment;
import com.melbevia.melbevia.ui.CustomScrollView;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.MyLog;

import java.util.HashMap;
import java.util.Observable;
import java.util.regex.Pattern;

/**
 * The category, country and state pickers return through onActivityResult with request codes 4, 5
 * and 6.
 */
public class AddNewLocationActivity extends BaseFragmentActivity implements
		OnMapReadyCallback {

	private GoogleMap googleMap;
	/**
	 * Coordinates stored with the place on save. They are set by a name geocode, by a marker drag,
	 * or by the Settings default when the map becomes ready. Saving refuses to proceed while this
	 * is null.
	 */
	private LatLng currentPosition;
	/**
	 * Created once a position is known; updateScreenFieldsFromAddress moves the existing marker
	 * rather than adding another.
	 */
	private Marker currentMarker;
	private LocationHandler mLocationHandler;
	private int mCategoryID;
	/**
	 * True while the typed address has not been resolved to coordinates. It decides both the
	 * button label and which branch onSavePlace takes.
	 */
	private boolean needToGetNewLocation;
	/**
	 * Once true, DataService "LocationUpdated" notifications and the Settings default in
	 * onMapReady no longer overwrite the form.
	 */
	private boolean userChangedDefaultAddress;

	private Button saveButton;
	private CustomScrollView scrollView;
	private EditText mPlaceName;
	private TextView mCategory;
	private EditText etAddress;
	private EditText etCity;
	private EditText etZipCode;
	private TextView tvState;
	private TextView tvCountry;
	private EditText etEmail;
	private EditText etWebsite;
	private EditText etPhone;

	/**
	 * Used only to tell the first camera change from later ones; only the later ones hide the
	 * balloon.
	 */
	private CameraPosition initialPosition;

	/**
	 * Shared by the city and zip fields. Any edit invalidates the resolved position and
	 * re-evaluates which of city, state and zip are required.
	 */
	private TextWatcher cityZipStateWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			needToGetNewLocation = true;
			userChangedDefaultAddress = true;
			updateCityStateZip();
			updateSaveButton();
		}

	};

	/**
	 * Street edits also invalidate the position, but the street never affects the required hints,
	 * so updateCityStateZip is not called.
	 */
	private TextWatcher streetWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			needToGetNewLocation = true;
			userChangedDefaultAddress = true;
			updateSaveButton();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_new_location);

		final TextView tvHeaderText = (TextView) findViewById(R.id.header_text);
		tvHeaderText.setText(getString(R.string.add_place));

		final BaseMapFragment mapFragment = (BaseMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_fragment);
		// The map is requested only when Play Services is usable; otherwise googleMap stays null
		// unless request code 20 asks for the map again.
		if (Common.checkPlayServices(this)) {
			mapFragment.getMapAsync(this);
		}

		scrollView = (CustomScrollView) findViewById(R.id.scrollview);

		mPlaceName = (EditText) findViewById(R.id.add_new_location__place_name_et);
		mCategory = (TextView) findViewById(R.id.add_new_location__place_category_et);
		tvCountry = (TextView) findViewById(R.id.add_place_country_tv);
		etAddress = (EditText) findViewById(R.id.add_place_address_et);
		etCity = (EditText) findViewById(R.id.add_place_city_et);
		tvState = (TextView) findViewById(R.id.add_place_state_et);
		etZipCode = (EditText) findViewById(R.id.add_place_zip_code_et);
		etPhone = (EditText) findViewById(R.id.add_place_phone_et);
		etEmail = (EditText) findViewById(R.id.add_place_email_et);
		etWebsite = (EditText) findViewById(R.id.add_place_website_et);
		saveButton = (Button) findViewById(R.id.add_place_save_button);

		scrollView.setStopScrollView(mapFragment.getView());

		etAddress.setHint(R.string.optional);
		mPlaceName.setHint(R.string.required);
		mCategory.setHint(R.string.required);

		// Runs before the watchers are attached, so these initial values don't mark the address as
		// edited.
		setSelectedCountry("United States");
		setSelectedState(null);

		etCity.addTextChangedListener(cityZipStateWatcher);
		etZipCode.addTextChangedListener(cityZipStateWatcher);
		etAddress.addTextChangedListener(streetWatcher);

		// Reset here because nothing has been geocoded yet. The prefill below clears the flag
		// again if the user's current address is complete.
		needToGetNewLocation = true;
		userChangedDefaultAddress = false;

		updateScreenFieldsWithUserLocation();
		updateCityStateZip();
		updateSaveButton();

		DataService.sharedManager().addObserver(this);

		mLocationHandler = new LocationHandler();
		mLocationHandler.addObserver(this);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		mLocationHandler.deleteObserver(this);
		DataService.sharedManager().deleteObserver(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the form untouched.
		if (resultCode == RESULT_OK) {
			// Request code 20 asks for the map again, so onMapReady runs once more.
			if (requestCode == 20) {
				final BaseMapFragment mapFragment = (BaseMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map_fragment);

				mapFragment.getMapAsync(this);
			} else if (requestCode == 4) {
				// A missing extra gives 0, which onSavePlace treats as no category chosen.
				mCategoryID = data.getIntExtra("category", 0);
				final String _category = Settings.categoryString(mCategoryID);
				mCategory.setText(_category != null && _category.length() > 0 ? _category
						: "");
			} else if (requestCode == 5 || requestCode == 6) {
				// Changing the country also clears the state, because setSelectedCountry calls
				// setSelectedState(null).
				if (requestCode == 5) {
					final String country = data.getStringExtra("country");
					setSelectedCountry(country);
				} else if (requestCode == 6) {
					final String state = data.getStringExtra("state");
					setSelectedState(state);
				}
				// Either picker changes the address, so the position must be geocoded again before
				// saving.
				userChangedDefaultAddress = true;
				needToGetNewLocation = true;
				updateCityStateZip();
				updateSaveButton();
			}
		}

	}

	public void onChooseCategory(View v) {
		Common.hideKeyboard(this);
		final Intent i = new Intent(this, ChooseCategoryActivity.class);
		startActivityForResult(i, 4);
	}

	public void onChooseCountry(View v) {
		Common.hideKeyboard(this);
		final Intent i = new Intent(this, ChooseCountryActivity.class);
		startActivityForResult(i, 5);
	}

	public void onChooseState(View v) {
		Common.hideKeyboard(this);
		final String countryStr = tvCountry.getText().toString();
		int intentParam = -1;
		// Only the US, Canada and Australia have a state list. For any other country the tap does
		// nothing, and setSelectedCountry hides the state row anyway.
		if (countryStr.equals("United States") || countryStr.equals("US")) {
			intentParam = ChooseStateActivity.k_chooseStateUS;
		} else if (countryStr.equals("Canada") || countryStr.equals("CA")) {
			intentParam = ChooseStateActivity.k_chooseStateCA;
		} else if (countryStr.equals("Australia") || countryStr.equals("AU")) {
			intentParam = ChooseStateActivity.k_chooseStateAU;
		}
		if (intentParam >= 0) {
			final Intent i = new Intent(this, ChooseStateActivity.class);
			i.putExtra("country", intentParam);
			startActivityForResult(i, 6);
		}
	}

	/**
	 * While needToGetNewLocation is true, a tap checks that the address is complete enough and
	 * asks LocationHandler to geocode it; the answer arrives later through update(). Only after
	 * the position is resolved does a tap validate the remaining fields and queue the place.
	 */
	public void onSavePlace(View v) throws Exception {
		Common.hideKeyboard(this);
		boolean filledDataIsOK = true;

		final String placeName = mPlaceName.getText().toString();
		final String streetAddress = etAddress.getText().toString();
		final String country = tvCountry.getText().toString();
		final String city = etCity.getText().toString();
		final String zip = etZipCode.getText().toString();
		final String state = tvState.getText().toString();
		final String email = etEmail.getText().toString();
		final String webSite = etWebsite.getText().toString();
		final String phone = etPhone.getText().toString();
		// The short country code is what gets stored in addedLoc.country.
		final String shortCountry = StringUtils.getShortCountry(country);

		if (needToGetNewLocation) {
			if (country == null || country.length() == 0) {
				Common.showMessage(R.string.err_no_country_selected);
				filledDataIsOK = false;
			} else if ((!country.equals("United States") && !country
					.equals("US"))
					|| ((zip != null && zip.length() != 0) || ((city != null
							&& city.length() != 0 && state != null && state
								.length() != 0))) == false) {
				if ((country.equals("United States") || country.equals("US"))) {
					// US requires either a zip code or both city and state
					Common.showMessage(R.string.err_address_not_filled_us);
					filledDataIsOK = false;
				} else if ((city == null || city.length() == 0)) {
					// other countries require a city
					Common.showMessage(R.string.err_address_not_filled_non_us);
					filledDataIsOK = false;
				}
			}
			if (filledDataIsOK) {
				// Joins the filled parts in the order street, city, zip, country, state, each
				// followed by ", ". For example, city "Toronto", country "Canada" and state
				// "Ontario" give "Toronto, Canada, Ontario, ".
				final StringBuilder addressName = new StringBuilder();
				if (streetAddress != null && streetAddress.length() > 0) {
					addressName.append(streetAddress + ", ");
				}
				if (city != null && city.length() > 0) {
					addressName.append(city + ", ");
				}
				if (zip != null && zip.length() > 0) {
					addressName.append(zip + ", ");
				}
				if (country != null && country.length() > 0) {
					addressName.append(country + ", ");
				}
				if (state != null && state.length() > 0) {
					addressName.append(state + ", ");
				}
				// The result comes back later through update() as "m_isGettingFromName", which
				// sets currentPosition and clears needToGetNewLocation.
				mLocationHandler.getCoordsByAddress(addressName.toString(),
						this, true);
			}
		} else {
			// The checks run in order and stop at the first failure, so each tap shows only one
			// message.
			if (placeName.length() == 0) {
				Common.showMessage(R.string.err_name_not_filled);
				filledDataIsOK = false;
			} else if (mCategoryID == 0) {
				Common.showMessage(R.string.err_category_not_filled);
				filledDataIsOK = false;
			} else if (currentPosition == null) {
				// Current position is not initialized
				Common.showMessage(R.string.err_address_location_failed);
				filledDataIsOK = false;
			} else if ((country.equals("United States") || country
					.equals("US"))
					&& phone != null && phone.length() > 0
					&& phone.length() != 10) {
				Common.showMessage(R.string.err_phone_us_not_valid);
				filledDataIsOK = false;
			} else if (!(country.equals("United States") || country
					.equals("US"))
					&& phone != null && phone.length() > 0
					&& phone.length() < 6) {
				Common.showMessage(R.string.err_phone_not_valid);
				// phone should contain at least 6 symbols.
				filledDataIsOK = false;
			} else if (email != null && email.length() > 0
					&& StringUtils.isValidEmail(email) == false) {
				Common.showMessage(R.string.err_invalid_email);
				filledDataIsOK = false;
			} else if (webSite != null && webSite.length() > 0
					&& Pattern.matches(Patterns.WEB_URL.toString(), webSite) == false) {
				Common.showMessage(R.string.err_site_not_valid);
				filledDataIsOK = false;
			}

			if (filledDataIsOK) {
				// The fields go into the pending location held by DataService before
				// addPendingLocation is called. update() finishes the activity once the
				// add-location connection is gone and addedLocationSuccess is set.
				final LocationFull addedLoc = DataService.sharedManager().addedLocation;

				addedLoc.commonLocation.LocationName_ = placeName;
				addedLoc.commonLocation.CategoryID_ = mCategoryID;
				addedLoc.commonLocation.PrimaryCategoryID_ = mCategoryID;
				addedLoc.commonLocation.Address_ = streetAddress;
				addedLoc.commonLocation.City_ = city;
				addedLoc.commonLocation.StateCode_ = state;
				// Coordinates are narrowed from double to float for the stored location.
				addedLoc.commonLocation.Longitude_ = (float) currentPosition.longitude;
				addedLoc.commonLocation.Latitude_ = (float) currentPosition.latitude;
				addedLoc.commonLocation.Zip_PostalCode_ = zip;
				addedLoc.commonLocation.MobileNumber_ = phone;
				addedLoc.commonLocation.WebSite_ = webSite;
				addedLoc.country = shortCountry;
				addedLoc.email = email;
				addedLoc.categoryID = mCategoryID;

				DataService.sharedManager().addPendingLocation();
			}
		}
	}

	/**
	 * Applies a geocoder Address to the form. With updateAddressInfo it copies street, city, zip,
	 * country and state, keeping the current field value for any part the address lacks. With
	 * updateCurrentLocation it takes the address's coordinates as the new position. A null address
	 * leaves the fields alone and marks the position as needing a new lookup.
	 */
	private void updateScreenFieldsFromAddress(Address address,
			boolean updateAddressInfo, boolean updateCurrentLocation) {
		needToGetNewLocation = false;

		if (address != null) {
			if (updateAddressInfo) {
				final String thoroughfare = address.getThoroughfare();
				final String feature = address.getFeatureName();
				final String locality = address.getLocality() != null
						&& address.getLocality().length() > 0 ? address
						.getLocality() : null;
				final String subAdminArea = address.getSubAdminArea() != null
						&& address.getSubAdminArea().length() > 0 ? address
						.getSubAdminArea() : null;
				final String zip = address.getPostalCode() != null
						&& address.getPostalCode().length() > 0 ? address
						.getPostalCode() : etZipCode.getText().toString();
				final String country = address.getCountryName() != null
						&& address.getCountryName().length() > 0 ? address
						.getCountryName() : tvCountry.getText().toString();
				final String state = address.getAdminArea() != null
						&& address.getAdminArea().length() > 0 ? address
						.getAdminArea() : tvState.getText().toString();

				String streetAddress = etAddress.getText().toString();
				// The street is the feature name plus the thoroughfare, so "12" and "Main St" give
				// "12 Main St". Without a thoroughfare, the typed street stays.
				if (thoroughfare != null && thoroughfare.length() > 0) {
					if (feature != null && feature.length() > 0) {
						streetAddress = feature + " " + thoroughfare;
					} else {
						streetAddress = thoroughfare;
					}
				}

				// The city prefers the locality, then the sub-admin area, then the typed value.
				String city = etCity.getText().toString();
				if (locality != null && locality.length() > 0) {
					city = locality;
				} else if (subAdminArea != null && subAdminArea.length() > 0) {
					city = subAdminArea;
				}

				etAddress.setText(streetAddress != null ? streetAddress : "");
				etCity.setText(city != null ? city : "");
				etZipCode.setText(zip != null ? zip : "");
				// Country is set before state, because setSelectedCountry clears the state and
				// setSelectedState validates against the country shown.
				setSelectedCountry(country);
				setSelectedState(state);

				// Reset after the setText calls above, because each setText runs the text
				// watchers, and they set the flag back to true.
				needToGetNewLocation = false;

				// Mirrors the address rules of onSavePlace. The flag stays true when the country
				// is empty, when a US address has no zip and lacks city or state, or when a non-US
				// address has no city.
				if (country == null
						|| country.length() == 0
						|| ((country.equals("United States")
								|| country.equals("US") == true) && (zip == null || zip
								.length() == 0)
								&& (city == null || city.length() == 0
										|| state == null || state.length() == 0))
						|| !(country.equals("United States") || country
								.equals("US"))
						&& (city == null || city.length() == 0)) {
					needToGetNewLocation = true;
				}

			}

			if (updateCurrentLocation) {
				// The old position is dropped first, so an address without coordinates leaves it
				// null and saving stays blocked.
				currentPosition = null;
				if (address.hasLatitude() && address.hasLongitude()) {
					currentPosition = new LatLng(address.getLatitude(),
							address.getLongitude());
				} else {
					needToGetNewLocation = true;
				}
			}

			// Before onMapReady stores googleMap, only currentPosition changes; onMapReady then
			// places the marker from it.
			if (googleMap != null && currentPosition != null) {
				googleMap.moveCamera(CameraUpdateFactory
						.newLatLng(currentPosition));
				if (currentMarker == null) {
					currentMarker = googleMap
							.addMarker(new MarkerOptions().position(
									currentPosition).draggable(true));
				} else {
					currentMarker.setPosition(currentPosition);
				}
			}
		} else {
			needToGetNewLocation = true;
		}

		// The hints and the button label are refreshed after every outcome, including a null
		// address.
		updateCityStateZip();
		updateSaveButton();

	}

	private void updateScreenFieldsWithUserLocation() {

		// Prefills only when DataService has finished loading and has a location.
		if (DataService.sharedManager().isLocationLoading == false
				&& DataService.sharedManager().isLocationAvailable) {
			// A LocationService value of 1 takes the address resolved from a name, and 0 the one
			// resolved from coordinates. Any other value prefills nothing.
			if (Settings.getInstance().LocationService == 1) {
				updateScreenFieldsFromAddress(MyLocationManager.getInstance().locationHandler.m_addressFromName,
						true, true);
			} else if (Settings.getInstance().LocationService == 0) {
				updateScreenFieldsFromAddress(MyLocationManager.getInstance().locationHandler.m_addressFromCoords,
						true, true);
			}

		}

	}

	private void hideInfoBaloon() {
		final TextView baloon = (TextView) findViewById(R.id.add_place_map_balloon);
		baloon.setVisibility(View.GONE);
	}

	/**
	 * In the US a zip alone is enough, so city and state become optional once a zip is typed. With
	 * no zip, the zip turns optional only when both city and state are filled. Elsewhere only the
	 * city is required.
	 */
	private void updateCityStateZip() {
		if (tvCountry.getText().toString().equals("United States")
				|| tvCountry.getText().toString().equals("US")) {
			if (etZipCode.getText().toString().length() > 0) {
				etCity.setHint(R.string.optional);
				tvState.setHint(R.string.optional);
			} else {
				if (etCity.getText().toString().length() > 0
						&& tvState.getText().toString().length() > 0) {
					etZipCode.setHint(R.string.optional);
				} else {
					etZipCode.setHint(R.string.required);
				}
				etCity.setHint(R.string.required);
				tvState.setHint(R.string.required);
			}
		} else {
			etCity.setHint(R.string.required);
			tvState.setHint(R.string.optional);
			etZipCode.setHint(R.string.optional);
		}
	}

	private void updateSaveButton() {
		saveButton
				.setText(needToGetNewLocation ? R.string.update_map
						: R.string.save_place);
	}

	/**
	 * Accepts a two-letter code or a full name, e.g. "CA" stays the short form and getFullCountry
	 * supplies the full name shown. It then clears the state, shows the state row only for the US,
	 * Canada and Australia, drops a zip that doesn't fit the new country and reinstalls the zip
	 * filters.
	 */
	private void setSelectedCountry(String countryStr) {
		String shortCountry = "";
		String fullCountry = "";
		if (countryStr.length() == 2) {
			shortCountry = countryStr;
		} else {
			shortCountry = StringUtils.getShortCountry(countryStr);
		}
		if (countryStr.length() == 2) {
			fullCountry = StringUtils.getFullCountry(countryStr);
		} else {
			fullCountry = countryStr;
		}

		// An invalid country blanks all three strings, so the field shows empty and the state row
		// is hidden below.
		if (StringUtils.isValidCountry(fullCountry) == false) {
			countryStr = shortCountry = fullCountry = "";
		}
		tvCountry.setText(fullCountry);

		final TextView tvStateLabel = (TextView) findViewById(R.id.add_place_state_tv);

		final ImageView arrow = (ImageView) findViewById(R.id.add_place_state_arrow);
		setSelectedState(null);
		if ((countryStr.equals("United States")
				|| countryStr.equals("US")
				|| countryStr.equals("Canada")
				|| countryStr.equals("CA")
				|| countryStr.equals("Australia") || countryStr
					.equals("AU")) == false) {
			tvState.setVisibility(View.GONE);
			tvStateLabel.setVisibility(View.GONE);
			arrow.setVisibility(View.GONE);

		} else {
			tvState.setVisibility(View.VISIBLE);
			tvStateLabel.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.VISIBLE);

			String stateName = getString(R.string.state);
			if ((countryStr.equals("United States")
					|| countryStr.equals("US")
					|| countryStr.equals("Australia") || countryStr
						.equals("AU")) == false) {
				// Of the countries with a state row, only Canada reaches this line, so it is
				// labelled province.
				stateName = getString(R.string.province);
			}
			tvStateLabel.setText(stateName);

		}

		// Checked against the new country, so a zip left from the previous country is cleared when
		// it doesn't fit.
		if (Common.checkIsZipValid(etZipCode.getText().toString(),
				shortCountry) == false) {
			etZipCode.setText("");
		}

		// setFilters replaces the earlier filters, so the length limit always matches the current
		// country.
		etZipCode.setFilters(new InputFilter[] {
				zipFilter,
				new InputFilter.LengthFilter(Common
						.getZipMaxLength(shortCountry)) });

	}

	private void setSelectedState(String stateStr) {
		// Strings of up to three characters are treated as codes and expanded using the country on
		// screen, so tvCountry must be set first. Anything invalid for that country, including
		// null, shows as empty.
		final String countryStr = tvCountry.getText().toString();
		String state = "";
		if (stateStr != null && stateStr.length() <= 3) {
			state = StringUtils.getFullState(stateStr, countryStr);
		} else {
			state = stateStr;
		}

		if (StringUtils.isValidState(state, countryStr) == false) {
			state = "";
		}

		tvState.setText(state);

	}

	// US zip codes accept digits only, other countries letters and digits
	private InputFilter zipFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// The country is read on every keystroke, so the filter follows country changes
			// without being rebuilt.
			boolean isUSselected = false;
			final String countryStr = tvCountry.getText().toString();
			if (countryStr.equals("United States") || countryStr.equals("US")) {
				isUSselected = true;
			}

			// Editable input is trimmed in place. The loop walks backwards so a deletion doesn't
			// shift the indices still to be checked; with the US selected, "9a1" becomes "91".
			if (source instanceof SpannableStringBuilder) {
				final SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
				for (int i = end - 1; i >= start; i--) {
					final char currentChar = source.charAt(i);
					if ((isUSselected == true && !Character
							.isDigit(currentChar))
							|| (isUSselected == false && !Character
									.isLetterOrDigit(currentChar))) {
						sourceAsSpannableBuilder.delete(i, i + 1);
					}
				}

				return source;
			} else {
				// Other sources are copied keeping only the allowed characters. The new string,
				// even when empty, replaces the typed text.
				final StringBuilder filteredStringBuilder = new StringBuilder();
				for (int i = start; i < end; i++) {
					final char currentChar = source.charAt(i);
					if ((isUSselected == true && Character.isDigit(currentChar))
							|| (isUSselected == false && Character
									.isLetterOrDigit(currentChar))) {
						filteredStringBuilder.append(currentChar);
					}
				}
				source = filteredStringBuilder.toString();

				return source;
			}

		}
	};

	private void updateLoading() {

		// The spinner stays while the add-location request is open or either geocode lookup is
		// running.
		if (DataService.sharedManager().connection(DataService.k_addLocationConnection) == null
				&& mLocationHandler.getIsGettingFromName() == false
				&& mLocationHandler.getIsGettingFromCoords() == false) {
			hideLoadingDialog();
		} else {
			showLoadingDialog(R.string.wait_msg_please_wait);
		}

	}

	/**
	 * Google maps related
	 * 
	 */

	@Override
	public void onMapReady(GoogleMap map) {
		MyLog.d(false, TAG, "onMapReady");
		map.getUiSettings().setMapToolbarEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		map.animateCamera(CameraUpdateFactory.zoomTo(17.0f));

		// The Settings default is used only when nothing else set a position and the user hasn't
		// edited the address. A zero latitude or longitude counts as unset.
		if (currentPosition == null && userChangedDefaultAddress == false
				&& Settings.getInstance().Latitude != 0
				&& Settings.getInstance().Longitude != 0) {
			currentPosition = new LatLng(Settings.getInstance().Latitude,
					Settings.getInstance().Longitude);
		}

		// The balloon is shown only together with a marker. A map tap, a marker drag or any camera
		// move after the first hides it.
		if (currentPosition != null) {
			final TextView baloon = (TextView) findViewById(R.id.add_place_map_balloon);
			baloon.setVisibility(View.VISIBLE);
			currentMarker = map.addMarker(new MarkerOptions()
					.position(currentPosition).draggable(true));
			map.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));
			map.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
		}
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng location) {
				hideInfoBaloon();
			}

		});

		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				if (initialPosition != null) {
					hideInfoBaloon();
				} else {
					initialPosition = cameraPosition;
				}
			}
		});

		map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

			@Override
			public void onMarkerDragStart(Marker markerDragStart) {
				MyLog.d(false, TAG, "onMarkerDragStart");
				hideInfoBaloon();
			}

			@Override
			public void onMarkerDragEnd(Marker markerDragEnd) {
				MyLog.d(false, TAG, "onMarkerDragEnd");
				// Reverse geocoding refills only the address fields, not the position (see
				// update()), so the position is taken from the marker directly.
				mLocationHandler.getAddressByCoords(
						markerDragEnd.getPosition().latitude, markerDragEnd
								.getPosition().longitude,
						AddNewLocationActivity.this, true);
				currentPosition = new LatLng(markerDragEnd.getPosition().latitude,
						markerDragEnd.getPosition().longitude);
			}

			@Override
			public void onMarkerDrag(Marker markerDrag) {
				MyLog.d(false, TAG, "onMarkerDrag");
			}
		});

		// Stored last, so updateScreenFieldsFromAddress starts moving the camera only after the
		// listeners above are set.
		googleMap = map;
	}

	/**
	 * Observer related
	 * 
	 */

	@Override
	public void update(Observable observable, Object data) {

		// Notifications carry the property name either as a HashMap entry under "name" or as a
		// plain String; anything else is ignored.
		String name = null;
		if (data != null) {
			if (data instanceof HashMap<?, ?>) {
				name = (String) ((HashMap<?, ?>) data).get("name");
			} else if (data instanceof String) {
				name = (String) data;
			}
		}
		if (observable == mLocationHandler && name != null) {
			// A finished reverse geocode fills only the fields, and a finished name geocode sets
			// only the position.
			if (name.equals("m_isGettingFromCoords")
					&& mLocationHandler.getIsGettingFromCoords() == false
					&& mLocationHandler.m_isAvailableFromCoords) {
				updateScreenFieldsFromAddress(
						mLocationHandler.m_addressFromCoords, true, false);
			} else if (name.equals("m_isGettingFromName")
					&& mLocationHandler.getIsGettingFromName() == false
					&& mLocationHandler.m_isAvailableFromName) {
				updateScreenFieldsFromAddress(
						mLocationHandler.m_addressFromName, false, true);
			}
			updateLoading();
		} else if (observable == DataService.sharedManager() && name != null) {
			// When the add-location connection is gone and DataService reports success, the place
			// is confirmed and the activity returns RESULT_OK.
			if (name.equals("connection0")) {
				updateLoading();
				if (DataService.sharedManager().connection(DataService.k_addLocationConnection) == null
						&& DataService.sharedManager().addedLocationSuccess) {
					Common.showMessage(R.string.place_added);
					setResult(RESULT_OK);
					finish();
				}
			} else if (name.equals("LocationUpdated")
					&& userChangedDefaultAddress == false) {
				updateScreenFieldsWithUserLocation();
			}
		}

	}

}
