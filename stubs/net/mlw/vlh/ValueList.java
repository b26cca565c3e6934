/*
 * Stand-in for the ValueList library's ValueList, which no package registry serves: a list of
 * result rows held in memory with its ValueListInfo. Only the members this program calls.
 */
package net.mlw.vlh;

import java.util.ArrayList;
import java.util.List;

public class ValueList {

    private final List list;
    private final ValueListInfo valueListInfo;

    public ValueList(List list, ValueListInfo valueListInfo) {
        this.list = (list != null) ? list : new ArrayList();
        this.valueListInfo = valueListInfo;
    }

    /** The rows, for a page to iterate. */
    public List getList() {
        return list;
    }

    /** Whether a row is left to show; the list is never consumed, so: whether it has rows. */
    public boolean hasNext() {
        return !list.isEmpty();
    }

    public ValueListInfo getValueListInfo() {
        return valueListInfo;
    }
}
