/*
 * Wraps the read-only HTTP GET calls for authors, publishers, recorders, their books and essays,
 * classic lists and hot search keywords. Each method builds a path with its ids and paging numbers
 * concatenated in and hands it to the VolleyRequester for the held Activity, together with a fresh
 * ApiErrorListener, so the caller's listener receives the raw response string. Instances are
 * created directly or through getInstance, which shares one instance and swaps in the latest
 * non-null Activity.
 */
package com.calnorio.calnorio.api;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.image.VolleyRequester;

/**
 * 作者,出版社,播音的相关api
 */
public class AuthorApi {
    /**
     * Activity used both to get the VolleyRequester and to build each ApiErrorListener;
     * getInstance may replace it, so requests use whichever Activity was set last.
     */
    private Activity activity;
    public  static AuthorApi  instance= null ;

    public AuthorApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * The shared instance uses the Activity from the most recent call that gave one.
     */
    public static AuthorApi getInstance(Activity activity) {
        // A first call with a null Activity still creates the instance, which holds null until a
        // later call passes one.
        if (instance == null) {
            instance = new AuthorApi(activity);
        } else if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * 获取作者列表
     */
    public void GetAllAouter(Listener<String> successm) {

        // The response string is passed unparsed to successm; failures go to the ApiErrorListener
        // instead.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/authors", successm, new ApiErrorListener(activity));
    }

    /**
     * 获取出版社列表
     */
    public void GetAllPublishers(final Listener<String> successm) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/publishers", successm, new ApiErrorListener(activity));
    }


    /**
     * 获取播音列表
     */
    public void GetAllRecorders(final Listener<String> successm) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/recorders", successm, new ApiErrorListener(activity));

    }


    /**
     * 推荐作者
     */
    public void GetTuijianAouter(Listener<String> successm) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/authors/recommend", successm, new ApiErrorListener(activity));
    }


    /**
     * 推荐播音
     */
    public void GetTuijianBoy(Listener<String> successm) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/recorders/recommend", successm, new ApiErrorListener(activity));
    }

    /**
     * 推荐出版
     */
    public void GetTuijianChup(Listener<String> successm) {

        VolleyRequester.getInstance(activity).getStringGETJsonData("/publishers/recommend", successm, new ApiErrorListener(activity));
    }


    /**
     * 作者信息
     */
    public void GetAouterInfo(Listener<String> successm, int book_id) {
        // The id is concatenated into the path; the name book_id stands for the author id here.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/authors/" + book_id, successm, new ApiErrorListener(activity));
    }

    /**
     * 出版社信息
     */
    public void GetChupInfo(Listener<String> successm, int book_id) {
        VolleyRequester.getInstance(activity)
                .getStringGETJsonData("/publishers/" + book_id, successm, new ApiErrorListener(activity));
    }

    /**
     * 播音信息
     */
    public void GetBoyinInfo(Listener<String> successm, int book_id) {
        VolleyRequester.getInstance(activity)
                .getStringGETJsonData("/recorders/" + book_id, successm, new ApiErrorListener(activity));
    }

    /**
     * 获取出版社下的书
     */
    public void GetChupBooks(Listener<String> successm, int book_id,int lim,int offst) {
        // The publisher id goes in the path and paging in the query, so GetChupBooks(listener, 5,
        // 20, 40) requests "/publishers/5/books?limit=20&offset=40".
        VolleyRequester.getInstance(activity).getStringGETJsonData("/publishers/" + book_id + "/books?limit="+lim+"&offset="+offst, successm, new ApiErrorListener(activity));
    }

    /**
     * 根据作者获取书
     *
     * @param successm
     * @param book_id 作者id
     * @param pager offset
     * @param countPerPage limit
     */
    public void getAouterBookList(Listener<String> successm, int book_id, int pager, int countPerPage) {
        // Here pager is sent as offset and countPerPage as limit, so the caller passes an item
        // offset, not a page number.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/authors/" + book_id + "/books?offset=" + pager + "&limit=" + countPerPage, successm, new ApiErrorListener(activity));
    }

    /**
     * 根据作者获取时文
     *
     * @param successm
     * @param book_id 作者id
     * @param pager offset
     * @param countPerPage limit
     */
    public void getAouterEssayList(Listener<String> successm, int book_id, int pager, int countPerPage) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/authors/" + book_id + "/essaies?limit=" + countPerPage + "&offset=" + pager, successm, new ApiErrorListener(activity));
    }

    /**
     * 根据播音获取书
     *
     * @param audio_id 播音id
     * @param book_id offset
     * @param limit
     * @param successm
     */
    public void getRecorderBookList(int audio_id, int book_id, int limit, Listener<String> successm) {
        // The book_id argument is sent as the offset, not as a book id; audio_id selects the
        // recorder.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/recorders/" + audio_id + "/books?limit=" + limit + "&offset=" + book_id, successm, new ApiErrorListener(activity));
    }

    /**
     * 根据播音获取时文
     *
     * @param audio_id 播音id
     * @param book_id offset
     * @param limit
     * @param successm
     */
    public void getRecorderEssayList(int audio_id, int book_id, int limit, Listener<String> successm) {
        VolleyRequester.getInstance(activity).getStringGETJsonData("/recorders/" + audio_id + "/essaies?limit=" + limit + "&offset=" + book_id, successm, new ApiErrorListener(activity));

    }

    /**
     * 经典书籍
     */
    public void GetJinDBook(Listener<String> successm, int zandCategory_id, int offset) {

        // The zandCategory_id argument is sent as limit, so GetJinDBook(listener, 10, 0) requests
        // "/books/classic?limit=10&offset=0".
        VolleyRequester.getInstance(activity).getStringGETJsonData("/books/classic" + "?limit=" + zandCategory_id + "&offset=" + offset, successm, new ApiErrorListener(activity));

    }

    /**
     * 经典时文
     */
    public void GetJinDEssay(Listener<String> successm, int zandCategory_id, int offset) {

        // Same parameter order as GetJinDBook: the first int is the limit, the second the offset.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/essaies/classic" + "?limit=" + zandCategory_id + "&offset=" + offset, successm, new ApiErrorListener(activity));

    }

    /**
     * 获取热门搜索关键字
     */
    public void searchHotKeyword(Listener<String> successm) {

        // No paging or parameters; the whole keyword list comes back in one response.
        VolleyRequester.getInstance(activity).getStringGETJsonData("/search/hot_keywords", successm, new ApiErrorListener(activity));

    }
}
