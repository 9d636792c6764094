/*
 * Callback through which a search fragment reports its total number of results.
 */
package com.calnorio.calnorio.fragment;

public interface CountListener {
    void getCount(int count);
}
