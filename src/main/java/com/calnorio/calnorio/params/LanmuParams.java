/*
 * Builds parameter maps for column listing and collection calls through a shared instance created
 * on first use. Numbers are turned into strings with + "", while string arguments are stored
 * unchanged, so a null type or item_type stays null in the map.
 */
package com.calnorio.calnorio.params;

import java.util.HashMap;

public class LanmuParams
{
    public static LanmuParams instance = null;
    public static LanmuParams getInstance() {
        if ( instance == null ) {
            instance = new LanmuParams();
        }
        return instance;
    }


    public HashMap<String,String> getEssayLanmu(int column_id,int limit,int offset,String type){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("column_id", column_id + "");
        map.put("limit", limit + "");
        map.put("offset", offset + "");
        map.put("type", type);
        return map;
    }

    public HashMap<String,String> addCollectLanmu(int item_id,String item_type){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("item_id", item_id + "");
        map.put("item_type", item_type);
        return map;
    }
}
