/*
 * Callback that receives a filtered list of strings.
 */
package com.solnenix.selectionstation.search;

import java.util.List;

public interface FilterListener {
    void getFilterData(List<String> list);
}
