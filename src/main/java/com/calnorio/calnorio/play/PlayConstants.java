/*
 * Shared mutable playback state. It holds the broadcast action names that connect the service, its
 * receivers, the loader and the UI, plus the play state, the prepared flag and the current queue
 * index.
 */
package com.calnorio.calnorio.play;

//播放控制常量
public class PlayConstants {
    /**
     * This and the progress, previous, next, board, breakpoint, sleep and reload actions are the
     * ones the service registers in onStart.
     */
    public static String actionPlay = "com.calnorio.paly.brodreservice";
    public static String actionProgress = "com.calnorio.paly.brodreservice.loading";
    public static String actionBoard = "com.calnorio.paly.brodreservice.loading.bord";
    public static String actionPrevious = "com.calnorio.paly.brodreservice.shang";
    public static String actionNext = "com.calnorio.paly.brodreservice.xia";
    public static String actionMediaPlay = "com.calnorio.paly.brodreservice.resfa";
    public static String actionPause = "com.calnorio.paly.brodreservice.pause";
    public static String actionBreakpoint = "com.calnorio.paly.brodreservice.breakpoint";
    public static String actionLoadAudioInfo = "com.calnorio.paly.brodreservice.loadaudioinfo";
    public static String actionAddBookcase = "com.calnorio.paly.add.bookcase";
    public static String actionAutoMark = "com.calnorio.paly.brodreservice.automark";
    public static String actionSleep = "com.calnorio.paly.brodreservice.sleep";
    public static String actionReload = "com.calnorio.paly.brodreservice.reload";
    /**
     * Carries the seconds left on the sleep timer; 0 means it is off or has run out.
     */
    public static String actionSleepSeconds = "com.calnorio.paly.brodreservice.sleep.seconds";
    public static String actionKeepRecords = "com.calnorio.paly.brodreservice.keep.records";
    public static String actionDownloadComplete = "com.calnorio.download.complete";
    public static String actionDownloadRefresh = "com.calnorio.download.refresh_audioscount";
    public static int playState = 1;//0:播放中 1：暂停中 2：播放器进入播放状态
    /**
     * Set true by PlaybackStartListener once a source has prepared.
     */
    public static boolean prepared = false;
    /**
     * Index into PlayQueue.queue. playNext can leave it equal to the queue size after the last
     * entry.
     */
    public static int playIndex = 0;

}
