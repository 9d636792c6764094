/*
 * Shows the user's message screen. On creation it reads three alert flags from SharedPrefs, binds
 * a paged message list with pull-to-refresh, and shows or hides the reply and like badges from
 * those flags. The header and footer refresh listeners are given this activity, and messages are
 * loaded through GetUserEmail, where a null timestamp means a fresh load that empties the adapter
 * first. onResume rereads the flags and redraws both badges. Tapping the reply or like row opens
 * the same activity with a status of 1 or 2.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.MessageAdapter;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.CommitAppbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

public class MyCommintActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener{
    private ListView listView;
    PullToRefreshView pullToRefreshView;
    MessageAdapter messageAdapter;
    /**
     * Public field; onItemClick reads its messages list by the tapped position, so it must hold an
     * entry for every list row before a row is tapped.
     */
    public CommitAppbean commitInfo;
    private TextView zanText,commitNumberText;
    private LinearLayout commitLayout,zanLayout;
    
    /**
     * Cached copies of the like, reply and message alert flags, read in onCreate and reread in
     * onResume; they drive the two badges and the adapter's message highlight.
     */
    boolean likeAlert = false;
    boolean replyAlert = false;
    boolean messageAlert = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycommit);
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
		
		likeAlert = SharedPrefs.getBoolean("isLikeAlert");
		replyAlert = SharedPrefs.getBoolean("isReplyAlert");
		messageAlert = SharedPrefs.getBoolean("isMessageAlert");
		
		setupActionBar("消息");
		
		
		initViews();
		
		updateCommitBadge();
        updateZanBadge();
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.mylist);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull);
		commitNumberText = (TextView) findViewById(R.id.activity_mycommit_commitnumber_text);
		zanText = (TextView) findViewById(R.id.activity_mycommit_zan_text);
		commitLayout = (LinearLayout) findViewById(R.id.activity_mycommit_commit_layout);
		zanLayout = (LinearLayout) findViewById(R.id.activity_mycommit_zan_layout);
		
		// The adapter must exist before GetUserEmail runs at the end of initViews, because a null
		// timestamp makes GetUserEmail clear the adapter's list.
		listView.setAdapter(messageAdapter = new MessageAdapter(this));
		messageAdapter.setIsMsgAlert(messageAlert);
		pullToRefreshView.setOnFooterRefreshListener(new 
				CommentFooterRefreshListener(this));
		pullToRefreshView.setOnHeaderRefreshListener(new
				CommentHeaderRefreshListener(this));
		
		commitLayout.setOnClickListener(this);
		zanLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
		// Initial load: the null timestamp clears the list first, and 20 is passed as the number
		// of messages to request.
		GetUserEmail(null,20);
	}
	
	/**
	 * The reply badge is visible only while the reply flag is set; this runs after initViews
	 * because commitNumberText is assigned there.
	 */
	private void updateCommitBadge()
    {
        if (replyAlert)
        {
            commitNumberText.setVisibility(View.VISIBLE);
        }
        else
        {
            commitNumberText.setVisibility(View.GONE);
        }
    }
    
    private void updateZanBadge()
    {
        if (likeAlert)
        {
            zanText.setVisibility(View.VISIBLE);
        }
        else
        {
            zanText.setVisibility(View.GONE);
        }
    }
	
	 /**
	  * Requests messages through UserApi with a CommentsCallback. A null created_at starts over by
	  * clearing the adapter, while a non-null value is passed on with the count. The clearing
	  * happens even when no user id is stored, in which case no request is sent.
	  */
	 public void GetUserEmail(String created_at, int number)
	 {
         if (created_at == null)
         {
             messageAdapter.getList().clear();
             messageAdapter.notifyDataSetChanged();
         }
	         if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
	            new UserApi(this).UserEmail(new CommentsCallback(this),created_at,number);
	        }
	    }

	@Override
	public void onClick(View v) {
		// The status tells MySCommitActivity which list to show: 1 from the reply row, 2 from the
		// like row. The badge is only hidden here, so onResume shows it again if its stored flag
		// is still set.
		Bundle b=new Bundle();
		switch(v.getId())
		{
			case R.id.activity_mycommit_commit_layout:
				b.putInt("status", 1);
				commitNumberText.setVisibility(View.GONE);		
				startIntent(MySCommitActivity.class,b);
				break;
			case R.id.activity_mycommit_zan_layout:
				b.putInt("status", 2);
				zanText.setVisibility(View.GONE);
				startIntent(MySCommitActivity.class,b);
				break;
		}
	}


	
	@Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("消息界面");
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        //重新读取消息提醒状态.
        likeAlert = SharedPrefs.getBoolean("isLikeAlert");
        replyAlert = SharedPrefs.getBoolean("isReplyAlert");
        messageAlert = SharedPrefs.getBoolean("isMessageAlert");
        
        MobclickAgent.onPageStart("消息界面");
        MobclickAgent.onResume(this);
        // Redrawn after the reread so that a flag cleared while this screen was paused hides its
        // badge.
        updateCommitBadge();
        updateZanBadge();
    }

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b = new Bundle();
		// Position 0 is the row tied to the message alert. Tapping it clears both the stored flag
		// and the adapter's highlight before the detail screen opens.
		if(position == 0){
			SharedPrefs.setCache("isMessageAlert",false);
			messageAdapter.setIsMsgAlert(false);
			messageAdapter.notifyDataSetChanged();
		}
		// The message at the same position is passed to the detail screen as a Serializable.
		b.putSerializable("appbean", commitInfo.messages.get(position));
		startIntent(MyMessageDetailActivity.class, b);
	}

	
}
