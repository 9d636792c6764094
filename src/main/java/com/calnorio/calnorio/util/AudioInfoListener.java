package com.calnorio.calnorio.util;

import android.app.Activity;

/**
 * Holds the screen that download toasts are shown on.
 */
class AudioInfoListener {

	Activity activity;
}
