/*
 * Extends AudioListAdapter3 for the listen detail screen with a per-row choose image that shows
 * only in edit mode, plus positional insert and remove. getList returns the inherited items list
 * itself, so insert and remove change the adapter's backing data and then redraw.
 */
package com.calnorio.calnorio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.AudioListAdapter3;
import com.calnorio.calnorio.bean.Audios;

import java.util.List;

public class ListenDetailAdapter extends AudioListAdapter3 {

    public ListenDetailAdapter(Context context, List<Audios> audios) {
        super(context, audios);
    }

    @Override
    public List<Audios> getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v=super.getView(position,convertView,parent);
        ImageView imageView = (ImageView) v.findViewById(R.id.item_mylove_choose_image);
        // editMode is static and is read only when a row is built. After toggling it, the adapter
        // must be refreshed for visible rows to change.
        if (MylistenDetailActivity.editMode) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * As with List.add, index must be between 0 and the list size. For remove it must be below the
     * size, or IndexOutOfBoundsException is thrown.
     */
    public void insert(int index, Audios audios){
        getList().add(index,audios);
        notifyDataSetChanged();
    }
    public void remove(int index){
        getList().remove(index);
        notifyDataSetChanged();
    }
}
