/*
 * Runs once a second on the progress timer's own thread, and acts only while audio plays and no
 * advert is loading. It broadcasts the position, duration and percent, and caches them with
 * formatted times in SharedPrefs for a later resume. It then lets the service insert an advert
 * when the user's membership and purchase state call for one.
 */
package com.calnorio.calnorio.play;

import android.content.Intent;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.BookLockUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.ViewUtils;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final PlaybackStartListener owner;

    ProgressTask(PlaybackStartListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (MediaPlayerService.player.isPlaying() && !UserDataLoader.loadingFlag) {
            Intent intent = new Intent();
            intent.putExtra("position", MediaPlayerService.player
                    .getCurrentPosition());
            intent.putExtra("duration", MediaPlayerService.player
                    .getDuration());
            // Integer percent: 45000 ms of 180000 ms gives 4500000 / 180000 = 25.
            intent.putExtra("progress", MediaPlayerService.player
                    .getCurrentPosition()
                    * 100
                    / MediaPlayerService.player.getDuration());
            intent.setAction(PlayConstants.actionProgress);

            String lastPositionKey = AppConstants.lastPositionKey;

            int currentPosition = MediaPlayerService.player.getCurrentPosition();
            int progress = MediaPlayerService.player.getCurrentPosition()
                    * 100 / MediaPlayerService.player.getDuration();
            String startTime = ViewUtils.getTimeFromInt(MediaPlayerService.player.getCurrentPosition()) + "";
            String endTime = ViewUtils.getTimeFromInt(MediaPlayerService.player.getDuration()) + "";
            SharedPrefs.setCache(lastPositionKey, currentPosition);
            SharedPrefs.setCache(AppConstants.progressKey, progress);
            SharedPrefs.setCache(AppConstants.startTimeKey, startTime);
            SharedPrefs.setCache(AppConstants.endTimeKey, endTime);

            owner.service.sendBroadcast(intent);
            // A guest has no userInfo, so the level stays empty, which counts as needing adverts.
            String level = "";
            if (UserDataLoader.userInfo != null) {
                level = UserDataLoader.userInfo.member_service.key;
            }

            // Since && binds tighter than ||, adverts apply when the level is empty or is neither
            // free nor basic, or when the audio is not bought. They also require
            // UserDataLoader.enabled and ad_enable() returning false. For example, level free with
            // a bought audio skips adverts, and level basic with an unbought one does not.
            if (("".equals(level) || !"free".equals(level) && !"basic".equals(level)
                    || owner.service.currentAudio.my == null || !owner.service.currentAudio.my.bought)
                    && UserDataLoader.enabled && !BookLockUtils.ad_enable()) {
                owner.service.playAdvertIfDue(owner.audio);
            }

        }
    }
}
