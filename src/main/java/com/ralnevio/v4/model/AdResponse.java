/*
 * Turns the ad server's JSON body into an AdResponse or throws PBException. Empty input, a
 * non-zero err, no ads and JSON that cannot be read each end in an exception, so a returned
 * response always holds at least one item. The raw body is kept as data beside the parsed items
 * and the two timings.
 */
package com.ralnevio.v4.model;

import com.ralnevio.exception.PBException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer to one ad request:
 * {"err":0,"msg":"","autoclose":5,"showdur":3,"adnum":1,"ads":[{...}]}. A non-zero err is the
 * server's refusal (e.g. 1006, no suitable ad group).
 */
public class AdResponse {
	public String data;
	public AdItem[] adItems;
	public int autoCloseTime;
	public int showDurTime;

	public static AdResponse parse(String body) throws PBException {
		if (body == null || body.length() == 0) {
			throw new PBException(PBException.RETURN_NULL, PBException.MSG_RETURN_NULL);
		}
		try {
			JSONObject json = new JSONObject(body);
			// A missing err reads as 0, so a body without it is taken as success.
			int err = json.optInt("err");
			if (err != 0) {
				throw new PBException(err, json.optString("msg"));
			}
			JSONArray ads = json.optJSONArray("ads");
			if (ads == null || ads.length() == 0) {
				throw new PBException(PBException.NO_SUITABLE_AD_GROUP, PBException.MSG_NO_SUITABLE_AD_GROUP);
			}
			AdResponse response = new AdResponse();
			response.data = body;
			response.adItems = new AdItem[ads.length()];
			for (int i = 0; i < ads.length(); i++) {
				response.adItems[i] = AdItem.parse(ads.getJSONObject(i));
			}
			// Absent timings fall back to 5 and 3.
			response.autoCloseTime = json.optInt("autoclose", 5);
			response.showDurTime = json.optInt("showdur", 3);
			return response;
		} catch (JSONException e) {
			// Any JSONException in the try maps to AD_CLOSE_OR_NOT_LOAD_AD, for example from a
			// body that is not an object or an ads entry that is not one.
			throw new PBException(PBException.AD_CLOSE_OR_NOT_LOAD_AD, "invalid ad response: " + e.getMessage());
		}
	}

	public String getData() {
		return data;
	}

	public AdItem[] getAdItems() {
		return adItems;
	}

	public int getAutoCloseTime() {
		return autoCloseTime;
	}

	public int getShowDurTime() {
		return showDurTime;
	}
}
