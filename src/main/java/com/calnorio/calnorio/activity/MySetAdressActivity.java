/*
 * Lets the user set a city. onCreate fetches the city list into a list shared with the adapter. A
 * tap on a city, or on the address text, saves that city through the user API, and this activity
 * is the listener for the save reply. The reply replaces the global user info, reports RESULT_OK
 * and closes the screen. The locate text reads the last network location and runs geocoding on a
 * background thread whose handler is bound to this activity. The loading dialog is shown before
 * each request and dismissed in each reply.
 */
package com.calnorio.calnorio.activity;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.AddressAdapter;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.params.UserParams;

import java.util.ArrayList;
import java.util.List;

/**设置地区：从城市列表选择，或定位后点选定位到的城市；保存成功后 RESULT_OK
 */
public class MySetAdressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Response.Listener<String> {
	/**
	 * A tap saves its text as the city and is ignored while the text is empty.
	 */
	TextView addressText;
	/**
	 * Backing list shared with the adapter. The city reply fills it in place, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<String> cities = new ArrayList<String>();
	private AddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetadress);
		setupActionBar("设置地区");
		addressText = findView(R.id.activity_setadress_address_text, TextView.class);
		ListView listView = findView(R.id.listview, ListView.class);
		listView.setAdapter(adapter = new AddressAdapter(this, cities));
		listView.setOnItemClickListener(this);
		addressText.setOnClickListener(this);
		findViewById(R.id.activity_setadress_locate_text).setOnClickListener(this);
		loadingDialog.show();
		new UserApi(this).getCitys(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				loadingDialog.dismiss();
				// Expects a reply like {"cities":[{"name":...},...]}. Only each entry's name is
				// kept, appended after any rows already present.
				JSONArray list = JSON.parseObject(response).getJSONArray("cities");
				for (int i = 0; i < list.size(); i++) cities.add(list.getJSONObject(i).getString("name"));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The address text and the locate text share this handler, and any view other than
		// addressText is treated as the locate button.
		if (v == addressText) {
			if (addressText.length() > 0)
				saveCity(addressText.getText().toString());
			return;
		}
		// Uses the last cached fix of the network provider without asking for a new one. When no
		// fix is cached, the result is null and only a toast is shown.
		Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			showToast("无法定位");
			return;
		}
		// Reverse geocoding runs off the UI thread. The handler created here carries its result
		// back to this activity.
		new Thread(new GeocodeRunnable(this, location.getLatitude(), location.getLongitude(), new GeocodeHandler(this))).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes cities directly because the adapter was built on that same list.
		saveCity(cities.get(position));
	}

	private void saveCity(String city) {
		loadingDialog.show();
		// Sends a one-field update of "city". The reply arrives in this activity's onResponse.
		new UserApi(this).SetUserConfing(this, UserParams.getInstance().UserUpdateInfo("city", city));
	}

	@Override
	public void onResponse(String response) {
		loadingDialog.dismiss();
		// Replaces the shared user info with the server's reply, so other screens that read
		// UserDataLoader.userInfo see the new city.
		UserDataLoader.userInfo = JSON.parseObject(response, UserInfoAppbean.class);
		showToast("修改成功!");
		setResult(RESULT_OK);
		finish();
	}
}
