/*
 * Wraps the book-related HTTP calls: ranking and bestseller lists, bundles, categories, detail,
 * price and purchase, ratings, episode content, listening progress, privileges and search. GET
 * methods concatenate ids and paging numbers into the path, POST methods send a parameter map
 * built here or by BookParams, and each request goes through the VolleyRequester of the held
 * Activity with a new ApiErrorListener. The progress and privilege calls send nothing unless
 * UserDataLoader.userInfo is set. getInstance shares one instance and replaces its Activity
 * whenever given a non-null one.
 */
package com.calnorio.calnorio.api;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.params.BookParams;

import java.util.HashMap;

/**
 * 书的相关api
 */
public class BookApi {

    /**
     * Activity from the constructor or from the latest non-null getInstance argument; it is handed
     * to VolleyRequester and to each ApiErrorListener.
     */
    private Activity activity;
    public  static BookApi  instance= null ;

    public BookApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * The shared instance uses the Activity from the most recent call that gave one.
     */
    public static BookApi getInstance(Activity activity) {
        // A null Activity on the first call still creates the instance; later null arguments leave
        // the stored Activity as it was.
        if (instance == null) {
            instance = new BookApi(activity);
        } else if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }
    /**
     * 人气最高
     */
    public void GetAllHaop(Listener<String> successm, int limit, int offset) {

        // The list calls below follow the same paging pattern, so limit 20 and offset 40 request
        // "/books/top_rating/all?limit=20&offset=40".
        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/top_rating/all?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }

