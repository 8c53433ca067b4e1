/* Stand-in for the data library's DatasetList: an IDataset read from JSON text with org.json (see README, stubs). */
package com.ailk.common.data.impl;

import com.ailk.common.data.IData;
import com.ailk.common.data.IDataset;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class DatasetList extends ArrayList<Object> implements IDataset {

    public DatasetList() {
    }

    public DatasetList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            add(DataMap.wrap(array.get(i)));
        }
    }

    public IData getData(int index) {
        return (IData) get(index);
    }
}
