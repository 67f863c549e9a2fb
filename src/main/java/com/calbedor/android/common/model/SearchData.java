/*
 * Pairs an int search id with a list of Flight results.
 */
package com.calbedor.android.common.model;

import java.util.List;

public class SearchData {
    public int searchId;
    public List<Flight> data;

}
