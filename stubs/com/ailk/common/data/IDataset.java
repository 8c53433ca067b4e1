/* Stand-in for the data library's IDataset: a list of IData (see README, stubs). */
package com.ailk.common.data;

import java.util.List;

public interface IDataset extends List<Object> {
    IData getData(int index);
}
