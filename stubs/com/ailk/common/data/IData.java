/* Stand-in for the data library's IData: a map of values (see README, stubs). */
package com.ailk.common.data;

import java.util.Map;

public interface IData extends Map<String, Object> {
    String getString(String name);

    int getInt(String name);

    int getInt(String name, int defaultValue);

    IDataset getDataset(String name);
}
