/*
 * Edits each part of the seed reader's profile through its own screen and checks that the value
 * comes back to MyinfoActivity. Child screens are built from the intent the profile started and
 * run until they finish, and then returnTo feeds their result back in place of the platform's
 * result delivery. Picture flows are driven by hand: gallery, camera and crop results are injected
 * with receiveResult, and a small content provider answers the media store request. The last two
 * tests work on the home screen's user tab instead of the profile screen.
 */
package com.calnorio.calnorio.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.EditTextActivity;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.MyCollectActivity;
import com.calnorio.calnorio.activity.MySetAdressActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.SelectAgeActivity;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.util.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;

public class ProfileEditTest extends ProfileCase {

	/** The host's media store, which the platform asks to scan the camera's output file: it answers with the file's own Uri. */
	public static class MediaStoreHost extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Every other method returns null or 0. The provider is registered under
		 * MediaStore.AUTHORITY only in the avatar test, before the camera is used.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Runs the started screen until it finishes and hands its result back to the profile, as the host does. */
	static void returnTo(MyinfoActivity info, Intent started, Activity screen) {
		waitFor(screen::isFinishing);
		// The original started intent is passed back as the request, so the profile sees the
		// request code it launched the screen with.
		shadowOf(info).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	static void save(Activity screen) {
		// Both editing screens keep their save button in the action bar's custom view, under
		// right_text.
		screen.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
	}

	@Test
	public void nicknameSignatureAndJobAreSavedAndShownBack() {
		MyinfoActivity info = openMyinfo();
		int[] rows = { R.id.myinfo_nick_layout, R.id.myinfo_qianming_layout, R.id.myinfo_work_layout };
		int[] texts = { R.id.myinfo_nick_text, R.id.myinfo_qianmingname_text, R.id.myinfo_work_text };
		String[] values = { "小红", "爱听相声", "教师" };
		// Each round runs the same script on one row: unchanged text is refused with a toast,
		// empty text leaves the screen open, and a new value closes the screen and is shown on the
		// profile.
		for (int i = 0; i < 3; i++) {
			info.findViewById(rows[i]).performClick();
			Intent started = next(info, EditTextActivity.class);
			EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, started).setup().get();
			EditText field = edit.findViewById(R.id.activity_edit_edit);
			// The editor opens prefilled with the value the profile currently shows.
			assertEquals(text(info, texts[i]), field.getText().toString());
			save(edit);
			assertEquals("无内容或内容未改变", ShadowToast.getTextOfLatestToast());
			field.setText("");
			save(edit);
			// No toast text is checked for the empty case, only that the screen stays.
			assertFalse(edit.isFinishing());
			field.setText(values[i]);
			save(edit);
			returnTo(info, started, edit);
			assertEquals(values[i], text(info, texts[i]));
		}
	}

	@Test
	public void genderToggles() {
		MyinfoActivity info = openMyinfo();
		info.findViewById(R.id.myinfo_sex_layout).performClick();
		// One tap flips the seed gender. It is shown as the other value and stored as "f" in the
		// cached user once the change has gone through.
		waitFor(() -> text(info, R.id.myinfo_sex_text).equals("女"));
		assertEquals("f", UserDataLoader.userInfo.gender);
	}

	@Test
	public void birthdayIsPickedAndSaved() {
		MyinfoActivity info = openMyinfo();
		info.findViewById(R.id.myinfo_birthday_layout).performClick();
		Intent started = next(info, SelectAgeActivity.class);
		SelectAgeActivity age = Robolectric.buildActivity(SelectAgeActivity.class, started).setup().get();
		// Saving the untouched picker must not leave the loading dialog up.
		save(age);
		assertFalse(age.loadingDialog.isShowing());
		((DatePicker) age.findViewById(R.id.dpBirth)).updateDate(1995, 4, 6);
		// DatePicker months start at zero, so updateDate(1995, 4, 6) is 6 May 1995; the age label
		// counts whole years from then to today.
		assertEquals(Period.between(LocalDate.of(1995, 5, 6), LocalDate.now()).getYears() + "岁", text(age, R.id.tvAge));
		save(age);
		returnTo(info, started, age);
		// The date comes back as yyyy-MM-dd, with the month and day zero-padded.
		assertEquals("1995-05-06", text(info, R.id.myinfo_brithday_text));
	}

	@Test
	public void cityIsPickedFromTheListOrLocated() {
		MyinfoActivity info = openMyinfo();
		info.findViewById(R.id.myinfo_adress_layout).performClick();
		Intent started = next(info, MySetAdressActivity.class);
		MySetAdressActivity city = Robolectric.buildActivity(MySetAdressActivity.class, started).setup().get();
		ListView list = city.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The expected name is read from the last row's item, whatever the list holds.
		int i = list.getAdapter().getCount() - 1;
		String name = (String) list.getAdapter().getItem(i);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		returnTo(info, started, city);
		assertEquals(name, text(info, R.id.myinfo_address_text));

		info.findViewById(R.id.myinfo_adress_layout).performClick();
		started = next(info, MySetAdressActivity.class);
		MySetAdressActivity locate = Robolectric.buildActivity(MySetAdressActivity.class, started).setup().get();
		locate.findViewById(R.id.activity_setadress_locate_text).performClick();
		// The first tap finds no last known location and only toasts.
		assertEquals("无法定位", ShadowToast.getTextOfLatestToast());
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.27);
		here.setLongitude(120.15);
		// The location is set on this screen's shadow LocationManager, so the next tap reads it as
		// the network provider's last fix.
		shadowOf((LocationManager) locate.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		locate.findViewById(R.id.activity_setadress_locate_text).performClick();
		// The address text is filled asynchronously from the coordinates, so the test waits until
		// it is non-empty.
		waitFor(() -> text(locate, R.id.activity_setadress_address_text).length() > 0);
		assertEquals("杭州", text(locate, R.id.activity_setadress_address_text));
		// Tapping the located name picks it, just as a list row does.
		locate.findViewById(R.id.activity_setadress_address_text).performClick();
		returnTo(info, started, locate);
		assertEquals("杭州", text(info, R.id.myinfo_address_text));
	}

