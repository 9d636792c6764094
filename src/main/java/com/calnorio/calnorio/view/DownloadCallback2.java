/*
 * Callback with two hooks, one for starting a download and one for completion.
 */
package com.calnorio.calnorio.view;

public interface DownloadCallback2 {
    void callBack();
    void startDownload();
}
