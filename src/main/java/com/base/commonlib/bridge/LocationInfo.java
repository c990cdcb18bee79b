package com.base.commonlib.bridge;

import android.arch.lifecycle.StringHelpers;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

/**
 * Holder for a location result. Every field is a String, which keeps the object serializable.
 */
public class LocationInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String city;
	private String city_geocode;
	private String country;
	/**
	 * Set by LocationBridge to "1" or "0" for fine-location permission.
	 */
	private String permission_granted;
	private String province;

	@Override
	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 586, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Produces LocationInfo{country='a', province='b', city='c', city_geocode='d',
		// permission_granted='1'}. Null fields print as null.
		StringBuilder sbU = new StringBuilder("LocationInfo{country='");
		sbU.append(this.country);
		sbU.append('\'');
		sbU.append(", province='");
		sbU.append(this.province);
		sbU.append('\'');
		sbU.append(", city='");
		sbU.append(this.city);
		sbU.append('\'');
		sbU.append(", city_geocode='");
		sbU.append(this.city_geocode);
		sbU.append('\'');
		sbU.append(", permission_granted='");
		return StringHelpers.appendToString(sbU, this.permission_granted, "'}");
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

	public void setCity(String str) {
		this.city = str;
	}

	public void setCity_geocode(String str) {
		this.city_geocode = str;
	}

	public void setCountry(String str) {
		this.country = str;
	}

	public void setPermission_granted(String str) {
		this.permission_granted = str;
	}

	public void setProvince(String str) {
		this.province = str;
	}
}
