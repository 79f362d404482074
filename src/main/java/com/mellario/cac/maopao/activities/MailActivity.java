/*
 * Runs the mail screen for the logged-in user, with inbox, system and sent tabs, a mail detail
 * view, reply and compose, and delete. Each server request's callback posts a Message to handler,
 * which applies the result on the UI thread: it stores rows in the local mails table through
 * MailDbHelper and then refreshes views. Lists are always rebuilt from that table (saveMailList,
 * then reloadMails, loadMailsFromDb and showMailList), so mailsByType holds the database rows for
 * whichever type was last loaded. The fields mailType, selectedIndex, recipient and pendingMail
 * are shared between the click handlers and the handler, so a row must be selected before reply or
 * delete, and reply sets recipient before send uses it.
 */
package com.mellario.cac.maopao.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.views.EditTextEx;
import com.mellario.cac.maopao.views.TextViewEx;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EmptyResponse49923;
import com.mellario.cac.maopao.xip.message.MailCounts;
import com.mellario.cac.maopao.xip.message.MailDetail;
import com.mellario.cac.maopao.xip.message.MailInfo;
import com.mellario.cac.maopao.xip.message.MailTypeRequest;
import com.mellario.cac.maopao.xip.message.SendMailRequest;
import com.mellario.cac.maopao.xip.message.SiteMailHeader;
import com.mellario.cac.maopao.xip.message.SiteMailInfo;
import com.mellario.cac.maopao.xip.message.SiteMailList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class MailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Wraps the local mails table; each method that reads or writes opens a database from it and
	 * closes it afterward, and it must exist before any handler message that touches the database
	 * is handled.
	 */
	MailDbHelper mailDbHelper ;
	private GameConnection messageSender;
	
	//当前用户id
	int skyId ;
	
	/**
	 * The codeZero to codeSeven constants serve two roles: handler message codes (0/1 list
	 * ok/error, 2/3 counts ok/error, 4/5 detail ok/error, 6/7 send ok/error) and mail type values
	 * 1 to 3.
	 */
	private final int codeZero = 0;
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;
	private final int codeSix = 6;
	private final int codeSeven = 7;
	
	//刷新邮件时间
	private long lastMailRefreshTime;
	/**
	 * Together with lastMailRefreshTime, records when the system list was last requested; a tab
	 * click within 60 seconds of that time reloads from the database instead of the server.
	 */
	private long lastSystemRefreshTime;
	//当前用户的所有邮件
	private HashMap<Integer,ArrayList<HashMap<String,Object>>> mailsByType;
	//邮件类型，1:收件箱;2:系统;3:发件箱
	int mailType = codeOne;
	//当前展示的邮件
	ArrayList<HashMap<String,Object>> mailItems;
	
	//待发送的邮件
	HashMap<String,Object> pendingMail ;
	/**
	 * Holds a fetched body only while it is written to the database in case 4, then is reset.
	 */
	String pendingContent;
	int pendingMailId = -1;
	
	//标签
	TextView inboxTab;
	/**
	 * Each tab's background and label change on click; the inbox and system labels carry an unread
	 * count.
	 */
	TextView sentTab;
	TextView systemTab;
	
	//邮件列表
	ListView mailListView;
	//邮件详情
	RelativeLayout detailView;
	//写邮件
	RelativeLayout composeView;
	
	/**
	 * Each bar is toggled so the list bar, the compose bar, or the detail header with the reply
	 * bar is showing.
	 */
	LinearLayout mailListLayout;
	LinearLayout composeLayout;
	LinearLayout detailHeaderLayout;
	LinearLayout replyLayout;
	
	/**
	 * Index into mailsByType.get(mailType), not the on-screen row position; previous and next step
	 * through this index.
	 */
	private int selectedIndex;
	/**
	 * Set by startReply and read by the send button when it builds the outgoing mail.
	 */
	private SiteMailHeader recipient;
	//邮件列表适配器
	private MailAdapter mailListAdapter;
	
	/**
	 * Toggled by tapping the detail view and reset to false on each row tap; controls the previous
	 * and next buttons.
	 */
	private boolean showButtons = false;
	
	/**
	 * Lets the first window focus simulate one inbox tab click; by then the views have been laid
	 * out, so moveArrowToTab reads real tab positions.
	 */
	private boolean initialLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkLogin fails, no layout is set and no request goes out.
		if (!checkLogin()) {
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.mailActivity);
		
		// One client connection carries every request this screen sends.
		messageSender = GameApplication.getInstance().getClient();

		skyId = GameApplication.getInstance().getCurrentUser().getSkyId();
		
		composeLayout = (LinearLayout) findViewById(ViewIds.composeBar);
		detailHeaderLayout = (LinearLayout) findViewById(ViewIds.detailHeaderBar);
		replyLayout = (LinearLayout) findViewById(ViewIds.replyBar);
		mailListLayout = (LinearLayout) findViewById(ViewIds.mailListBar);
		
		// Starts in list mode, with the other bars hidden.
		mailListLayout.setVisibility(View.VISIBLE);
		composeLayout.setVisibility(View.GONE);
		detailHeaderLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		
		detailView = (RelativeLayout) findViewById(ViewIds.mailDetail);
		detailView.setOnClickListener(this);
		composeView = (RelativeLayout) findViewById(ViewIds.mailCompose);
		
		//发写邮件
		ImageView sendButton = (ImageView) findViewById(ViewIds.sendButton);
		sendButton.setOnClickListener(this);
		//回复
		ImageView replyButton = (ImageView) findViewById(ViewIds.replyButton);
		replyButton.setOnClickListener(this);
		//删除
		ImageView removeButton = (ImageView) findViewById(ViewIds.deleteButton);
		removeButton.setOnClickListener(this);
		//刷新
		ImageView refreshButton = (ImageView) findViewById(ViewIds.refreshButton);
		refreshButton.setOnClickListener(this);
		
		inboxTab = (TextView) findViewById(ViewIds.inboxTab);
		inboxTab.setOnClickListener(this);
		sentTab = (TextView) findViewById(ViewIds.sentTab);
		sentTab.setOnClickListener(this);
		systemTab = (TextView) findViewById(ViewIds.systemTab);
		systemTab.setOnClickListener(this);
		
		mailListView = (ListView) findViewById(ViewIds.mailList);
		// Stays hidden until showMailList first runs.
		mailListView.setVisibility(View.GONE);
		
		//请求各类邮件数
		EmptyResponse49923 request = new EmptyResponse49923();
		// Asks for per-type mail counts; on success case 2 sets the tab labels, case 3 ignores
		// errors, and a null reply posts nothing.
		request.addHeader(14080, 49920, (short) 1280);
		messageSender.send(request.toMessage(), new ResponseCallback() {
			@Override
			public void onResponse(Response response) {
				MailCounts counts = (MailCounts) response;
				if (counts != null) {
					if (counts.getErrorCode() == 0) {
						Message message = Message.obtain();
						message.obj = counts;
						message.what = codeTwo;
						handler.sendMessage(message);
					}else {
						Message message = Message.obtain();
						message.what = codeThree;
						handler.sendMessage(message);
					}
				}
			}
		});
		
		// Fetches the inbox list; its reply is stored under type 1 through msg.arg1.
		requestMails(mailType);
		
		//初始化邮件数据库
		mailDbHelper = new MailDbHelper(this, this);
	}
	
	/**
	 * Runs on the thread that created the activity, so every view and database change from a
	 * server reply happens here rather than in the callbacks.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case codeZero:
				SiteMailList siteMailList = (SiteMailList) msg.obj;
				
				// Rows are saved and listed under the type the request was sent for, then the
				// selected type's list is shown again.
				int shownType = mailType;
				mailType = msg.arg1;
				saveMailList(siteMailList);
				mailType = shownType;
				if (msg.arg1 != shownType) {
					reloadMails();
				}
				
				hideLoading();
				break;
			case codeOne:
				hideLoading();
				break;
			case codeTwo:
				// Server counts fill the labels at first, but showMailList later replaces the
				// label for the shown type with the locally counted unread rows.
				MailCounts counts = (MailCounts) msg.obj;
				int inboxCount = counts.getCounts();
				int systemCount = counts.getPublicMailCounts();
				
				setInboxCount(inboxCount);
				setSystemCount(systemCount);
				
				break;
			case codeThree:
				
				break;
			case codeFour:
				// Writes the body and sets is_read to 1 in one transaction, matching the row by
				// the current mailType and the returned mail id; the in-memory list keeps its old
				// unread flag until the next reload.
				MailDetail mailDetail = (MailDetail) msg.obj;
				if(detailView != null) {
					TextViewEx textView = (TextViewEx) detailView.findViewById(ViewIds.mailDetailContent);
					
					pendingContent = mailDetail.getMailContent();
					pendingMailId = (int) mailDetail.getMailId();
					SQLiteDatabase db = mailDbHelper.getWritableDatabase();
					db.beginTransaction();
					
					db.execSQL("update mails set content =? , is_read = ? where sky_id =? and mail_type=? and mail_id=?", 
							new Object[] { pendingContent ,1 ,skyId ,mailType ,pendingMailId });
					
					db.setTransactionSuccessful();
					db.endTransaction();
					
					db.close();
					
					// Clears the temporary body and id once they are written, so a later reply
					// cannot reuse them.
					pendingMailId = 0;
					pendingContent = null;
					
					textView.setText(mailDetail.getMailContent());
				}
				break;
			case codeFive:
				
				break;
			case codeSix:
				if (composeView != null) {
					// A successful send stores the mail locally as type 3 (sent), marked read,
					// with the server's mail id and create time and the compose fields saved at
					// send time.
					MailInfo mailInfo = (MailInfo) msg.obj;
					
					//保存到数据库
					if (pendingMail != null) {
						//发送邮件成功并收取我们服务器的返回结果
						pendingMail.put("mail_id", mailInfo.getMailId());
						pendingMail.put("create_time",mailInfo.getCreateTime());
						SQLiteDatabase db = mailDbHelper.getWritableDatabase();
						db.beginTransaction();
						
						db.execSQL("insert into mails(sky_id ,mail_type ,mail_id ,title ,nick_name ,create_time,recv_skyId,content,is_read ) values(?,?,?,?,?,?,?,?,?)", 
								new Object[] {skyId ,codeThree ,pendingMail.get("mail_id") ,pendingMail.get("mail_title") ,pendingMail.get("mail_nick_name") ,pendingMail.get("create_time") ,pendingMail.get("mail_recv_sky_id"), pendingMail.get("mail_content") ,1 });
						
						db.setTransactionSuccessful();
						db.endTransaction();
						
						db.close();
						
						pendingMail = null;
					}
					
					// The send button hid the compose view; it is shown again here, emptied, for
					// another mail.
					composeView.setVisibility(View.VISIBLE);
					
					clearComposeView();
					
					ToastUtil.showToast(MailActivity.this, "发送成功");
				}
				break;
			case codeSeven:
				// On failure the form reappears cleared, so the typed title and body are lost;
				// nothing is written to the database.
				if (composeView != null) {
					composeView.setVisibility(View.VISIBLE);
					
					clearComposeView();
					
					ToastUtil.showToast(MailActivity.this, "发送失败");
				}
				break;
			}
			
		}
	};
	
	/**
	 * Removes the selected mail only from the local table, matched by user, mail id and current
	 * type, then closes the detail and rebuilds the list; no server request is sent here.
	 */
	private void deleteMail() {
		// selectedIndex is an index into the current type's list (the row tap mirrors its position).
		int mailId = (Integer) mailsByType.get(mailType).get(selectedIndex).get("mail_id");
		
		SQLiteDatabase db = mailDbHelper.getWritableDatabase();
		
		db.execSQL("delete from mails where sky_id  =? and mail_id=? and mail_type=?", 
				new Object[] { skyId,mailId,mailType});
		db.close();
		
		if (detailView != null) {
			detailView.setVisibility(View.GONE);
			clearDetailView();
		}
		reloadMails();
	}
	
	/**
	 * The parameter shadows the field; it travels in msg.arg1 so the reply is stored under the
	 * requested type even if the user has switched tabs by then.
	 */
	private void requestMails(final int mailType) {
		showLoading("正在刷新信箱", true);
		
		// The refresh time is set before sending, so a failed or unanswered request still
		// suppresses automatic refetch for 60 seconds; sent mail (type 3) has no timer.
		if (mailType == codeOne) {
			//更新一下
			lastMailRefreshTime = System.currentTimeMillis();
		}else if (mailType == codeTwo) {
			lastSystemRefreshTime = System.currentTimeMillis();
		}
		
		MailTypeRequest request = new MailTypeRequest();
		request.setMailType(mailType);
		request.addHeader(14080, 49920, (short) 1280);
		
		messageSender.send(request.toMessage(), new ResponseCallback() {
			@Override
			public void onResponse(Response response) {
				SiteMailList mailList = (SiteMailList) response;
				if (mailList != null) {
					if (mailList.getErrorCode() == 0) {
						Message message = Message.obtain();
						message.obj = mailList;
						message.what = codeZero;
						message.arg1 = mailType;
						handler.sendMessage(message);
					}else {
						Message message = Message.obtain();
						message.what = codeOne;
						handler.sendMessage(message);
					}
				}
			}
		});
		
	}
	
	/**
	 * Fetches one mail body; case 4 stores and shows it, and case 5 ignores errors.
	 */
	private void requestMailContent(int mailType, long mailId) {
		SiteMailInfo request = new SiteMailInfo();
		request.setMailType(mailType);
		request.setSiteMailId(mailId);
		request.addHeader(14080, 49920, (short) 1280);
		
		messageSender.send(request.toMessage(), new ResponseCallback() {

			@Override
			public void onResponse(Response response) {
				MailDetail detail = (MailDetail) response;
				if (detail != null) {
					if (detail.getErrorCode() == 0) {
						Message message = Message.obtain();
						message.obj = detail;
						message.what = codeFour;
						handler.sendMessage(message);
					}else {
						Message message = Message.obtain();
						message.what = codeFive;
						handler.sendMessage(message);
					}
				}
			}
		});
		
	}
	
	/**
	 * Centres the arrow under the tab: a tab at left 100 with width 120 and an arrow 20 wide gives
	 * a margin of 100 + (120 - 20) / 2 = 150.
	 */
	private void moveArrowToTab(View tab) {
		ImageView arrow = (ImageView) findViewById(ViewIds.tabArrow);
		int tabLeft = tab.getLeft();
		int marginLeft = tabLeft + (tab.getWidth() - arrow.getWidth()) / 2;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
		params.setMargins(marginLeft, 0, 0, 0);
		arrow.setLayoutParams(params);
	}
	
	/**
	 * 
	 * @param layout 邮件布局
	 * @param index 所点击邮件的索引
	 */
	private void bindDetail(RelativeLayout layout, int index) {
		TextView time = ((TextView) layout.findViewById(ViewIds.mailDetailTime));
		TextView theme = ((TextView) layout.findViewById(ViewIds.mailDetailTitle));
		TextViewEx content = ((TextViewEx) layout.findViewById(ViewIds.mailDetailContent));
		TextView recipientTitle = ((TextView) layout.findViewById(ViewIds.mailDetailPersonLabel));
		TextView recipient = ((TextView) layout.findViewById(ViewIds.mailDetailPerson));
		
		// Header fields come from the in-memory list, while the body comes from the database; if
		// several rows match, the loop keeps the last one, and contentStr stays null when no body
		// was stored.
		String timeStr = (String) mailsByType.get(mailType).get(index).get("mail_time");
		String themeStr = (String) mailsByType.get(mailType).get(index).get("mail_theme");
		String contentStr = null ;
		String recipientStr = (String) mailsByType.get(mailType).get(index).get("mail_nick_name");
		int mailId = (Integer) mailsByType.get(mailType).get(index).get("mail_id");
		SQLiteDatabase db = mailDbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select content from mails where mail_type=? and sky_id=? and mail_id=?", new String[]{mailType + "",skyId + "",mailId + ""});
		while (cursor.moveToNext()) {
			contentStr = cursor.getString(0);
		}
		cursor.close();
		db.close();
		
		time.setText(timeStr);
		theme.setText("标题：" + themeStr);
		recipient.setText(recipientStr);
		
		ImageView previousButton = (ImageView) layout.findViewById(ViewIds.previousMailButton);
		previousButton.setOnClickListener(this);
		ImageView nextButton = (ImageView) layout.findViewById(ViewIds.nextMailButton);
		nextButton.setOnClickListener(this);
		
		// Only hides the buttons here; they become visible only when a tap on the detail view
		// toggles showButtons on.
		if (!showButtons) {
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
		
		// Inbox and system bodies are loaded lazily. A null local content triggers a server
		// request, and the reply stores it and marks the row read (code 4). Sent mails show the
		// content stored when they were sent.
		findViewById(ViewIds.replyButton).setVisibility(View.VISIBLE);
		findViewById(ViewIds.detailActionButton).setVisibility(View.VISIBLE);
		// The inbox and system branches differ only in labels and in hiding the reply and action
		// buttons for system mail.
		if (mailType == codeOne) {
			recipientTitle.setText("发件人：");
			if (contentStr == null) {
				requestMailContent(mailType, mailId);
			}else {
				content.setText(contentStr);
			}
			
		}else if (mailType == codeTwo) {
			recipientTitle.setText("发件人：");
			recipient.setText("系统消息");
			
			//隐藏详情里的操作按钮
			findViewById(ViewIds.replyButton).setVisibility(View.INVISIBLE);
			findViewById(ViewIds.detailActionButton).setVisibility(View.INVISIBLE);
			
			if (contentStr == null) {
				requestMailContent(mailType, mailId);
			}else {
				content.setText(contentStr);
			}
			
		}else if (mailType == codeThree){
			// Sent mail always shows its stored body and never asks the server.
			recipientTitle.setText("收件人：");
			content.setText(contentStr);
		}
		
	}
	
	/**
	 * Inserts every received header under the current mailType in one transaction, then always
	 * reloads from the database, so passing an empty SiteMailList just redraws the stored list.
	 */
	private void saveMailList(SiteMailList siteMailList) {
		//将邮件信息存储到数据库里
		SiteMailHeader[] mailList = siteMailList.getMailList();
		// A list with no mail array skips the database write but still reloads.
		if (mailList != null) {
			SQLiteDatabase db = mailDbHelper.getWritableDatabase();
			db.beginTransaction();
			
			if (mailList != null) {
				for (SiteMailHeader mailHeader : mailList) {
					// Rows are stored under mailType as it is when this runs. For a server reply
					// the handler sets it to the type the request went out for.
					db.execSQL("insert into mails(sky_id ,mail_type ,mail_id ,title ,nick_name ,create_time,recv_skyId ) values(?,?,?,?,?,?,?)", 
							new Object[] { skyId,mailType,mailHeader.getMailId(),mailHeader.getTitle(),mailHeader.getNickName(),mailHeader.getCreateTime(),mailHeader.getSenderId()});
					
				}
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
			
			db.close();
		}
		
		reloadMails();
	}
	
	private void showMailList(ArrayList<HashMap<String,Object>> showMails) {
		// mailItems is assigned before notifyDataSetChanged so the refresh sees the new list.
		mailItems = showMails;
		
		mailListView.setVisibility(View.VISIBLE);

		if (mailListAdapter == null) {
			mailListAdapter = new MailAdapter(this);
		}

		mailListView.setAdapter(mailListAdapter);
		
		mailListAdapter.notifyDataSetChanged();
		
		// The click listener is replaced on every call and switches to detail mode, discarding any
		// compose text.
		mailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				mailListLayout.setVisibility(View.GONE);
				replyLayout.setVisibility(View.VISIBLE);
				detailHeaderLayout.setVisibility(View.VISIBLE);
				composeLayout.setVisibility(View.GONE);
				detailView.setVisibility(View.VISIBLE);
				mailListView.setVisibility(View.GONE);
				composeView.setVisibility(View.GONE);
				clearComposeView();
				showButtons = false;
				
				//position从0开始
				// The list shows mails in reverse of their stored order, so a row position is
				// mirrored into the list index. With 5 mails, tapping row 0 reads index 4 and
				// tapping row 4 reads index 0.
				selectedIndex = mailListAdapter.getCount() - 1 - position;
				bindDetail(detailView, selectedIndex);
			}
		});
		
		// Counts rows whose mail_is_read is 0; with rows flagged 0, 1, 0 the shown tab reads (2);
		// the sent tab keeps its label unchanged.
		int unReadCount = 0;
		for (HashMap<String, Object> mailItem : mailItems) {
			int isRead = (Integer) mailItem.get("mail_is_read");
			if (isRead == 0) {
				unReadCount++;
			}
		}
		if (mailType == codeOne) {
			setInboxCount(unReadCount);
		}else if (mailType == codeTwo) {
			setSystemCount(unReadCount);
		}
	}
	
	/**
	 * Builds the reply target from the selected row; mail_recv_sky_id holds the stored recv_skyId
	 * column, which for fetched mail is the sender's id; the local skyId shadows the field.
	 */
	private void startReply() {
		recipient = new SiteMailHeader();
		
		String nickName = (String) mailsByType.get(mailType).get(selectedIndex).get("mail_nick_name");
		int skyId = (Integer) mailsByType.get(mailType).get(selectedIndex).get("mail_recv_sky_id");
		recipient.setNickName(nickName);
		recipient.setSenderId(skyId);
		
		if (detailView != null) {
			detailView.setVisibility(View.GONE);
			clearDetailView();
		}
		
		TextViewEx textView = (TextViewEx) composeView.findViewById(ViewIds.composeRecipient);
		textView.setText(nickName);
		
		mailListLayout.setVisibility(View.GONE);
		detailHeaderLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		composeLayout.setVisibility(View.VISIBLE);
		
		mailListView.setVisibility(View.GONE);
		composeView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A count of 3 produces 收信箱(3).
	 */
	final void setInboxCount(int count) {
		StringBuilder sb = new StringBuilder();
		sb.append("收信箱");
		sb.append("(").append(count).append(")");
		
		inboxTab.setText(sb.toString());
	}
	
	private void setSystemCount(int count) {
		StringBuilder sb = new StringBuilder();
		sb.append("系统信箱");
		sb.append("(").append(count).append(")");
		
		systemTab.setText(sb.toString());
	}
	
	/**
	 * Empties recipient, title and body so the next compose starts blank.
	 */
	final void clearComposeView() {
		//收件人
		TextViewEx recipientView = (TextViewEx) composeView.findViewById(ViewIds.composeRecipient);
		recipientView.setText("");
		//主题
		EditTextEx titleEditText = (EditTextEx) composeView.findViewById(ViewIds.composeTitle);
		titleEditText.setText("");
		//内容
		EditTextEx contentEditText = (EditTextEx) composeView.findViewById(ViewIds.composeContent);
		contentEditText.setText("");
	}
	
	/**
	 * Blanks every detail field so an old mail is not seen while the next body loads.
	 */
	private void clearDetailView() {
		((TextView) detailView.findViewById(ViewIds.mailDetailPersonLabel)).setText("");
		((TextView) detailView.findViewById(ViewIds.mailDetailPerson)).setText("");
		((TextView) detailView.findViewById(ViewIds.mailDetailTime)).setText("");
		((TextView) detailView.findViewById(ViewIds.mailDetailTitle)).setText("");
		((TextViewEx) detailView.findViewById(ViewIds.mailDetailContent)).setText("");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Returns result code 1 to the caller and asks the application to refresh its mail count
		// before finishing.
		setResult(1);
		super.onBackPressed();
		
		((GameApplication) getApplication()).requestMailCount();
		
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Tab clicks reset every panel before loading; the other ids act on the current mailType
		// and selectedIndex.
		final int id = v.getId();
		
		if (id == ViewIds.inboxTab) {
			v.setBackgroundResource(DrawableIds.tabSelected);
			sentTab.setBackgroundDrawable(null);
			systemTab.setBackgroundDrawable(null);
			moveArrowToTab(v);
			mailType = codeOne;
			
			mailListLayout.setVisibility(View.VISIBLE);
			composeLayout.setVisibility(View.GONE);
			detailHeaderLayout.setVisibility(View.GONE);
			replyLayout.setVisibility(View.GONE);
			
			detailView.setVisibility(View.GONE);
			clearDetailView();
			composeView.setVisibility(View.GONE);
			clearComposeView();
			
			// 60*1000 ms is 60 seconds; a click within that time of the last inbox request
			// rebuilds from the database through an empty SiteMailList.
			if (System.currentTimeMillis() - lastMailRefreshTime > 60*1000) {
				requestMails(mailType);
			}else {
				saveMailList(new SiteMailList());
			}
		}else if (id == ViewIds.sentTab) {
			// The sent tab never contacts the server; it only lists locally stored sent rows, and
			// it hides the list bar as well.
			inboxTab.setBackgroundDrawable(null);
			systemTab.setBackgroundDrawable(null);
			v.setBackgroundResource(DrawableIds.tabSelected);
			moveArrowToTab(v);
			mailType = codeThree;
			
			reloadMails();
			
			mailListLayout.setVisibility(View.GONE);
			composeLayout.setVisibility(View.GONE);
			detailHeaderLayout.setVisibility(View.GONE);
			replyLayout.setVisibility(View.GONE);
			
			detailView.setVisibility(View.GONE);
			clearDetailView();
			composeView.setVisibility(View.GONE);
			clearComposeView();
		}else if (id == ViewIds.systemTab) {
			sentTab.setBackgroundDrawable(null);
			inboxTab.setBackgroundDrawable(null);
			v.setBackgroundResource(DrawableIds.tabSelected);
			moveArrowToTab(v);
			mailType = codeTwo;
			
			mailListLayout.setVisibility(View.VISIBLE);
			composeLayout.setVisibility(View.GONE);
			detailHeaderLayout.setVisibility(View.GONE);
			replyLayout.setVisibility(View.GONE);
			
			detailView.setVisibility(View.GONE);
			clearDetailView();
			composeView.setVisibility(View.GONE);
			clearComposeView();
			
			// Same 60-second rule as the inbox, using the system timer.
			if (System.currentTimeMillis() - lastSystemRefreshTime > 60*1000) {
				requestMails(mailType);
			}else {
				saveMailList(new SiteMailList());
			}
		}else if (id == ViewIds.sendButton) { //点击发写邮件
			
			//获得标题和内容
			String title = ((EditText) composeView.findViewById(ViewIds.composeTitle)).getText().toString();
			String content = ((EditText) composeView.findViewById(ViewIds.composeContent)).getText().toString();
			
			// An empty title or body stops the send with a toast, while the compose form stays
			// visible.
			if (StringUtils.isEmpty(title)) {
				ToastUtil.showToast(MailActivity.this, "主题不能为空");
				return;
			}
			if (StringUtils.isEmpty(content)) {
				ToastUtil.showToast(MailActivity.this, "内容不能为空");
				return;
			}
			// Switches back to the list before the reply arrives; cases 6 and 7 then show the
			// cleared compose view again.
			mailListView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.GONE);
			composeView.setVisibility(View.GONE);
			
			String recipientNick = recipient.getNickName();
			long sendId = recipient.getSenderId();
			
			// Keeps the outgoing fields so case 6 can store the sent mail once the server returns
			// its id.
			pendingMail = new HashMap<String,Object>();
			
			pendingMail.put("mail_nick_name", recipientNick);
			pendingMail.put("mail_recv_sky_id", (int) recipient.getSenderId());
			pendingMail.put("mail_title", title);
			pendingMail.put("mail_content", content);
			
			try {
				
				// Lengths are byte counts in UTF-16BE, two bytes per character here, so "Hi" gives
				// 4; the nick and title lengths are sent as a single byte.
				int msgLength = content.getBytes("UTF-16BE").length;
				int receiverNickLength = recipientNick.getBytes("UTF-16BE").length;
				int titleLength = title.getBytes("UTF-16BE").length;
				
				SendMailRequest request = new SendMailRequest();
				request.setContent(content);
				request.setContentLength(msgLength);
				request.setReceiverId(sendId);
				request.setReceiverNick(recipientNick);
				request.setReceiverNickLength((byte) receiverNickLength);
				request.setTitle(title);
				request.setTitleLength((byte) titleLength);
				request.addHeader(14080, 49920, (short) 1280);
				
				messageSender.send(request.toMessage(), new ResponseCallback() {
					
					@Override
					public void onResponse(Response response) {
						MailInfo mailInfo = (MailInfo) response;
						if (mailInfo != null) {
							if (mailInfo.getErrorCode() == 0) {
								Message message = Message.obtain();
								message.obj = mailInfo;
								message.what = codeSix;
								handler.sendMessage(message);
							}else {
								Message message = Message.obtain();
								message.what = codeSeven;
								handler.sendMessage(message);
							}
						}
					}
				});
				
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-16BE, so this catch is not expected to run.
				e.printStackTrace();
			}
		}else if (id == ViewIds.replyButton) {
			startReply();
		}else if (id == ViewIds.deleteButton) {
			deleteMail();
		}else if (id == ViewIds.refreshButton) {
			// Sent mail exists only locally, so refresh does nothing on that tab.
			if (mailType != codeThree) {
				requestMails(mailType);
			}
		}else if (id == ViewIds.previousMailButton) {
			// Moves to the lower list index; because rows are mirrored, with 5 mails going from
			// index 2 (row 2) to index 1 shows row 3.
			if (selectedIndex - 1 < 0) {
				ToastUtil.showToast(MailActivity.this, "已经是第一封邮件了");
			}else {
				selectedIndex -= 1;
				
				refreshDetail();
			}
		}else if (id == ViewIds.nextMailButton) {
			// Stops at the last index of the current type's list.
			if (selectedIndex + 1 >= mailsByType.get(mailType).size()) {
				ToastUtil.showToast(MailActivity.this, "已经是最后一封邮件了");
			}else {
				selectedIndex += 1;
				
				refreshDetail();
			}
		}else if (id == ViewIds.mail_delete) {
			// Row buttons carry their list index as an Integer tag, which replaces selectedIndex
			// before the action runs.
			selectedIndex = (Integer) v.getTag();
			deleteMail();
		}else if (id == ViewIds.mail_action) {
			selectedIndex = (Integer) v.getTag();
			startReply();
		}else if (id == ViewIds.mailDetail) {
			// Tapping the detail view toggles the previous and next buttons.
			showButtons = !showButtons;
			ImageView previousButton = (ImageView) v.findViewById(ViewIds.previousMailButton);
			ImageView nextButton = (ImageView) v.findViewById(ViewIds.nextMailButton);
			
			if (!showButtons) {
				previousButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
			}else {
				previousButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Re-renders the detail for the current selectedIndex; bindDetail fetches the body if it is
	 * not stored.
	 */
	private void refreshDetail() {
		if (detailView != null) {
			bindDetail(detailView, selectedIndex);
		}
	}
	
	/**
	 * Rebuilds the current type's list from the database and replaces its entry in mailsByType, so
	 * any earlier indexes for that type refer to the new list.
	 */
	private void reloadMails() {
		if (mailsByType == null) {
			mailsByType = new HashMap<Integer, ArrayList<HashMap<String,Object>>>();
		}
		ArrayList<SiteMailHeader> dbMailList = loadMailsFromDb();
		ArrayList<HashMap<String,Object>> mails = new ArrayList<HashMap<String,Object>>();
		
		for (int i = 0; i < dbMailList.size(); i++) {
			HashMap<String,Object> mail = new HashMap<String, Object>();
			mail.put("mail_time", dbMailList.get(i).getCreateTime());
			mail.put("mail_theme", dbMailList.get(i).getTitle());
			mail.put("mail_nick_name", dbMailList.get(i).getNickName());
			mail.put("mail_id", (int)dbMailList.get(i).getMailId());
			//发件人id
			mail.put("mail_recv_sky_id", (int)dbMailList.get(i).getSenderId());
			mail.put("mail_is_read", dbMailList.get(i).getIsRead());
			
			mails.add(mail);
		}
		
		mailsByType.put(mailType, mails);
		showMailList(mails);
	}
	
	/**
	 * Returns rows for the current type and user in cursor order, with no sorting; showMailList's
	 * mirrored indexes depend on this order.
	 */
	private ArrayList<SiteMailHeader> loadMailsFromDb() {
		SQLiteDatabase db = mailDbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery("select mail_id ,title ,nick_name ,create_time ,recv_skyId ,is_read from mails where mail_type=? and sky_id=?",
				new String[] { mailType + "", skyId + "" });
		
		ArrayList<SiteMailHeader> dbMailList = new ArrayList<SiteMailHeader>();
		while (cursor.moveToNext()) {
			SiteMailHeader siteMail = new SiteMailHeader();
			siteMail.setMailId(cursor.getInt(0));
			siteMail.setTitle(cursor.getString(1));
			siteMail.setNickName(cursor.getString(2));
			siteMail.setCreateTime(cursor.getString(3));
			siteMail.setSenderId(cursor.getInt(4));;
			siteMail.setIsRead(cursor.getInt(5));
			
			dbMailList.add(siteMail);
		}
		cursor.close();
		db.close();
		return dbMailList;
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs the inbox click only on the first focus gain.
		if (hasFocus && initialLoad) {
			onClick(findViewById(ViewIds.inboxTab));
			initialLoad = false;
		}
	}
}
