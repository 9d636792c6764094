/*
 * Shadows ShadowContextImpl so each broadcast is sent as a copy of the caller's Intent.
 */
package com.calnorio.calnorio.player;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** The host's part: Android gives receivers a copy of a sent intent, Robolectric the sender's object, which the app reuses. */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class CopyingContextImpl extends ShadowContextImpl {
	@Override
	@Implementation
	protected void sendBroadcast(Intent intent) {
		// The receivers get a new Intent built from the sender's, so if the app later changes its
		// own object, intents already delivered stay as they were.
		super.sendBroadcast(new Intent(intent));
	}
}
