/*
 * List adapter for audio rows that also keeps drag-to-reorder state and per-row download status.
 * getView builds each row from its item and wires a DownloadClickListener; that listener,
 * AudioFilesResponse and DownloadCallback call back into startDownload and notifyDataSetChanged
 * while changing the item's download_status (0 shows the download icon, 1 下载中, 2 已下载). For
 * reordering, exchange moves an item within items, while copyList, exchangeCopy and pastList work
 * on a snapshot that can replace items. The setters supply the row height, hidden position and
 * direction that getView uses to slide rows.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

public class AudioListAdapter extends BaseListAdapter<Audios> {
	/**
	 * Shift distance in pixels for the slide animation in getView; zero until setHeight is called.
	 */
	private int itemHeight;
	/**
	 * These view fields only point at the row most recently bound; every getView call overwrites
	 * them.
	 */
	private ImageView listenImage;
	private ImageView lineImage;
	private TextView titleText;
	private TextView authorText;
	private TextView timeText;
	private TextView downStatusText;
	/**
	 * Position of the row being dragged; getView slides rows on one side of it.
	 */
	private int invisiblePosition = AdapterView.INVALID_POSITION;
	private boolean needsRefresh = true;
	private boolean dropVisible = false;
	/**
	 * Snapshot filled by copyList, reordered by exchangeCopy and written back by pastList; it
	 * holds the same Audios objects as items, not duplicates.
	 */
	private ArrayList<Audios> copiedItems = new ArrayList<>();
	private boolean sameDragDirection = true;
	/**
	 * Slide direction for getView: -1 means no slide, 1 moves rows after invisiblePosition up, 0
	 * moves rows before it down.
	 */
	private int lastFlag = -1;
	private int dragPosition = -1;
	private ImageView downImage;

	public AudioListAdapter(final Context context) {
		super(context);
	}

	/**
	 * Queues the audio with the shared download manager under a path built from its name and id;
	 * DownloadCallback later sets its status to 2 or 0. The toast appears even when queuing throws
	 * DbException.
	 */
	final void startDownload(final Audios audio) {
		try {
			DownloadService.getDownloadManager(context).addNewDownloads(audio,
					FileUtils.getFilePathNameS((Activity) context, audio.name, audio.id), true, false,
					new DownloadCallback(this, audio));
		} catch (DbException e) {
			e.printStackTrace();
		}

		Toast.makeText(context, "已加入下载队列", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Chooses between the download icon and a status label; any other status value leaves both
	 * views as inflated.
	 */
	private void updateDownloadState(final Audios audio, ImageView image, TextView statusText) {
		switch (audio.download_status) {
		case 0:
			image.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			break;
		case 1:
			image.setVisibility(View.GONE);
			statusText.setText("下载中");
			statusText.setVisibility(View.VISIBLE);
			break;
		case 2:
			image.setVisibility(View.GONE);
			statusText.setText("已下载");
			statusText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Replaces the element at whichItem with item, so the list size stays the same.
	 */
	public void addDragItem(int whichItem, Object item) {
		items.remove(whichItem);
		items.add(whichItem, (Audios) item);
	}

	public void copyList() {
		copiedItems.clear();
		for (Audios item : items)
			copiedItems.add(item);
	}

	/**
	 * Moves the element at dragIndex so it ends at dropIndex. Moving down, it is inserted at
	 * dropIndex + 1 before the old entry is removed: [A,B,C,D] with 1→3 becomes [A,B,C,D,B], then
	 * [A,C,D,B]. Moving up, the insertion shifts the old entry one place, hence dragIndex + 1: 3→1
	 * gives [A,D,B,C,D], then [A,D,B,C]. Equal indices take the else branch and leave the list
	 * unchanged.
	 */
	public void exchange(final int dragIndex, final int dropIndex) {

		System.out.println(dragIndex + "--" + dropIndex);
		Object tempObj = getItem(dragIndex);
		System.out.println(dragIndex + "========" + dropIndex);
		Log.d("ON", "startPostion ==== " + dragIndex);
		Log.d("ON", "endPosition ==== " + dropIndex);
		if (dragIndex < dropIndex) {
			items.add(dropIndex + 1, (Audios) tempObj);
			items.remove(dragIndex);
		} else {
			items.add(dropIndex, (Audios) tempObj);
			items.remove(dragIndex + 1);
		}
		needsRefresh = true;
	}

	/**
	 * Performs the same move as exchange, but on the snapshot list instead of items.
	 */
	public void exchangeCopy(int startPostion, int endPosition) {
		System.out.println(startPostion + "--" + endPosition);
		Object tempObj = getCopyItem(startPostion);
		System.out.println(startPostion + "========" + endPosition);
		Log.d("ON", "startPostion ==== " + startPostion);
		Log.d("ON", "endPosition ==== " + endPosition);
		if (startPostion < endPosition) {
			copiedItems.add(endPosition + 1, (Audios) tempObj);
			copiedItems.remove(startPostion);
		} else {
			copiedItems.add(endPosition, (Audios) tempObj);
			copiedItems.remove(startPostion + 1);
		}
		needsRefresh = true;
	}

	public Object getCopyItem(int position) {
		return copiedItems.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Builds a 100 ms slide from the view's own place by (x, y) pixels that stays at its end
	 * point; the second setInterpolator replaces the first, so the motion accelerates.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the reverse of getFromSelfAnimation: the view starts offset by (x, y) and slides back
	 * to its own place.
	 */
	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0.0f);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from a previously shown position.
		View view = LayoutInflater.from(context).inflate(R.layout.item_playleft, null);
		listenImage = ViewHolder.getViewID(view, R.id.item_play_listen_image);
		lineImage = ViewHolder.getViewID(view, R.id.item_play_line_text);
		titleText = ViewHolder.getViewID(view, R.id.item_play_title_text);
		authorText = ViewHolder.getViewID(view, R.id.item_play_aouter_text);
		timeText = ViewHolder.getViewID(view, R.id.item_play_time_text);
		downImage = ViewHolder.getViewID(view, R.id.item_play_down_text);
		downStatusText = ViewHolder.getViewID(view, R.id.item_play_down_textv);
		// The listener keeps the position rather than the item, so a click acts on whatever item
		// holds that index at the time.
		downImage.setOnClickListener(new DownloadClickListener(this, position));

		// The listened marker shows only when both the privileges object and its listened value
		// are present.
		if (items.get(position).audiosPrivileges != null) {
			if (items.get(position).audiosPrivileges.listened != null) {
				listenImage.setVisibility(View.VISIBLE);
			} else {
				listenImage.setVisibility(View.GONE);
			}
		} else {
			listenImage.setVisibility(View.GONE);
		}

		// The marker line appears on the row whose position equals the shared play index.
		if (PlayConstants.playIndex == position) {
			lineImage.setVisibility(View.VISIBLE);
		} else {
			lineImage.setVisibility(View.GONE);
		}
		titleText.setText(items.get(position).name);
		authorText.setText(AuthorUtils.getAuthorName(items.get(position)) + " / "
				+ items.get(position).recorder_name);
		// length is split by 60 into minutes and zero-padded seconds, so 125 gives 2:05 and 600
		// gives 10:00.
		String second = "" + items.get(position).length % 60;
		timeText.setText(items.get(position).length / 60 + ":"
				+ (second.length() > 1 ? second : ("0" + second)));
		// 1 = downloading, 2 = downloaded
		if (items.get(position).download_status != 1) {
			// A file already on disk for this id marks the item as downloaded, while an item that
			// is mid-download keeps status 1. The change is written to the item itself.
			if (FileUtils.fileIsExists(context, items.get(position).id, 0)) {
				items.get(position).download_status = 2;
			}
		}
		updateDownloadState(items.get(position), downImage, downStatusText);

		// While dragging, rows after the hidden one slide up by one row height when lastFlag is 1,
		// and rows before it slide down when lastFlag is 0. With itemHeight 80, that is a -80 or
		// +80 pixel shift.
		if (-1 != lastFlag) {
			if (1 == lastFlag) {
				if (position > invisiblePosition) {
					Animation an = getFromSelfAnimation(0, -itemHeight);
					view.startAnimation(an);
				}
			} else if (0 == lastFlag) {
				if (position < invisiblePosition) {
					Animation an = getFromSelfAnimation(0, itemHeight);
					view.startAnimation(an);
				}
			}
		}
		return view;
	}

	/**
	 * Replaces items with the snapshot's contents. If copyList was never called, items ends up
	 * empty.
	 */
	public void pastList() {
		items.clear();

		for (Audios item : copiedItems)
			items.add(item);
	}

	public void setCurrentDragPosition(int p) {
		dragPosition = p;
	}

	public void setHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setInvisiblePosition(int position) {
		invisiblePosition = position;
	}

	public void setIsSameDragDirection(boolean s) {
		sameDragDirection = s;
	}

	public void setLastFlag(int flag) {
		lastFlag = flag;
	}

	public void showDropItem(boolean show) {
		dropVisible = show;
	}

}
