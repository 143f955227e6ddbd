/*
 * Write target for AnnotationMapper. Each key and value goes into both a JSONObject and a
 * ContentValues, and whichever of the two is null is skipped.
 */
package com.ralnevio.report;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ValueBundle {
    public final AnnotationMapper owner;
	public ContentValues values;
	public JSONObject json;
	
	public ValueBundle(AnnotationMapper owner , JSONObject json , ContentValues values){
	    this.owner = owner;
	    this.json = json;
	    this.values = values;
	}
    public static ContentValues getValues(ValueBundle bundle){
        return bundle.values;
    }
    public static JSONObject getJson(ValueBundle bundle){
        return bundle.json;
    }

	/**
	 * JSONObject rejects NaN and infinities with a JSONException, which is swallowed here. So
	 * putDouble("x", NaN) leaves the JSON without x, while ContentValues still receives it.
	 */
	public void putDouble(String key, double value) {
		try{
			if (json != null) {
				json.put(key, value);
			}
		}catch(JSONException e){
		    ;
		}

		if (values != null) {
			values.put(key, value);
		}
	}

	public void putLong(String key, long value) {
		try{
			if (json != null) {
				json.put(key, value);
			}
		}catch(JSONException e){
		    ;
		}
		if (values != null) {
			values.put(key, value);
		}
	}

	public void putString(String key, String value) {
		try{
			if (json != null) {
				json.put(key, value);
			}
		}catch(JSONException e){
		    ;
		}
		if (values != null) {
			values.put(key, value);
		}
	}
	
	/**
	 * The short is widened for the JSON side and boxed to a Short for ContentValues.
	 */
	public void putShort(String key , short value){
	    try{
	        if(json != null){
	            json.put(key , value);
	        }
	    }catch(JSONException e){
	        ;
	    }
	    if(values != null){
	        values.put(key, value);
	    }
	}
}
