/*
 * Static helpers that prefix a relative path with Address.BASE_URL, send it through Http and, in
 * the JSON variants, parse the reply into a JSONObject. A parse failure is printed and turns into
 * a null return, so callers must check for null before reading the status.
 */
package com.hb.court.net;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    /**
     * Key of the integer result field in replies: 1 means success and 0 means failure.
     */
    public static final String STATUS_CODE = "status";
    public static final int REQUEST_RESULT_SUCCESS = 1;
    public static final int REQUEST_RESULT_FAILURE = 0;
    /**
     * Passed as the header map in get, so every GET goes out with a null header map.
     */
    public static final Map<String, String> DEFAULT_HEADERS = null;

    public static JSONObject post(String relativeUrl, Map<String, String> jsonObj) {
    	JSONObject json = null;
    	try {
			json = new JSONObject(Http.sendPost(Address.BASE_URL + relativeUrl, jsonObj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
    }
    
    public static String postString(String relativeUrl, Map<String, String> jsonObj) {
        return Http.sendPost(Address.BASE_URL + relativeUrl, jsonObj);
    }
    public static JSONObject postFile(String relativeUrl,File[] file) {
    	JSONObject json = null;
    	try {
			json = new JSONObject(Http.sendFile(Address.BASE_URL + relativeUrl, file));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
    }
    
    public static String postFileReturnString(String relativeUrl,File[] file) {
    	return Http.sendFile(Address.BASE_URL + relativeUrl,file);
    }

    public static JSONObject get(String relativeUrl) {
    	JSONObject json = null;
    	try {
			json = new JSONObject(Http.sendGet(Address.BASE_URL + relativeUrl, DEFAULT_HEADERS));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
    }
}
