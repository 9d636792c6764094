/*
 * Android service that drives one static MediaPlayer through the queue in PlayQueue, using
 * PlayConstants.playIndex as the cursor. mediaPlay picks a source: a local or decoded file, a
 * remote URL, a download for encrypted audio, a skip, or a broadcast asking for audio info. play
 * then resets the player and attaches the prepare, error and completion listeners. After
 * preparation, a one-second ProgressTask may call playAdvertIfDue, which swaps the player to an
 * advert; AdCompletionListener resumes the audio afterwards. Receivers registered in onStart feed
 * control broadcasts in, and a second Timer counts down the sleep deadline through tickHandler.
 */
package com.calnorio.calnorio.play;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Files;
import com.calnorio.calnorio.bean.Startadverts;
import com.calnorio.calnorio.receiver.AppManager;
import com.calnorio.calnorio.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerService extends Service {
    /**
     * Set by mediaPlay when playIndex is the last queue slot. PlayCompletionListener reads it to
     * decide between wrapping, stopping or moving on.
     */
    boolean isLastInQueue = false;
    /**
     * One instance for the whole app. It is reused through reset rather than recreated, and every
     * listener reaches it statically.
     */
    public static MediaPlayer player = new MediaPlayer();
    SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TimerTask progressTask;
    Timer progressTimer;
    private TimerTask sleepTask;
    Timer sleepTimer;
    /**
     * Seconds counted by ElapsedTimerTask since the last setSleepTimer start. SleepTimerHandler
     * compares it with minutes * 60.
     */
    int sleepElapsed = 0;
    /**
     * Non-null only while a sleep countdown runs. Ticks arriving after it is cleared are dropped.
     */
    Handler tickHandler;
    Audios currentAudio;
    int adIndex = 0;//下一个要播放的广告位置
    /**
     * Held in seconds, because PlaybackStartListener multiplies the start position by 1000 when
     * seeking.
     */
    int resumePosition = 0;//播放广告后的续播位置
    boolean isPaused = false;
    private MediaControlReceiver mediaControlReceiver;
    private PhoneStateReceiver phoneStateReceiver;

    /**
     * The increment stops at the queue size, so playIndex never passes it. With 3 entries and
     * index 2, the index becomes 3, which equals the size, so nothing plays and the index stays
     * there.
     */
    final void playNext() {
        if (PlayConstants.playIndex < PlayQueue.queue.size()) {
            PlayConstants.playIndex++;
        }
        if (PlayConstants.playIndex != PlayQueue.queue.size()) {
            mediaPlay(PlayQueue.queue.get(PlayConstants.playIndex), 0, true);
        }
    }

    /**
     * Any earlier countdown is torn down first, so at most one ticks at a time. Passing 0 only
     * switches the countdown off, and a countdown starts only while audio is playing.
     */
    void setSleepTimer(int minutes) {
        if (tickHandler != null) {
            tickHandler = null;
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (sleepTask != null) {
            sleepTask.cancel();
            sleepTask = null;
        }
        if (minutes == 0) {
            Intent intent = new Intent();
            intent.setAction(PlayConstants.actionSleepSeconds);
            intent.putExtra("seconds", 0);
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "倒计时已关闭", Toast.LENGTH_SHORT).show();
        } else {
            if (!player.isPlaying()) {
                Toast.makeText(getApplicationContext(), "没有音频播放中", Toast.LENGTH_SHORT).show();
            } else {
                sleepElapsed = 0;
                tickHandler = new SleepTimerHandler(this, minutes);
                sleepTimer = new Timer();
                sleepTask = new ElapsedTimerTask(this);
                // Ticks every second with no initial delay, so the first tick runs at once and
                // sleepElapsed reaches 1 immediately. For 30 minutes the handler watches for 1800.
                sleepTimer.schedule(sleepTask, 0, 1000);
                Toast.makeText(getApplicationContext(), minutes + "分钟后将关闭音频播放", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Called each second from the progress timer thread, hence synchronized. It interrupts the
     * audio only when the current whole second equals the position of the advert at adIndex. For
     * example, an advert at 120 fires on the tick that reads 120400 ms, which gives 120.
     */
    synchronized void playAdvertIfDue(Audios audios) {
        if (!UserDataLoader.loadingFlag) {
            if (audios.adverts != null && audios.adverts.size() > 0) {
                if (adIndex < audios.adverts.size()) {
                    int pos_s = player.getCurrentPosition() / 1000;
                    Startadverts startAdvert = audios.adverts.get(adIndex);
                    if (startAdvert.file != null) {
                        if (pos_s == startAdvert.position) {

                            // Raising the flag first stops ProgressTask from broadcasting progress
                            // or re-entering here until AdCompletionListener or mediaPlay clears
                            // it.
                            UserDataLoader.loadingFlag = true;
                            System.out.println("已到达广告播放点:" + pos_s);
                            resumePosition = player.getCurrentPosition() / 1000;
                            currentAudio = audios;
                            // Returns the player to the idle state, because MediaPlayer accepts
                            // setDataSource only after a reset.
                            player.pause();
                            player.stop();
                            player.reset();
                            try {
                                player.setDataSource(startAdvert.file);
                                player.prepareAsync();
                                player.setOnPreparedListener(new AdPreparedListener(this));
                                player.setOnCompletionListener(new AdCompletionListener(this));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When FileUtils.getSDPath() is true, files go under external storage; otherwise they go under
     * the download cache directory. Both cases use a calnorio/play/ subfolder, created if absent.
     * The download runs on its own thread, with a handler built here on the service's thread for
     * the replay.
     */
    private void downloadAudio(final Audios audios, final int position) {
        String savePath = FileUtils.getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio/play/"
                : Environment.getDownloadCacheDirectory().getAbsolutePath()
                + File.separator + "calnorio/play/";
        final File parentFile = new File(savePath);
        if (!parentFile.exists())
            parentFile.mkdirs();
        DelayedPlayHandler handler = new DelayedPlayHandler(this, audios, position);
        new Thread(new DownloadTask(this, parentFile, audios, handler)).start();
    }

    /**
     * At index 0 the index stays 0, so the first entry is the target again.
     */
    final void playPrevious() {
        if (PlayConstants.playIndex > 0) {
            PlayConstants.playIndex--;
        }
        // A walk past the end by playNext leaves the index equal to the size, and the decrement
        // brings it back to the last entry. The check fails only for an empty queue, where the
        // index stays 0.
        if (PlayConstants.playIndex != PlayQueue.queue.size()) {
            if (!FileUtils.fileIsExists(getApplication(), PlayQueue.queue.get(PlayConstants.playIndex).name)) {
                mediaPlay(PlayQueue.queue.get(PlayConstants.playIndex), 0, true);
            }
        }
    }

    /**
     * Reports the position in whole seconds together with the audio. mediaPlay calls it before
     * replacing currentAudio, so the record belongs to the outgoing audio.
     */
    final void broadcastRecord() {
        if (currentAudio != null) {
            Intent intent = new Intent();
            intent.setAction(PlayConstants.actionKeepRecords);
            intent.putExtra("seconds", player.getCurrentPosition() / 1000);
            intent.putExtra("bean", currentAudio);
            sendBroadcast(intent);
        }
    }

    /**
     * Each new audio clears the advert state, so adverts restart from the first slot and no
     * earlier advert load blocks progress.
     */
    public void mediaPlay(final Audios audios, final int position, final boolean autoPlay) {
        adIndex = 0;
        resumePosition = 0;
        UserDataLoader.loadingFlag = false;
        Intent intent = new Intent();
        intent.setAction(PlayConstants.actionMediaPlay);
        sendBroadcast(intent);

        // With 5 entries and playIndex 4, the size equals index + 1, so this audio is last.
        if (PlayQueue.queue.size() == (PlayConstants.playIndex + 1)) {
            isLastInQueue = true;
        } else {
            isLastInQueue = false;
        }
        if (audios.from != null && audios.from.id != 0) {
            Intent intent1 = new Intent();
            intent1.putExtra("id", audios.from.id);
            intent1.setAction(PlayConstants.actionAddBookcase);
            sendBroadcast(intent1);
        }
        final int id = audios.id;
        final int book_id = audios.book_id;
        // A local copy wins over any URL. Files is replaced so that currentAudio points at the
        // native path that AdCompletionListener later replays.
        if (FileUtils.fileIsExists(getApplicationContext(), id, book_id) || FileUtils.audioIsDecoded(id) != null) {
            broadcastRecord();
            currentAudio = audios;
            currentAudio.files = new Files();
            currentAudio.files.file = FileUtils.getNativeAudio(audios.id).getAbsolutePath();
            play(audios, currentAudio.files.file, position, autoPlay);
            return;
        }
        if (audios.files != null && !"".equals(audios.files.file) && audios.files.file != null) {
            // Encrypted audio without a decoded copy is not streamed. The UI is sent zero
            // progress, and the download path takes over; DelayedPlayHandler calls mediaPlay again
            // when messaged.
            if (audios.files.encrypt_type == 1) {
                if (FileUtils.audioIsDecoded(audios.id) == null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    intent = new Intent();
                    intent.setAction(PlayConstants.actionProgress);
                    intent.putExtra("position", 0);
                    intent.putExtra("duration", 0);
                    intent.putExtra("progress", 0);
                    sendBroadcast(intent);
                    downloadAudio(audios, position);
                    return;
                }
            }
            String url = audios.files.file;
            try {
                broadcastRecord();
                currentAudio = audios;
                play(audios, url, position, autoPlay);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else if (audios.files != null && audios.files.file == null) {
            playNext();
        } else {
            // Audio without usable files is handed off as a broadcast carrying the id, book, start
            // second and autoplay, so that its details can be loaded elsewhere.
            intent = new Intent();
            intent.putExtra("id", id);
            intent.putExtra("book_id", book_id);
            intent.putExtra("progress", position);
            intent.putExtra("autoplay", autoPlay);
            intent.setAction(PlayConstants.actionLoadAudioInfo);
            sendBroadcast(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Publishes this instance so that other parts of the app can reach the running service.
        JustApp.getInstance().playerService = this;
        AppManager.getInstance().addServices(this);
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Saves the listening record before the receivers go away.
        broadcastRecord();
        unregisterReceiver(mediaControlReceiver);
        unregisterReceiver(phoneStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each start of the app starts the service again; its receivers are registered once.
        if (mediaControlReceiver != null) {
            return;
        }
        mediaControlReceiver = new MediaControlReceiver(this);
        IntentFilter commReceiverFilter = new IntentFilter();
        commReceiverFilter.addAction(PlayConstants.actionPlay);
        commReceiverFilter.addAction(PlayConstants.actionProgress);
        commReceiverFilter.addAction(PlayConstants.actionPrevious);
        commReceiverFilter.addAction(PlayConstants.actionNext);
        commReceiverFilter.addAction(PlayConstants.actionBoard);
        commReceiverFilter.addAction(PlayConstants.actionBreakpoint);
        commReceiverFilter.addAction(PlayConstants.actionSleep);
        commReceiverFilter.addAction(PlayConstants.actionReload);
        // From Android 13 a runtime receiver can be marked not exported, which limits these
        // control actions to broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mediaControlReceiver, commReceiverFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mediaControlReceiver, commReceiverFilter);
        }
        //电话接收广播
        phoneStateReceiver = new PhoneStateReceiver(this);
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, phoneStateFilter);
    }

    /**
     * Stops and resets before loading, so any state, including a finished or advert source,
     * returns to idle. Preparation is asynchronous, and PlaybackStartListener seeks to position
     * seconds and starts.
     */
    public void play(final Audios audios, String url, int position, final boolean autoPlay) {
        if (player.isPlaying()) {
            player.stop();
        }
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(new PlaybackStartListener(this, position, autoPlay, audios));
            player.setOnErrorListener(new PlayErrorListener(this));
            player.setOnCompletionListener(new PlayCompletionListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
