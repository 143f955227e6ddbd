/*
 * Holds one reading of the serving cell and turns it into five strings for reporting.
 */
package com.ralnevio.util;

/**
 * The serving cell of the phone; toArray gives cell, mcc, mnc, lac and network type, or an empty
 * array while no cell was read.
 */
public class CellInfo {
	public int cellId;
	public String mobileCountryCode;
	public String mobileNetworkCode;
	public int locationAreaCode;
	public String networkType;

	public String[] toArray() {
		// networkType alone marks that a cell was read; the other fields are not checked.
		if (networkType == null) {
			return new String[0];
		}
		return new String[] { String.valueOf(cellId), mobileCountryCode, mobileNetworkCode,
				String.valueOf(locationAreaCode), networkType };
	}
}
