/*
 * Global settings and preference key names. The server values are static but not final: they are
 * read once at class load from system properties, with built-in defaults, and can be reassigned
 * later. The keys are final strings. The PLAY_* names alias the play keys, so both spellings read
 * and write the same preference.
 */
package com.calnorio.calnorio.util;

/**
 * SharedPrefs keys and server settings. The server comes from the system property calnorio.server.
 */
public class AppConstants {
	public static String serverUrl = System.getProperty("calnorio.server", "http://127.0.0.1:8086");
	/**
	 * Copies serverUrl at class load. Reassigning serverUrl later changes neither this value nor
	 * geocoderUrl.
	 */
	public static String apiBaseUrl = serverUrl;
	/**
	 * Defaults to the server URL with "/geocoder" appended unless calnorio.geocoder is set.
	 */
	public static String geocoderUrl = System.getProperty("calnorio.geocoder", serverUrl + "/geocoder");
	public static String appKey = "calnorio-android";
	public static String appSecret = "calnorio-secret";

	/**
	 * These names key values already saved in preferences, so renaming one leaves the old values
	 * unread.
	 */
	public static final String userIdKey = "login_user_id";
	public static final String accessTokenKey = "access_token";
	public static final String expiresInKey = "expires_in";
	public static final String deviceIdKey = "device_id";
	public static final String isFirstKey = "is_first";
	public static final String startUiKey = "start_ui";
	public static final String positionKey = "play_position";
	public static final String lastPositionKey = "last_position";
	public static final String progressKey = "play_progress";
	public static final String startTimeKey = "play_start_time";
	public static final String endTimeKey = "play_end_time";
	public static final String goneGuanggaoKey = "gone_guanggao";
	public static final String playAudioLengthKey = "play_audio_length";
	public static final String PLAY_START_TIME = startTimeKey;
	public static final String PLAY_PROGRESS = progressKey;
	public static final String PLAY_END_TIME = endTimeKey;
}
