/*
 * Lists the authors or recorders (boyin) whose audio is stored locally, with the kind chosen by
 * the LocationSong passed to the constructor. The first onCreateView builds the view and loads the
 * list from LocalAudioStore. It then fires one AuthorApi request per entry, and the reply fills in
 * that entry's picture through AuthorInfoResponseListener or BoyinInfoResponseListener. A tap
 * toggles the entry's check mark in edit mode and otherwise opens its detail screen; edit and
 * selectAll switch the mode and mark every entry from outside.
 */
package com.calnorio.calnorio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyLocationAouterActivity;
import com.calnorio.calnorio.adapter.AuthorAdapter2;
import com.calnorio.calnorio.api.AuthorApi;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.OtherMenu.LocationSong;

import java.util.List;

/**
 * Suppresses the lint check that fragments be built only through a no-argument constructor, since
 * this one takes the activity and the list type.
 */
@SuppressLint("ValidFragment")
public class LocationListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
  /**
   * Public so the info response listeners can find entries by id. It stays null until getData
   * creates it for an author or boyin list.
   */
  public AuthorAdapter2 adapter;
  private View rootView;
  private ListView listView;

  private Activity activity;

  /**
   * Decides what a tap does. It is changed only through edit, which ignores calls made before an
   * adapter exists.
   */
  private boolean editMode = false;
  private LocationSong songType = LocationSong.book;


  public LocationListFragment(Activity activity, LocationSong songType) {
    this.activity = activity;
    this.songType = songType;
  }

  private void initViews() {
    listView = findView(R.id.listview, ListView.class, rootView);

    listView.setOnItemClickListener(this);

    //加载数据
    getData();
  }

  public void edit(boolean edit) {
    if (adapter != null) {
      editMode = edit;
      adapter.edit(edit);
    }
  }

  /**
   * Builds a new adapter on every call. Only the author and boyin types load anything; any other
   * type leaves the list without an adapter, and then edit and selectAll do nothing.
   */
  public void getData() {
    List<Authors> items;
    switch (songType) {
      case author:
        //先取出本地的作者 然后获取相应的信息
        items = new LocalAudioStore(activity).getAllLocationDataAouter();
        adapter = new AuthorAdapter2(activity, songType);
        listView.setAdapter(adapter);

        adapter.getList().removeAll(adapter.getList());

        adapter.setList(items);

        // Sends one request per stored author. Replies may arrive in any order, because each one
        // is matched back to its entry by id.
        for (Authors author : items) {
          AuthorApi api = new AuthorApi(activity);
          api.GetAouterInfo(new AuthorInfoResponseListener(this),
              author.id);
        }
        break;
      case boyin:
        //boyin
        items = new LocalAudioStore(activity).getAllLocationDataRecoder();

        adapter = new AuthorAdapter2(activity, songType);
        listView.setAdapter(adapter);

        adapter.getList().removeAll(adapter.getList());

        adapter.setList(items);

        for (Authors author : items) {
          int id = author.id;
          AuthorApi api = new AuthorApi(activity);
          api.GetBoyinInfo(new BoyinInfoResponseListener(this), id);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.listviewnopull, null);
      initViews();
    }
    ViewGroup vp = (ViewGroup) rootView.getParent();
    if (vp != null) {
      vp.removeView(rootView);
    }
    return rootView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    //需要编辑的模式
    Authors item = adapter.getList().get((int) id);

    if (editMode) {
      item.is_check = !item.is_check;
      adapter.notifyDataSetChanged();
    } else {
      //跳出页面进行详情展示
      Bundle data = new Bundle();
      data.putString("title", item.name);
      data.putInt("id", item.id);
      // Author lists open the detail screen as author; any other type, here boyin, opens it as
      // zhubo.
      if (songType == LocationSong.author) {
        data.putSerializable("menu", OtherMenu.IntentActivity.author);
      } else {
        data.putSerializable("menu", OtherMenu.IntentActivity.zhubo);
      }
      startIntent(MyLocationAouterActivity.class, data);
    }
  }

  /**
   * Sets every entry to the same state and redraws once; does nothing before an adapter exists.
   */
  public void selectAll(boolean is_check) {
    if (adapter != null) {
      for (Authors item : adapter.getList()) {
        item.is_check = is_check;
      }
      adapter.notifyDataSetChanged();
    }
  }
}
