/*
 * Builds a share payload from the essay detail screen's current audio and opens the share screen
 * with it; nothing happens while the audio is still null.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.ShareBean;

/**
 * Share button click listener
 */
class EssayDetailShareClickListener implements View.OnClickListener {
    final EssayDetailActivity activity;

    EssayDetailShareClickListener(EssayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.audio != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.type = 1;
            shareBean.isFree = activity.audio.is_free;
            shareBean.isEssay = activity.audio.is_essay;
            shareBean.share_title = activity.audio.name;
            shareBean.author = activity.audio.author_name;
            shareBean.share_web_url = activity.audio.url;

            // The share text is the first 30 characters of the description, so a 120-character
            // description becomes its first 30, while a shorter or null one is passed unchanged.
            if (activity.audio.description != null && activity.audio.description.length() > 30) {
                shareBean.share_content = activity.audio.description.substring(0, 30);
            } else {
                shareBean.share_content = activity.audio.description;
            }
            Cover itemcover = activity.audio.cover;
            // Falls back to the first column's cover when the audio has no cover or its large
            // image URL is null or empty; that cover may itself be null, so the image URL can stay
            // null.
            if (itemcover == null || itemcover.large == null || "".equals(itemcover.large)) {
                if (activity.audio.columList != null && activity.audio.columList.size() > 0) {
                    itemcover = activity.audio.columList.get(0).cover;
                }
            }
            shareBean.imageUrl = itemcover != null ? itemcover.large : null;
            if (activity.audio.files != null)
                shareBean.share_audio_url = activity.audio.files.share_file;
            Intent intent3 = new Intent();
            intent3.setClass(activity, ShareAction.class);
            intent3.putExtra("bean", shareBean);
            activity.startActivity(intent3);
        }
    }
}
