/*
 * Exercises comments on books, essays, bundles and people through CommitActivity, with a second
 * user built by Person posting, replying and liking over HTTP. The static helpers open the comment
 * screen with its type and id extras, wait until no dialog is showing, type and send text the way
 * a touch would, and read row text by building a row from the adapter. The tests cover paging a
 * long list, replies and likes, sending guests to login, the replies and likes inbox, and the red
 * dots that announce new replies and messages.
 */
package com.calnorio.calnorio.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.CommitActivity;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyCommintActivity;
import com.calnorio.calnorio.activity.MyMessageDetailActivity;
import com.calnorio.calnorio.activity.MySCommitActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.search.SearchTest;
import com.calnorio.calnorio.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URLEncoder;

public class CommentTest extends AppTestCase {

	static CommitActivity open(String type, int id) {
		Bundle b = new Bundle();
		b.putString("title", "评论");
		b.putString("type", type);
		b.putInt("id", id);
		// The extras are the ones CommitActivity is started with; open returns only once loaded()
		// holds, so callers see the first page already filled.
		CommitActivity a = Robolectric.buildActivity(CommitActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommitActivity.class).putExtras(b)).setup().get();
		waitFor(CommentTest::loaded);
		return a;
	}

	static boolean loaded() {
		Dialog d = ShadowDialog.getLatestDialog();
		// An absent or closed latest dialog counts as finished loading.
		return d == null || !d.isShowing();
	}

	static <T extends Activity> T nextScreen(Activity from, Class<T> type) {
		// The screen is built from the intent that from started, which the inherited next helper
		// finds for the given class.
		return Robolectric.buildActivity(type, next(from, type)).setup().get();
	}

	static String rowText(ListView l, int row, int id) {
		// Returns null instead of failing when the row is past the end, so waitFor conditions can
		// poll before rows arrive; with 0 rows, row 0 gives null and the equals check just stays
		// false.
		return row >= l.getCount() ? null : ((TextView) l.getAdapter().getView(row, null, l).findViewById(id)).getText().toString();
	}

	/** Types and sends as a person does: a touch puts the window in touch mode. */
	static void send(CommitActivity a, String text) {
		// Touch mode is set before focus is requested, because in touch mode requestFocus only
		// goes to views that are focusable in touch mode, as a finger tap would.
		ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(), "ensureTouchModeLocally", ClassParameter.from(boolean.class, true));
		EditText edit = (EditText) a.findViewById(R.id.activity_commit_edit);
		edit.requestFocus();
		// The shadow's current focus is set as well, so code that asks the activity for its
		// focused view finds the edit box.
		shadowOf(a).setCurrentFocus(edit);
		edit.setText(text);
		a.findViewById(R.id.activity_commit_send).performClick();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	static CommitActivity post(String type, int id, String text) {
		CommitActivity a = open(type, id);
		send(a, text);
		// Waiting for the text as the newest row confirms the server accepted it and the list was
		// reloaded.
		waitFor(() -> text.equals(rowText(list(a), 0, R.id.item_commit_content_text)));
		return a;
	}

	@Test
	public void bookCommentsPageThenPostReplyAndLike() throws Exception {
		login();
		Person other = new Person("13900000002");
		// 21 comments are one more than the first page shows: 20 rows appear, pulling up loads the
		// 21st, and since the newest comes first, the oldest one, 第0条, ends at index 20.
		for (int i = 0; i < 21; i++) other.comment("book", 2, "第" + i + "条", 0);
		CommitActivity a = open("books", 2);
		ListView l = list(a);
		assertEquals(20, l.getCount());
		SearchTest.pullUp(l);
		waitFor(() -> l.getCount() == 21);
		assertEquals("第0条", rowText(l, 20, R.id.item_commit_content_text));

		// An empty send must be refused with a toast.
		send(a, "");
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		send(a, "好书");
		waitFor(() -> "好书".equals(rowText(l, 0, R.id.item_commit_content_text)));
		assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
		// the edit box let go of focus; hideKeyBoard reads where a device puts it in touch mode
		assertNotNull(a.getWindow().getDecorView().findFocus());

		// Tapping a row makes the next send a reply to that row's author, which the hint shows.
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
		assertEquals("回复@读者小明:", ((EditText) a.findViewById(R.id.activity_commit_edit)).getHint().toString());
		send(a, "同意");
		waitFor(() -> "同意".equals(rowText(l, 0, R.id.item_commit_content_text)));
		assertEquals("@读者小明: 好书", rowText(l, 0, R.id.item_commit_reply_text));

		// After the reply, row 1 holds the comment it answered; liking it shows 1, a reopened
		// screen still shows 1, and a second tap there unlikes, leaving empty text rather than 0.
		l.getAdapter().getView(1, null, l).findViewById(R.id.item_commit_like).performClick();
		waitFor(() -> "1".equals(rowText(l, 1, R.id.item_commit_likenumber_text)));
		ListView again = list(open("books", 2));
		assertEquals("1", rowText(again, 1, R.id.item_commit_likenumber_text));
		again.getAdapter().getView(1, null, again).findViewById(R.id.item_commit_like).performClick();
		waitFor(() -> "".equals(rowText(again, 1, R.id.item_commit_likenumber_text)));
	}

	@Test
	public void essayBundleAndPeopleTakeComments() {
		login();
		String[] types = { "audios", "bundles", "authors", "recorders", "publishers" };
		int[] ids = { 201, 901, 1, 1, 1 };
		// Each comment's text names its type, so post's wait for the newest row matches only its
		// own comment.
		for (int i = 0; i < types.length; i++) post(types[i], ids[i], "评" + types[i]);
	}

	@Test
	public void bookDetailSendsGuestsToLogin() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class).putExtra("id", 1);
		NewBookDetailActivity guest = Robolectric.buildActivity(NewBookDetailActivity.class, start).setup().get();
		waitFor(CommentTest::loaded);
		guest.findViewById(R.id.activity_bookdetail_commit_text).performClick();
		// A guest's tap on the comment entry must start LoginActivity instead of the comment
		// screen.
		nextScreen(guest, LoginActivity.class);
		login();
		NewBookDetailActivity reader = Robolectric.buildActivity(NewBookDetailActivity.class, start).setup().get();
		waitFor(CommentTest::loaded);
		reader.findViewById(R.id.activity_bookdetail_commit_text).performClick();
		// After login the same tap opens the comment screen with type books and the detail's own
		// id.
		CommitActivity a = nextScreen(reader, CommitActivity.class);
		assertEquals("books", a.getIntent().getStringExtra("type"));
		assertEquals(1, a.getIntent().getIntExtra("id", 0));
	}

	@Test
	public void myCommentsAndLikesOpenTheirTargets() throws Exception {
		login();
		Person other = new Person("13900000003");
		post("books", 3, "我的评论");
		// The newest comment on book 3 is the one post just made, so mine is the app user's
		// comment.
		int mine = other.newest("/books/3/comments");
		// The comment type is singular here (book, audio) while list paths use the plural; this
		// reply and the like below give the app user one reply and one like in the inbox.
		other.comment("book", 3, "回复你", mine);
		other.call("POST", "/comments/like", "comment_id=" + mine);
		other.comment("audio", 201, "好听", 0);
		CommitActivity essay = open("audios", 201);
		// The app user also likes the other's essay comment, which gives the likes screen's other
		// tab its row.
		list(essay).getAdapter().getView(0, null, list(essay)).findViewById(R.id.item_commit_like).performClick();
		waitFor(() -> "1".equals(rowText(list(essay), 0, R.id.item_commit_likenumber_text)));

		MyCommintActivity inbox = Robolectric.buildActivity(MyCommintActivity.class).setup().get();
		inbox.findViewById(R.id.activity_mycommit_commit_layout).performClick();
		MySCommitActivity replies = nextScreen(inbox, MySCommitActivity.class);
		ListView l = list(replies);
		waitFor(() -> l.getCount() == 1);
		assertEquals("回复你", rowText(l, 0, R.id.item_commit_content_text));
		l.getAdapter().getView(0, null, l).findViewById(R.id.item_commit_type_text).performClick();
		assertEquals(3, nextScreen(replies, NewBookDetailActivity.class).getIntent().getIntExtra("id", 0));
		// On the other tab, the row's reply field shows the comment posted above.
		replies.findViewById(R.id.activity_bookdetail_detail_text).performClick();
		waitFor(() -> l.getCount() == 1 && "我的评论".equals(rowText(l, 0, R.id.item_commit_reply_text)));

		inbox.findViewById(R.id.activity_mycommit_zan_layout).performClick();
		MySCommitActivity likes = nextScreen(inbox, MySCommitActivity.class);
		ListView z = list(likes);
		waitFor(() -> z.getCount() == 1);
		assertEquals("用户0003", rowText(z, 0, R.id.item_commit_name_text));
		assertEquals("赞了我的评论", rowText(z, 0, R.id.item_commit_content_text));
		likes.findViewById(R.id.activity_bookdetail_detail_text).performClick();
		// The reply text is trimmed, as the row may pad the quoted content.
		waitFor(() -> z.getCount() == 1 && "好听".equals(rowText(z, 0, R.id.item_commit_reply_text).trim()));
		z.getAdapter().getView(0, null, z).findViewById(R.id.item_commit_type_text).performClick();
		assertEquals(201, nextScreen(likes, EssayDetailActivity.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void redDotsLeadToInboxAndMessage() throws Exception {
		login();
		Person other = new Person("13900000004");
		post("books", 4, "等回复");
		int mine = other.newest("/books/4/comments");
		other.comment("book", 4, "第一次回复", mine);
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.activity_home_user_layout).performClick();
		// Opening the user tab records the latest reply in SharedPrefs; the reply seen then leaves
		// the dot hidden.
		waitFor(() -> !SharedPrefs.getString("last_comment_reply").isEmpty());
		View dot = home.findViewById(R.id.fragment_my_message_red_text);
		assertEquals(View.GONE, dot.getVisibility());
		// The one-second pause makes the second reply strictly later than the one already
		// recorded.
		Thread.sleep(1000);
		other.comment("book", 4, "第二次回复", mine);
		other.call("POST", "/message/send", "to=1&content=" + URLEncoder.encode("你好", "UTF-8"));
		// Leaving the user tab and coming back makes it check for new replies and messages again.
		home.findViewById(R.id.activity_home_book_layout).performClick();
		home.findViewById(R.id.activity_home_user_layout).performClick();
		waitFor(() -> dot.getVisibility() == View.VISIBLE);

		home.findViewById(R.id.fragment_my_message_text).performClick();
		MyCommintActivity inbox = nextScreen(home, MyCommintActivity.class);
		// Only a reply came in, so the reply count shows and the like count stays hidden.
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.activity_mycommit_commitnumber_text).getVisibility());
		assertEquals(View.GONE, inbox.findViewById(R.id.activity_mycommit_zan_text).getVisibility());
		ListView l = (ListView) inbox.findViewById(R.id.mylist);
		waitFor(() -> l.getCount() == 2);
		View row = l.getAdapter().getView(0, null, l);
		assertEquals("你好", text(row, R.id.item_commit_content_text));
		// The unread message shows its alert mark until it is opened.
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_alert).getVisibility());
		l.performItemClick(row, 0, 0);
		MyMessageDetailActivity detail = nextScreen(inbox, MyMessageDetailActivity.class);
		assertEquals("用户留言", text(detail, R.id.activity_mymessage_title_text));
		assertEquals("你好", text(detail, R.id.activity_mymessage_content_text));
	}
}
