/*
 * Starts a DownloadThread for the given URL and returns at once, without waiting for the download.
 */
package com.calnorio.calnorio.downfile;

public class DownloadAdService {

    public void start(String url){
        DownloadThread thread=new DownloadThread(this,url);
        thread.start();
    }
}
