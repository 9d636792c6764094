/*
 * Builds the parameter maps for comment and related calls. Unlike the other params classes it has
 * no shared instance, so callers create one. Each method returns a new HashMap, and values are
 * converted with "" +, so a null becomes "null".
 */
package com.calnorio.calnorio.params;

import java.util.HashMap;

/**
 * 评论请求的参数
 */
public class CommentParams
{
    public HashMap<String,String> MyVip(String days,String key)
    {
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("days",""+days);
        params.put("key",""+key);
        return params;
    }

    public HashMap<String,String> MyNewSong(String path)
    {
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("name",""+path);
        return params;
    }

    public HashMap<String,String> MyLoveMap(String path)
    {
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("book_id",""+path);
        return params;
    }
    //我的-评论 -日期排序
    public HashMap<String,String> MyEmail(String path,int limit)
    {
        // The cursor is passed through as text, so a null cursor is sent as "null".
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("cursor",""+path);
        params.put("limit",""+limit);
        return params;
    }


    /**
     * Arguments are mapped by position, not by name: the first becomes content, the third
     * target_id and the fourth target_type. reply_to is added only when it is not zero.
     */
    public HashMap<String,String> MyAddCommit(String bookId,int reply_to,int book_id,String content)
    {
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("content",""+bookId);
        if (reply_to!=0){
            params.put("reply_to",""+reply_to);
        }
        params.put("target_id",""+book_id);
        params.put("target_type",""+content);
        return params;
    }

    //点赞评论
    public HashMap<String,String> MyLikeCommit(int par)
    {
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("comment_id",""+par );
        return params;
    }
}
