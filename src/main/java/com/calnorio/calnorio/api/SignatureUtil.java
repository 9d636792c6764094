/*
 * Computes a request signature by joining the HTTP method, the path without the server URL, the
 * sorted parameter pairs and the app secret into one string, then hashing it with AppUtils.MD5.
 * For GET, query parameters parsed from the path are merged into the params map and the query is
 * cut from the path. File and image upload keys stay out of the signed set.
 */
package com.calnorio.calnorio.api;

import android.content.Context;
import android.util.Log;

import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignatureUtil {
    public SignatureUtil( Context context) {
    }

    public static String getSignature(HashMap<String, String> params, String httpMethod, String path) {
        Log.e("signature", httpMethod + " " + path);
        if ("GET".equals(httpMethod)) {
            // Captures each name=value pair after ? or &; the found pairs are written into the
            // caller's params map, so that map is changed.
            Pattern p = Pattern.compile("(\\?|&+)(.+?)=([^&]*)");
            Matcher m = p.matcher(path);
            HashMap<String, String> urlParams = new HashMap<String, String>();
            while (m.find()) {
                urlParams.put(m.group(2), m.group(3));
            }
            params.putAll(urlParams);
            path = path.replace(AppConstants.serverUrl, "");
            String[] pathParts = path.split("\\?");
            if (pathParts.length > 1) {
                path = pathParts[0];
            }
        } else if ("POST".equals(httpMethod)) {
            path = path.replace(AppConstants.serverUrl, "");
        }
        Iterator<String> it = params.keySet().iterator();
        String[] keys = new String[params.size()];
        int size = 0;
        while (it.hasNext()) {
            String key = it.next();
            if ("filename".equals(key) || "filemd5".equals(key)) {
                keys[size] = key;
                ++size;
            }
            // Upload fields are skipped; filename and filemd5 were already added just above, so
            // they are signed once while other file keys are not.
            if ((key.startsWith("photo") && !"photo_id".equals(key)) || key.startsWith("pic")
                || key.startsWith("file")
                || key.startsWith("idcard_front") || key.startsWith("idcard_back")
                || key.startsWith("attachment") || key.startsWith("avatar")) {
                continue;
            }
            keys[size] = key;
            ++size;
        }

        ArrayList<String> strlist = new ArrayList<String>();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && !keys[i].equals("")) {
                strlist.add(keys[i]);
            }
        }
        String[] varray = new String[strlist.size()];
        for (int j = 0; j < strlist.size(); j++) {
            varray[j] = strlist.get(j);
        }
        String key = null;
        String value = null;
        // Keys sort case-insensitively, so the base string does not depend on HashMap order.
        Arrays.sort(varray, String.CASE_INSENSITIVE_ORDER);
        StringBuffer basestring = new StringBuffer();
        basestring.append(httpMethod);
        basestring.append(path);
        boolean firstFlag = false;
        int j = 0;
        while (j < varray.length) {
            // GET with serverUrl + "/books?limit=10&offset=0" and no other params yields
            // "GET/bookslimit=10&offset=0" followed by the secret.
            key = "" + varray[j];
            value = "" + params.get(varray[j]);
            if (!firstFlag) {
                firstFlag = true;
            } else {
                basestring.append("&");
            }
            basestring.append(key.trim() + "=");
            basestring.append(value.trim());
            j++;
        }
        basestring.append(AppConstants.appSecret);

        String signature = null;
        String baseString = basestring.toString();
        try {
            signature = new String(baseString.getBytes(), "UTF-8");
            signature = AppUtils.MD5(signature);
        } catch (UnsupportedEncodingException e1) {
            // On failure the error is printed and null is returned.
            e1.printStackTrace();
        }
        return signature;
    }


}