    /**
     * 本月人气
     */
    public void GetYueHaop(Listener<String> successm, int limit, int offset) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/top_rating/monthly?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }


    /**
     * 便宜好书
     */
    public void GetTePriceBook(Listener<String> successm, int limit, int offset) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/special?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }

    /**
     * 最新好书
     */
    public void GetNewBook(Listener<String> successm, int limit, int offset) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/newest?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }

    /**
     * 免费下载新品
     */
    public void GetFreeNewBook(Listener<String> successm, int limit, int offset,String is_new) {

        // The is_new string becomes the path segment after /books, so the caller picks the list by
        // passing that segment's name.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/"+is_new+"?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }

    /**
     * 本月畅销
     */
    public void GetYueChangX(Listener<String> successm, int limit, int offset) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/bestseller/monthly?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }

    /**
     * 畅销总榜
     */
    public void GetAllChangX(Listener<String> successm, int limit, int offset) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/bestseller/all?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
    }

    /**
     * 书单的请求
     *
     * @param successm
     * @param zandCategory_id : -1:表示全部书单
     * @param limit
     * @param offset
     */
    public void GetBookDan(Listener<String> successm, int zandCategory_id, int limit, int offset) {
        // -1 drops the category filter; any other value, including 0, is sent as category_id, so 3
        // with limit 10 and offset 0 gives "/bundles?category_id=3&limit=10&offset=0".
        if (zandCategory_id == -1)
            VolleyRequester.getInstance(activity).getStringGETJsonData("/bundles?limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));
        else
            //正常加载分类下的
            VolleyRequester.getInstance(activity).getStringGETJsonData("/bundles?category_id=" + zandCategory_id + "&limit=" + limit + "&offset=" + offset, successm, new ApiErrorListener(activity));

    }

    /**
     * 书单详情
     */
    public void GetBookDanDetail(Listener<String> successm, int bundle_id) {
        // The bundle id is concatenated into the path; no paging applies to a single bundle.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/bundles/" + bundle_id, successm, new ApiErrorListener(activity));
    }

    /**
     * 返回分类
     *
     * @param successm
     */
    public void GetCategories(Listener<String> successm) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/categories", successm, new ApiErrorListener(activity));
    }

    /**
     * 获取书籍，路径后缀由调用方传入
     */
    public void GetBookAll(final Listener<String> successm, String pa) {
        // The suffix is appended as given, so the caller must supply its own leading "/" or "?"
        // and any query string.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/books" + pa, successm, new ApiErrorListener(activity));
    }

    /**
     * 获取编辑推荐
     *
     * @param successm
     */
    public void GetBookTuiJianEdit(Listener<String> successm) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/editor_recommend", successm, new ApiErrorListener(activity));
    }

    /**
     * 获取好书推荐
     *
     * @param successm
     */
    public void GetBookTuiJian(Listener<String> successm) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/recommend", successm, new ApiErrorListener(activity));
    }

    /**
     * 获取书详情
     */
    public void GetNewBookInfo(Listener<String> successm, int book_id) {
        VolleyRequester.getInstance(activity)
                .getStringGETJsonData("/books/" + book_id, successm, new ApiErrorListener(activity));
    }

    /**
     * 获取购买价格
     *
     * @param successm
     */
    public void GetBookBuy(Listener<String> successm, String book_id) {
        // POST whose body comes from BookParams.getBuyBook; GetBookBuyYes sends the same
        // parameters to /books/buy, so the price query and the purchase take the same input.
        VolleyRequester.getInstance(activity)
                .getStringPOSTJsonData("/books/get_price", successm, new ApiErrorListener(activity), BookParams.getInstance().getBuyBook("" + book_id));
    }
    /**
     * 确定购买
     *
     * @param successm
     */
    public void GetBookBuyYes(Listener<String> successm, String book_id) {
        VolleyRequester.getInstance(activity)
                .getStringPOSTJsonData("/books/buy", successm, new ApiErrorListener(activity), BookParams.getInstance().getBuyBook("" + book_id));
    }

    /**
     * 设置书的评价
     * @param successm
     * @param burl
     * @param pinf
     */
    public void SetBookRatingBar(Listener<String> successm, int burl, int pinf){
        // The book id goes in the path and the rating value pinf into the body through
        // BookParams.setRatingBook; SetAudiosRatingBar does the same for an episode.
        VolleyRequester.getInstance(activity).getStringPOSTJsonData("/books/"+burl+"/rating", successm, new ApiErrorListener(activity),BookParams.getInstance().setRatingBook(pinf));

    }
    /**
     * 设置每集的评价
     * @param successm
     * @param burl
     * @param pinf
     */
    public void SetAudiosRatingBar(Listener<String> successm, int burl, int pinf){
        VolleyRequester.getInstance(activity).getStringPOSTJsonData("/audios/"+burl+"/rating", successm, new ApiErrorListener(activity),BookParams.getInstance().setRatingBook(pinf));

    }

    /**
     * 获取集内容
     * @param successm
     * @param bean
     * @param book_id 为0时不带book_id参数
     */
    public void GetLinsterInfo(Listener<String> successm, int bean,int book_id) {
        // A book_id of 0 means no book context: the request goes to "/audios/{bean}" with no query
        // string.
        if(book_id!=0)
        VolleyRequester.getInstance(activity)
                .getStringGETJsonData("/audios/"+bean+"?book_id=" + book_id, successm, new ApiErrorListener(activity));
        else
            VolleyRequester.getInstance(activity)
                    .getStringGETJsonData("/audios/"+bean, successm, new ApiErrorListener(activity));
    }

    /**
     * 更新听书进度
     * @param responseListener
     * @param audio_id
     * @param book_id
     * @param chapter_id
     * @param playlist_id
     * @param position
     */
    public void updateListenProgress(Listener<String> responseListener, int audio_id, int book_id, int chapter_id, int playlist_id, int position) {
        // Without a logged-in user this returns without sending anything, so responseListener is
        // never called.
        if (com.calnorio.calnorio.UserDataLoader.userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            // Each int is turned into a string because the POST parameters are a String-to-String
            // map.
            params.put("audio_id", audio_id + "");
            params.put("book_id", book_id + "");
            params.put("chapter_id", chapter_id + "");
            params.put("playlist_id", playlist_id + "");
            params.put("position", position + "");
            VolleyRequester.getInstance(activity).
                    getStringPOSTJsonData("/users/update_listen_progress", responseListener, new ApiErrorListener(activity), params);
        }
    }

    /**
     * 获取书的权限
     */
    public void getMypPrivilege(Listener<String> successm, String audio_ids) {
        // Same login guard as updateListenProgress: with no user, no request is made. The
        // audio_ids string is sent unchanged as the book_ids query value.
        if (com.calnorio.calnorio.UserDataLoader.userInfo != null) {
            VolleyRequester.getInstance(activity)
                    .getStringGETJsonData("/books/my_privilege?book_ids=" + audio_ids, successm, new ApiErrorListener(activity));
        }
    }

    /**
     * 搜索
     */

    public void searchBooks(Listener<org.json.JSONObject> result, String keyword, int offset, int category_id) {
        // Unlike the other calls, the query is given as a map to volleyParamGet and the result
        // arrives as a JSONObject rather than a string.
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("category_id", category_id + "");
        params.put("offset", offset + "");
        VolleyRequester.getInstance(activity).volleyParamGet("/search/books", params, result, new ApiErrorListener(activity));
    }
}
