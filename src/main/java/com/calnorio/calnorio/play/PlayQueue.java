/*
 * Shared static play queue; PlayConstants.playIndex points at its current entry.
 */
package com.calnorio.calnorio.play;

import com.calnorio.calnorio.bean.Audios;

import java.util.ArrayList;
import java.util.List;

public class PlayQueue {
    public static List<Audios> queue = new ArrayList<>();
}
