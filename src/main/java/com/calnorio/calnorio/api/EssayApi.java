/*
 * Wraps the essay-related HTTP calls: editor picks, columns and their essays, ad click reports,
 * favorites, audio privileges and essay search. Each goes through the held Activity's
 * VolleyRequester with a new ApiErrorListener, building paths by concatenation or sending a
 * parameter map for POSTs. getInstance shares one instance and takes the latest non-null Activity.
 */
package com.calnorio.calnorio.api;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.params.LanmuParams;

import java.util.HashMap;

/**
 * 时文的相关api
 */
public class EssayApi {
    /**
     * Activity passed to VolleyRequester and to each ApiErrorListener; getInstance replaces it
     * when given a non-null one.
     */
    private Activity activity;
    public  static EssayApi  instance= null ;

    public EssayApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * The shared instance uses the Activity from the most recent call that gave one.
     */
    public static EssayApi getInstance(Activity activity) {
        if (instance == null) {
            instance = new EssayApi(activity);
        } else if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }
    /**
     * 推荐
     */
    public void GetEssayTuijian(Listener<String> successm) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/essaies/editor_recommend", successm, new ApiErrorListener(activity));
    }

    /**
     * 栏目
     */
    public void GetLanmuData(Listener<String> successm) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/columns", successm, new ApiErrorListener(activity));
    }

    /**
     * 栏目下的文章
     */
    public void GetLanmuEssay(Listener<String> successm, int id, int count, int pag, String des) {

        System.out.println(id);
        // Uses the overload that also takes a parameter map, here empty, so every argument travels
        // in the query; id 7, count 10, pag 20 and des "a" give
        // "/essaies?offset=20&column_id=7&limit=10&type=a".
        VolleyRequester.getInstance(activity).
                getStringGETJsonData("/essaies?offset=" + pag + "&" + "column_id=" + id + "&limit=" + count + "&type=" + des, new HashMap<String, String>(), successm, new ApiErrorListener(activity));

    }

    /*
     * 上报广告点击
     */
    public void advertTouch(Listener<String> responseListener, String unit_name, int ad_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("unit_name", unit_name);
        params.put("ad_id", ad_id + "");
        // The device type is fixed, so every click reported through this method is tagged as
        // Android.
        params.put("device_type", "android");
        VolleyRequester.getInstance(activity).
                getStringPOSTJsonData("/advert_touch", responseListener, new ApiErrorListener(activity), params);
    }

    /**
     * 添加收藏
     */
    public void AddCollect(Listener<String> successm, int id, String id2) {

        // Adding and removing send identical parameters built by LanmuParams.addCollectLanmu; only
        // the endpoint decides the action.
        VolleyRequester.getInstance(activity).getStringPOSTJsonData("/favorites/add_item", successm, new ApiErrorListener(activity), LanmuParams.getInstance().addCollectLanmu(id, id2));
    }

    /**
     * 去除收藏
     */
    public void RemoveCollect(Listener<String> successm, int id, String id2) {

        VolleyRequester.getInstance(activity).getStringPOSTJsonData("/favorites/remove_item", successm, new ApiErrorListener(activity), LanmuParams.getInstance().addCollectLanmu(id, id2));
    }

    /**
     * 栏目详情
     */
    public void getLanmuDetail(Listener<String> successm, int id) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/columns/"+id, successm, new ApiErrorListener(activity));
    }

    /**
     * 获取audio权限
     */
    public void getMypPrivilege(Listener<String> successm, String audio_ids) {
        // Without a logged-in user no request is made and successm is never called.
        if (com.calnorio.calnorio.UserDataLoader.userInfo != null) {
            VolleyRequester.getInstance(activity)
                    .getStringGETJsonData("/audios/my_privilege?audio_ids=" + audio_ids, successm, new ApiErrorListener(activity));
        }
    }

    /**
     * 搜索
     */

    public void searchEssay(Listener<org.json.JSONObject> result, String keyword, int offset) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("offset", offset + "");
        // Searches essays through volleyParamGet, delivering a JSONObject; unlike searchBooks it
        // sends no category_id.
        VolleyRequester.getInstance(activity).volleyParamGet("/search/essaies", params, result, new ApiErrorListener(activity));
    }

}
