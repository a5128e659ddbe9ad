/*
 * Stand-in for org.json.me.JSONObject (the J2ME JSON library, not served by any registry).
 * It wraps Android's own org.json.JSONObject under the member
 * names the callers use. Nested objects and arrays come back as org.json.me types.
 */
package org.json.me;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JSONObject {

    final org.json.JSONObject object;

    public JSONObject() {
        object = new org.json.JSONObject();
    }

    public JSONObject(String text) {
        try {
            object = new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            // Thrown as this stub's unchecked JSONException, while the J2ME library's
            // JSONException is checked and must be declared or caught.
            throw new JSONException(e);
        } catch (NullPointerException e) {
            throw new JSONException("null text");
        }
    }

    /**
     * Takes any Map, a type that CLDC, the J2ME library's platform, lacks; each key is turned into
     * a string through String.valueOf.
     */
    public JSONObject(Map map) {
        object = new org.json.JSONObject();
        if (map != null) {
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                put(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    /** Reads the JSON text of any value, e.g. a reply held as Object or another JSONObject. */
    public JSONObject(Object value) {
        this(String.valueOf(value));
    }

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    /** Turns an org.json.me value (or a Map / Collection) into what Android's org.json holds. */
    static Object toAndroid(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).object;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).array;
        }
        if (value instanceof Map) {
            return new JSONObject((Map) value).object;
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection) value).array;
        }
        if (value != null && value.getClass().isArray()) {
            return org.json.JSONObject.wrap(value);
        }
        return value;
    }

    /** Turns a value read from Android's org.json into the org.json.me type. */
    static Object fromAndroid(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    public JSONObject put(String key, Object value) {
        try {
            object.put(key, toAndroid(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public JSONObject put(String key, int value) {
        return put(key, Integer.valueOf(value));
    }

    public JSONObject put(String key, boolean value) {
        return put(key, Boolean.valueOf(value));
    }

    public Object get(String key) {
        try {
            return fromAndroid(object.get(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return object.getBoolean(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public double getDouble(String key) {
        try {
            return object.getDouble(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(String key) {
        try {
            return object.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(String key) {
        try {
            return new JSONArray(object.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(String key) {
        try {
            return new JSONObject(object.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String getString(String key) {
        try {
            return object.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean has(String key) {
        return object.has(key);
    }

    public boolean isNull(String key) {
        return object.isNull(key);
    }

    /**
     * Returns an Iterator, where the J2ME library returns an Enumeration, as CLDC has no Iterator;
     * for the same reason keySet below has no counterpart there.
     */
    public Iterator<String> keys() {
        return object.keys();
    }

    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<String>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        return keys;
    }

    public int length() {
        return object.length();
    }

    public boolean optBoolean(String key) {
        return object.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return object.optBoolean(key, fallback);
    }

    public double optDouble(String key) {
        return object.optDouble(key);
    }

    public double optDouble(String key, double fallback) {
        return object.optDouble(key, fallback);
    }

    public long optLong(String key, long fallback) {
        return object.optLong(key, fallback);
    }

    public int optInt(String key) {
        return object.optInt(key);
    }

    public int optInt(String key, int fallback) {
        return object.optInt(key, fallback);
    }

    public JSONArray optJSONArray(String key) {
        org.json.JSONArray value = object.optJSONArray(key);
        return value == null ? null : new JSONArray(value);
    }

    public JSONObject optJSONObject(String key) {
        org.json.JSONObject value = object.optJSONObject(key);
        return value == null ? null : new JSONObject(value);
    }

    public String optString(String key) {
        return object.optString(key);
    }

    public String optString(String key, String fallback) {
        return object.optString(key, fallback);
    }

    public Object remove(String key) {
        return fromAndroid(object.remove(key));
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
