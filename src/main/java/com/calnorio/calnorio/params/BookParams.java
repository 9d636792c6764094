/*
 * Builds request parameters for book calls. The getBookList overloads return ready query strings
 * starting with "?", each shorter overload dropping the trailing fields. The other methods return
 * single-entry maps. getInstance creates one shared instance the first time it is called.
 */
package com.calnorio.calnorio.params;

import java.util.HashMap;

public class BookParams
{
    public static BookParams instance = null;
    public static BookParams getInstance() {
        if ( instance == null ) {
            instance = new BookParams();
        }
        return instance;
    }

    /**
     * 构建条件添加访问地址
     */
    public String getBookList(int category_id,String limit,int offset, String sort )
    {
        // Values are joined without URL encoding: getBookList(3, "10", 20, "new") gives
        // "?category_id=3&limit=10&offset=20&sort=new".
        String url = "?category_id="+category_id+"&limit="+limit+"&offset="+String.valueOf(offset)+"&sort="+sort;
        return url;
    }
    public String getBookList(int category_id,String limit,int offset)
    {
        String url = "?category_id="+category_id+"&limit="+limit+"&offset="+String.valueOf(offset);
        return url;
    }
    public String getBookList(int category_id,String limit)
    {
        String url = "?category_id="+category_id+"&limit="+limit;
        return url;
    }
    public String getBookList(int category_id)
    {
        String url = "?category_id="+category_id;
        return url;
    }
    public HashMap<String,String> getBuyBook(String id)
    {
        HashMap<String,String> map = new HashMap<String,String>();
        // "" + id turns a null id into the string "null".
        map.put("book_ids",""+id);
        return map;
    }
    public HashMap<String,String> setRatingBook(int num){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("ratings",""+num);
        return map;
    }
}
