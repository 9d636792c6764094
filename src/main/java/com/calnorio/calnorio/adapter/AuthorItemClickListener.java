/*
 * Handles a tap on a child row of a grouped list by reading the tapped entry from the adapter's
 * nested groups and opening a detail screen chosen by the adapter's intentActivity. The group
 * index is fixed when the listener is built, and the row index inside that group comes from the
 * click. For author, zhubo and chup, the bundle with id, converted entry, title and menu is
 * attached to an Intent for FindAllDetailActivity. The book and essay branches start
 * NewBookDetailActivity with an Intent that carries no extras.
 */
package com.calnorio.calnorio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;

/** 根据列表启动页面的listener */
class AuthorItemClickListener implements AdapterView.OnItemClickListener {
	final AuthorGroupAdapter adapter;
	/**
	 * Index into adapter.groups; position0 in onItemClick then selects the row inside that group.
	 */
	final int position;

	AuthorItemClickListener(AuthorGroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position0,
			long id) {

		Bundle bundle = new Bundle();
		// Both extras read groups.get(position).get(position0), so an out-of-range row throws here
		// before any activity is started.
		bundle.putInt("id", adapter.groups.get(position).get(position0).id);
		bundle.putSerializable("appbean", adapter.toCategory(adapter.groups.get(position).get(position0)));

		
		switch (adapter.intentActivity) {
		case book:
			Intent in2 = new Intent(adapter.context, NewBookDetailActivity.class);
			adapter.context.startActivity(in2);
			break;
		case essay:
			Intent in3 = new Intent(adapter.context, NewBookDetailActivity.class);
			adapter.context.startActivity(in3);
			break;
		case author:
			bundle.putString("title", "作者详情");
			// The enum value itself is passed as "menu" so the detail screen can tell the author,
			// zhubo and chup cases apart.
			bundle.putSerializable("menu", adapter.intentActivity);
			Intent in = new Intent(adapter.context, FindAllDetailActivity.class);
			in.putExtras(bundle);
			adapter.context.startActivity(in);
			break;
		case zhubo:
			bundle.putString("title", "播音详情");
			bundle.putSerializable("menu", adapter.intentActivity);
			Intent in1 = new Intent(adapter.context, FindAllDetailActivity.class);
			in1.putExtras(bundle);
			adapter.context.startActivity(in1);
			break;
		case chup:
			bundle.putString("title", "出品方详情");
			bundle.putSerializable("menu", adapter.intentActivity);
			Intent in4 = new Intent(adapter.context, FindAllDetailActivity.class);
			in4.putExtras(bundle);
			adapter.context.startActivity(in4);
			break;
		default:
			break;
		}
	}
}
