/*
 * Holds one location result as five Strings (country, province, city, city geocode and a
 * permission flag) with plain getters and setters. LocationBridge fills it from the location
 * library's callback. It is Serializable, so instances can be written with Java serialization.
 */
package com.base.commonlib.bridge;

import android.arch.lifecycle.StringHelpers;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String city;
	private String city_geocode;
	private String country;
	/**
	 * Holds "1" or "0" as produced by LocationBridge.checkLocationPermission, not a boolean.
	 */
	private String permission_granted;
	private String province;

	@Override
	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 586, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Builds a form like LocationInfo{country='X', province='Y', city='Z', city_geocode='G',
		// permission_granted='1'}. A null field prints as null inside its quotes.
		StringBuilder sb = new StringBuilder("LocationInfo{country='");
		sb.append(this.country);
		sb.append('\'');
		sb.append(", province='");
		sb.append(this.province);
		sb.append('\'');
		sb.append(", city='");
		sb.append(this.city);
		sb.append('\'');
		sb.append(", city_geocode='");
		sb.append(this.city_geocode);
		sb.append('\'');
		sb.append(", permission_granted='");
		// The last field and the closing quote and brace are appended by
		// StringHelpers.appendToString, whose String result is returned.
		return StringHelpers.appendToString(sb, this.permission_granted, "'}");
	}

	public String getCity() {
		return this.city;
	}

	public String getCity_geocode() {
		return this.city_geocode;
	}

	public String getCountry() {
		return this.country;
	}

	public String getPermission_granted() {
		return this.permission_granted;
	}

	public String getProvince() {
		return this.province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity_geocode(String cityGeocode) {
		this.city_geocode = cityGeocode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPermission_granted(String permissionGranted) {
		this.permission_granted = permissionGranted;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
