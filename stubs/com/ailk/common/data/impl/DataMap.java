/* Stand-in for the data library's DataMap: an IData read from JSON text with org.json (see README, stubs). */
package com.ailk.common.data.impl;

import com.ailk.common.data.IData;
import com.ailk.common.data.IDataset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class DataMap extends HashMap<String, Object> implements IData {

    public DataMap() {
    }

    /** text that is not a JSON object throws IllegalArgumentException (callers declare no checked exception) */
    public DataMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, wrap(object.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Object wrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return new DataMap(value.toString());
        } else if (value instanceof JSONArray) {
            return new DatasetList(value.toString());
        }
        return value == JSONObject.NULL ? null : value;
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        String value = getString(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    public IDataset getDataset(String name) {
        return (IDataset) get(name);
    }

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
