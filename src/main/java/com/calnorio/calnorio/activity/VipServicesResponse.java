/*
 * Replaces activity.vipInfo before any parsing, so earlier services are dropped even if the reply
 * cannot be read.
 */
package com.calnorio.calnorio.activity;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Services;
import com.calnorio.calnorio.bean.Vipappbean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds vipInfo.services from the "services" array. Each entry goes through sortPrices before it
 * is added, then the views are built.
 */
class VipServicesResponse implements Response.Listener<String>
	{

	final NewVipActivity activity;
	
	VipServicesResponse(NewVipActivity newvipactivity)
            {
                activity = newvipactivity;
            }

	
	@Override
	public void onResponse(String s)
	    {
	        Log.e("vip", s);
	        activity.vipInfo = new Vipappbean();
	        activity.vipInfo.services = new ArrayList<Services>();
	        // A JSONException stops the loop but keeps the services added so far, e.g. a bad third
	        // entry leaves two; a missing "services" array leaves the list empty.
	        try
	        {
	            JSONObject json = new JSONObject(s);
	            JSONArray jsonArray = json.getJSONArray("services");
	            Gson gsonObj = new Gson();
	            for (int i = 0; i < jsonArray.length(); i++)
	            {
	                Services service = (Services) gsonObj.fromJson(jsonArray.getJSONObject(i).toString(), Services.class);
	                activity.sortPrices(service);
	                activity.vipInfo.services.add(service);
	            }
	        }
	        catch (JSONException e)
	        {
	            e.printStackTrace();
	        }
	        // Runs on every reply, after the catch, so initViews may see an empty or partial list.
	        activity.initViews();
	    }
	}
