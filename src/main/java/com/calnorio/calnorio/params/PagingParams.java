/*
 * Shared helper, created on first use, that turns a page size and offset into a map: getAouter(10,
 * 20) gives {limit=10, offset=20}.
 */
package com.calnorio.calnorio.params;

import java.util.HashMap;

public class PagingParams
{
    public static PagingParams instance = null;
    public static PagingParams getInstance() {
        if ( instance == null ) {
            instance = new PagingParams();
        }
        return instance;
    }

    public HashMap<String,String> getAouter(int limit,int offset)
    {
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("limit",""+limit);
        params.put("offset",""+offset);
        return params;
    }
}
