/*
 * Downloads one URL on its own thread into the app's cache directory, naming the file after the
 * part of the URL after its last slash. The bytes are copied in 1024-byte chunks. Any exception is
 * printed and the thread simply ends.
 */
package com.calnorio.calnorio.downfile;

import com.calnorio.calnorio.JustApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载
 */
class DownloadThread extends Thread {

    String filePath = "";
    DownloadAdService adService;

    public DownloadThread(DownloadAdService adService, String filePath) {
        this.filePath = filePath;
        this.adService = adService;
    }

    @Override
    public void run() {
        try {

            //本地存储路径
            File targetFile = new File(JustApp.getInstance().cacheDir, filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
            // For a URL ending in /ads/banner.jpg the file is banner.jpg in cacheDir; an existing
            // file of that name is truncated when the output stream opens.
            targetFile.createNewFile();//创建目标文件
            URL url = new URL(filePath);
            URLConnection conn = url.openConnection();
            InputStream is = conn.getInputStream();
            byte[] bs = new byte[1024];
            int temp;
            OutputStream os = new FileOutputStream(targetFile);

            while ((temp = is.read(bs)) != -1) {
                os.write(bs, 0, temp);
            }
            os.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
