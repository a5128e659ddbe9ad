/*
 * Stand-in for org.json.me.JSONArray (the J2ME JSON library, not served by any registry).
 * It wraps Android's own org.json.JSONArray under the member
 * names the callers use. Nested objects and arrays come back as org.json.me types.
 */
package org.json.me;

import java.util.Collection;

public class JSONArray {

    final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    public JSONArray(String text) {
        try {
            array = new org.json.JSONArray(text);
        } catch (org.json.JSONException e) {
            // Thrown unchecked here, while the J2ME library's JSONException is checked.
            throw new JSONException(e);
        } catch (NullPointerException e) {
            throw new JSONException("null text");
        }
    }

    /**
     * Takes any Collection, a type that CLDC, the J2ME library's platform, does not have.
     */
    public JSONArray(Collection collection) {
        array = new org.json.JSONArray();
        if (collection != null) {
            for (Object value : collection) {
                put(value);
            }
        }
    }

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JSONArray put(Object value) {
        array.put(JSONObject.toAndroid(value));
        return this;
    }

    public JSONArray getJSONArray(int index) {
        try {
            return new JSONArray(array.getJSONArray(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject optJSONObject(int index) {
        org.json.JSONObject value = array.optJSONObject(index);
        return value == null ? null : new JSONObject(value);
    }

    public String getString(int index) {
        try {
            return array.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
