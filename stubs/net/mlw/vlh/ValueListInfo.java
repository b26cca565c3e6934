/*
 * Stand-in for the ValueList library's ValueListInfo, which no package registry serves: what is
 * known of a result list, here its total number of entries.
 */
package net.mlw.vlh;

public class ValueListInfo {

    private int totalNumberOfEntries;

    public int getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(int totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }
}
