/*
 * Applies listening privileges from a reply to the book's audio items: each entry of the
 * "privileges" array is decoded into AudiosPrivileges and attached as listened to the audio whose
 * id equals its audio_id, after which the matching list adapter is refreshed once.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;
import com.calnorio.calnorio.bean.Contents;

import java.util.Iterator;
import java.util.List;

class PrivilegesResponse implements Response.Listener<String>
  {
    final NewBookDetailActivity activity;

    PrivilegesResponse(NewBookDetailActivity newbookdetailactivity)
    {
        activity = newbookdetailactivity;
    }
    
    @Override
    public void onResponse(String s)
    {
        Gson gsonObj = new Gson();
        JSONObject json = JSON.parseObject(s);
        JSONArray jsonArray = JSON.parseArray(json.getString("privileges"));
        AudiosPrivileges p;
        for(int i = 0; i < jsonArray.size();i++){
            p = gsonObj.fromJson(jsonArray.getString(i), AudiosPrivileges.class);
            // Only the list picked by singleType is searched, and only its adapter is refreshed
            // below.
            if(activity.singleType){
                for (Iterator<Contents> iterator = activity.contentList.iterator(); iterator.hasNext();) {
                    Contents audios = iterator.next();
                    // Stops at the first Contents with that id; a privilege with no matching id is
                    // dropped.
                    if(audios.id== p.audio_id){
                        audios.listened=p;
                        break;
                    }
                }
            }else{
                for (Iterator<List<Audios>> iterator = activity.audioGroups.iterator(); iterator.hasNext();) {
                    List<Audios> contentlist = iterator.next();
                    for (Iterator<Audios> iterator1 = contentlist.iterator(); iterator1.hasNext();) {
                        Audios audios = iterator1.next();
                        if(audios.id== p.audio_id){
                            audios.listened=p;
                            // This break leaves only the current group, so the search goes on in
                            // the next group and each group may receive the same privilege, e.g.
                            // audio_id 7 found in two groups sets both.
                            break;
                        }
                    }
                    
                }
                
            }
           
        }
        // Refreshed once after all entries are applied, so the adapter for the chosen mode must be
        // non-null here.
        if(activity.singleType){
            activity.contentsAdapter.notifyDataSetChanged();
        }else{
            activity.audioAdapter.notifyDataSetChanged();
        }
        
        
    }
}
