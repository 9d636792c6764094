/*
 * Fills the shared play queue from an activity and starts playback. List-based constructors
 * replace or extend PlayQueue.queue, set playIndex and call startPlayback at once. Id-based
 * constructors ask BookApi.GetLinsterInfo for details, with this object as the Volley listener.
 * When the answer arrives, onResponse merges the audio through addAudioToQueue, broadcasts play or
 * breakpoint unless it is adding as next, and opens PlayActivity. The fields set by each
 * constructor steer that later merge, and savePlaylist persists the queue through AppUtils.
 */
package com.calnorio.calnorio.play;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListLoader implements Response.Listener<String> {
    private Activity activity;
    private BooksInfo book;
    private boolean addToNext = false;
    private int progress = 0;
    /**
     * Position of the chosen id in the given list. When the id is absent it ends equal to the list
     * size.
     */
    private int startIndex;
    /**
     * Non-null only when a list was copied in. addAudioToQueue then rebuilds the whole queue from
     * it.
     */
    private List<Audios> audioList = null;
    private Object columns;

    /**
     * Only sends the request; the queue changes later in onResponse. The save here stores the
     * queue as it stands before that change.
     */
    public PlayListLoader(Activity activity, int audioId, BooksInfo book) {
        this.activity = activity;
        this.book = book;

        new BookApi(activity).GetLinsterInfo(this, audioId, this.book != null ? book.id : 0);
        savePlaylist();
    }

    /**
     * With addToNext set, onResponse only inserts the audio after the current one and shows a
     * toast, without sending a play broadcast.
     */
    public PlayListLoader(Activity activity, int audioId, boolean addToNext) {
        this.activity = activity;
        this.addToNext = addToNext;

        new BookApi(activity).GetLinsterInfo(this, audioId, 0);
        savePlaylist();
    }

    /**
     * For the list [7, 9, 12] and id 9, startIndex becomes 1. If the id is missing it becomes 3,
     * so playIndex equals the size.
     */
    public PlayListLoader(Activity activity, int id, BooksInfo book, List<Audios> audioList, String source_name) {
        this.activity = activity;
        this.book = book;
        if (audioList.size() == 0) {
            Toast.makeText(activity, "无可下载音频", Toast.LENGTH_SHORT).show();
        } else {
            for (Audios audio : audioList) {
                if (audio.id == id)
                    break;
                startIndex += 1;
            }
            for (Audios audio : audioList) {
                audio.from = book;
                audio.source_name = source_name;
            }

            PlayConstants.playIndex = startIndex;

            // Removing the list from itself empties it, and the given list then becomes the whole
            // queue.
            PlayQueue.queue.removeAll(PlayQueue.queue);
            PlayQueue.queue.addAll(audioList);

            startPlayback();
        }
    }

    /**
     * Unlike the constructor above, there is no empty-list check. The list is copied, while the
     * queue receives the same Audios objects.
     */
    public PlayListLoader(Activity activity, Audios audio, BooksInfo book, List<Audios> audioList, String source_name) {
        this.activity = activity;
        this.book = book;
        this.columns = audio.columns;
        for (Audios audio2 : audioList) {
            if (audio2.id == audio.id)
                break;
            startIndex += 1;
        }
        for (Audios audio2 : audioList) {
            audio2.source_name = source_name;
        }
        this.audioList = new ArrayList<>();
        this.audioList.addAll(audioList);
        PlayConstants.playIndex = startIndex;

        PlayQueue.queue.removeAll(PlayQueue.queue);
        PlayQueue.queue.addAll(audioList);

        startPlayback();

    }

    /**
     * Appends one audio and makes it current, leaving the rest of the queue in place.
     */
    public PlayListLoader(Activity activity2, Audios audio, String source_name) {
        this.activity = activity2;

        audio.source_name = source_name;
        PlayQueue.queue.add(audio);
        PlayConstants.playIndex = PlayQueue.queue.size() - 1;
        startPlayback();
    }

    /**
     * The request uses book.id, so book must be non-null here. The stored progress later makes
     * onResponse send a breakpoint resume.
     */
    public PlayListLoader(Activity activity, int audioId, BooksInfo book, int progress) {
        this.activity = activity;
        this.book = book;
        this.progress = progress;
        new BookApi(activity).GetLinsterInfo(this, audioId, book.id);
    }

    /**
     * Same search as above. A non-zero progress sends startPlayback down the breakpoint branch.
     */
    public PlayListLoader(Activity activity, int audioId, List<Audios> audioList, int progress) {
        this.activity = activity;
        this.progress = progress;
        this.activity = activity;
        int flag = 0;
        for (Audios audio : audioList) {
            if (audio.id == audioId) {
                break;
            }
            flag += 1;
        }

        PlayQueue.queue.removeAll(PlayQueue.queue);
        PlayQueue.queue.addAll(audioList);

        PlayConstants.playIndex = flag;
        startPlayback();

    }

    /**
     * A non-zero progress resumes through actionBreakpoint carrying that value. Zero sends
     * actionPlay and sets playState 2. In either case the player screen opens and the queue is
     * saved.
     */
    private void startPlayback() {
        Intent intent = new Intent();
        if (progress != 0) {
            intent.putExtra("progress", progress);
            intent.setAction(PlayConstants.actionBreakpoint);
        } else {
            intent.setAction(PlayConstants.actionPlay);
            PlayConstants.playState = 2;
        }
        activity.sendBroadcast(intent);

        Intent intent2 = new Intent(activity, PlayActivity.class);
        activity.startActivity(intent2);
        activity.overridePendingTransition(R.anim.activity_open, 0);
        savePlaylist();
    }


    /**
     * With a book, the audio gets a columns value of a one-element JSON array holding the book's
     * cover serialized by Gson, and it is tagged with that book.
     */
    private void addAudioToQueue(Audios audio) {
        if (book != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("cover", new JSONObject(new Gson().toJson(book.cover)));
                JSONArray array = new JSONArray();
                array.put(obj);
                audio.columns = array.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            audio.from = book;
        }
        // Rebuild mode: the fetched audio takes its own slot with the chapter of the entry at
        // startIndex. Every other slot gets a fresh Audios that copies only the listed fields,
        // plus a cover column from the book or, without one, from the old entry.
        if (audioList != null) {
            PlayQueue.queue.removeAll(PlayQueue.queue);
            for (int i = 0; i < audioList.size(); i++) {
                Audios oldAudio = audioList.get(i);
                if (oldAudio.id == audio.id) {
                    audio.chapter_id = audioList.get(startIndex).chapter_id;
                    PlayQueue.queue.add(audio);
                    PlayConstants.playIndex = i;
                } else {
                    Audios addAudio = new Audios();
                    addAudio.id = oldAudio.id;
                    addAudio.name = oldAudio.name;
                    addAudio.length = oldAudio.length;
                    addAudio.authors = oldAudio.authors;
                    addAudio.recorder_name = oldAudio.recorder_name;
                    addAudio.from = book;
                    addAudio.chapter_id = oldAudio.chapter_id;
                    addAudio.book_id = oldAudio.book_id;
                    addAudio.url = oldAudio.url;
                    JSONObject obj = new JSONObject();
                    try {
                        if (book != null) {
                            obj.put("cover", new JSONObject(new Gson().toJson(book.cover)));
                        } else {
                            obj.put("cover", new JSONObject(new Gson().toJson(oldAudio.cover)));
                        }
                        JSONArray array = new JSONArray();
                        array.put(obj);
                        addAudio.columns = array.toString();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    PlayQueue.queue.add(addAudio);
                }
            }
        } else {
            boolean flag = false;
            List<Audios> queue = PlayQueue.queue;
            // Any entry with the same id is replaced in place and becomes current. When adding as
            // next, entries other than the current one are removed so the audio is moved instead.
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).id == audio.id) {
                    if (addToNext && i != PlayConstants.playIndex) {
                        PlayQueue.queue.remove(i);
                        if (i < PlayConstants.playIndex)
                            PlayConstants.playIndex--;
                        i--;
                        continue;
                    }
                    PlayQueue.queue.remove(i);
                    PlayQueue.queue.add(i, audio);
                    PlayConstants.playIndex = i;
                    flag = true;
                }
            }

            // On an empty queue the audio goes in at 0 and playIndex keeps its value. Otherwise it
            // lands right after the current entry without becoming current.
            if (addToNext && !flag) {
                if (PlayQueue.queue.size() == 0)
                    PlayQueue.queue.add(audio);
                else
                    PlayQueue.queue.add(PlayConstants.playIndex + 1, audio);
            } else if (!flag) {
                PlayQueue.queue.add(PlayQueue.queue.size(), audio);
                PlayConstants.playIndex = PlayQueue.queue.size() - 1;
            }
        }
    }

    private void savePlaylist() {
        AppUtils.savePlayList(activity);
    }

    /**
     * Only audio with a file is queued. When the returned columns array is empty, the columns
     * field fills in. The player screen opens even after the "no info" toast.
     */
    @Override
    public void onResponse(String response) {
        Audios audio = JSON.parseObject(response, Audios.class);

        if (audio.files != null && audio.files.file != null) {
            if (book != null)
                audio.book_id = book.id;
            if (((com.alibaba.fastjson.JSONArray) audio.columns).size() == 0)
                audio.columns = columns;
            addAudioToQueue(audio);
            if (addToNext) {
                Toast.makeText(activity, "已添加到下一篇", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                if (progress != 0) {
                    intent.putExtra("progress", progress);
                    intent.setAction(PlayConstants.actionBreakpoint);
                } else {
                    intent.setAction(PlayConstants.actionPlay);
                }
                // Set for both the play and breakpoint branches, unlike startPlayback, which sets
                // it only for play.
                PlayConstants.playState = 2;
                activity.sendBroadcast(intent);
            }
        } else {
            Toast.makeText(activity, "暂无音频信息!", Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(activity, PlayActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }
}
