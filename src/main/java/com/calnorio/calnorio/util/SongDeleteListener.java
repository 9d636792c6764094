/*
 * Declares one callback method used to report that a song was deleted.
 */
package com.calnorio.calnorio.util;

/**
 * 删除歌曲的回调接口
 */
public interface SongDeleteListener {
	public void deletSong();
}