	@Test
	public void avatarFromGalleryOrCameraIsCroppedUploadedAndShown() throws Exception {
		MyinfoActivity info = openMyinfo();
		info.findViewById(R.id.myinfo_poto_layout).performClick();
		// The photo popup is the latest popup window the application has shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popu_setting_poto_poto_text).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result comes back as a content Uri, and the profile must pass that same Uri
		// on in its next intent.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(info).getNextStartedActivity().getData());

		// The provider is registered before the camera flow, because the camera's output file is
		// scanned through this authority.
		Robolectric.buildContentProvider(MediaStoreHost.class).create(MediaStore.AUTHORITY);
		info.findViewById(R.id.myinfo_poto_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popu_setting_poto_camera_text).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera's part: a picture 40x20 taken sideways, saved where the app asked.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The EXIF tag marks the 40x20 picture as turned 90 degrees, while the pixels themselves
		// stay landscape.
		ExifInterface exif = new ExifInterface(shot.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		// After the camera result the file is rewritten upright: turning 40x20 by 90 degrees gives
		// a width of 20.
		assertEquals(20, BitmapFactory.decodeFile(shot.getPath()).getWidth());
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for the same file, by its file Uri.
		assertEquals(Uri.fromFile(shot), crop.getData());
		String before = UserDataLoader.userInfo.avatar.large;
		// The crop returns a 300x300 bitmap in the "data" extra and the profile uploads it;
		// success shows up as a new avatar URL on the cached user.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		waitFor(() -> !UserDataLoader.userInfo.avatar.large.equals(before));
		String url = UserDataLoader.userInfo.avatar.large;
		assertTrue(url, url.contains("/media/avatar/"));
		// The new URL must also reach the image loader's memory cache, which shows the picture was
		// loaded for display.
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	@Test
	public void signatureIsEditedFromMyTab() {
		ActivityController<HomeFragmentActivity> c = myTab();
		HomeFragmentActivity home = c.get();
		// Tapping the tab's signature opens the same editor that the profile screen uses.
		home.findViewById(R.id.fragment_my_tab_text).performClick();
		EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, next(home, EditTextActivity.class)).setup().get();
		((EditText) edit.findViewById(R.id.activity_edit_edit)).setText("每天听一本");
		save(edit);
		waitFor(edit::isFinishing);
		// Pausing and resuming the home screen redraws the tab, and that is when the saved
		// signature appears.
		c.pause().resume();
		assertEquals("每天听一本", text(home, R.id.fragment_my_tab_text));
	}

	@Test
	public void myTabShowsCountsAndRedDotsForNews() {
		HomeFragmentActivity home = myTab().get();
		// The counts come from the loaded user data: one listen list, and the book total held by
		// UserDataLoader.
		assertEquals("1张", text(home, R.id.fragment_my_listennumber_text));
		assertEquals(UserDataLoader.bookTotal + "本", text(home, R.id.fragment_my_booknumber_text));
		// The tab stores a last_message value when it loads; waiting for it keeps the later checks
		// from racing that load.
		waitFor(() -> SharedPrefs.getString("last_message").length() > 0);
		// With last_author recorded after this collect and nothing newer added, both red dots are
		// expected hidden.
		new EssayApi(home).AddCollect(r -> reshow(home), 2, "author");
		waitFor(() -> SharedPrefs.getString("last_author").length() > 0);
		View message = home.findViewById(R.id.fragment_my_message_red_text), collect = home.findViewById(R.id.fragment_my_collect_alert);
		assertEquals(View.GONE, message.getVisibility());
		assertEquals(View.GONE, collect.getVisibility());
		// The purchase runs first and the second collect runs on its answer; the reshow after them
		// must bring both dots up.
		new BookApi(home).GetBookBuyYes(r -> new EssayApi(home).AddCollect(s -> reshow(home), 3, "author"), "3");
		waitFor(() -> message.getVisibility() == View.VISIBLE && collect.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.fragment_my_collect_text).performClick();
		// Opening the collect list clears its dot at once and starts MyCollectActivity.
		assertEquals(View.GONE, collect.getVisibility());
		next(home, MyCollectActivity.class);
	}

	/** Leaves the tab and comes back, as a person does. */
	static void reshow(HomeFragmentActivity home) {
		// Switching to the book tab and back to the user tab makes the tab draw again.
		home.findViewById(R.id.activity_home_book_layout).performClick();
		home.findViewById(R.id.activity_home_user_layout).performClick();
	}
}
