/*
 * Shows a live room that puts a RongIM conversation fragment next to a text-live feed, which is
 * polled and shown in a RecyclerView. onCreate wires the views and reads the conversation type and
 * target id from the launch Uri. It then loads the fragment, reconnecting first when needed, and
 * posts two requests: one for the text-live list and one for the position list. Each reply comes
 * back as a Message to a Handler. The text-live handler refills mAnalysisData, the list behind the
 * adapter, and then asks another handler to scroll to the end. The position handler sets
 * isPositions, which the close-position button reads. A Timer repeats the text-live request
 * between onResume and onStop.
 */
package com.dalnevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevex.bean.TGetAllTextLive;
import com.dalnevex.bean.TGetAllTextLiveRet;
import com.dalnevex.bean.TGetTradesPositionList;
import com.dalnevex.bean.TGetTradesPositionListRet;
import com.dalnevex.bean.TTextLiveItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.AppLog;
import com.dalnevex.util.C;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ConversationActivity extends FragmentActivity {

	private Conversation.ConversationType mConversationType;
	private String mTargetId;
	private TextView mTitle;
	private String mTargetIds;
	private ImageView mBack;
	private static final String TAG = "ConversationActivity";
	private Timer timer;
	private TimerTask task;
	private TextView mSkipEnd;
	private LinearLayout conversationBox;
	private LinearLayout liveBox;
	private NewsAnalysisAdapter newsAnalysisAdapter;
	private TextView closeChat;
	private TextView openChat;
	private Button btn_pingcang;
	private Button btn_jiancang;
	private RecyclerView mRecycleview;

	
	/**
	 * Written only by tradesPositionListHandler. It is true only when the last reply had status
	 * code "I001" and a non-empty position list. It stays false until the first reply arrives, so
	 * a tap before then shows the no-position message.
	 */
	boolean isPositions = false;
	/**
	 * Created on the main thread in a field initializer, so it is bound to the main looper.
	 * Replies posted from the network side are handled on the UI thread.
	 */
	private Handler tradesPositionListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case C.SUCESS:
				TGetTradesPositionListRet tradesPositionListRet = JsonUtil
						.jsonToObj((String) msg.obj,
								TGetTradesPositionListRet.class);
				// Every branch except a successful, non-empty reply resets the flag to false. A
				// failed request after an earlier success therefore turns it back off.
				if (tradesPositionListRet != null
						&& tradesPositionListRet.getHeader().getStatusCode()
								.equals("I001")) {
					if (tradesPositionListRet.getPositionList() != null
							&& tradesPositionListRet.getPositionList().size() > 0) {
						isPositions = true;

					} else {
						isPositions = false;
					}
				} else if (tradesPositionListRet == null) {
					isPositions = false;
				} else {
					isPositions = false;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This same list instance is handed to the adapter in initRecycleView. Refills must change it
	 * in place and never reassign it, or the adapter would keep showing the old list.
	 */
	private ArrayList<TTextLiveItem> mAnalysisData = new ArrayList<TTextLiveItem>();
	private Handler getTextLiveListHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				AppLog.loge(TAG, "(String) msg.obj -->" + msg.obj);
				TGetAllTextLiveRet tgetAllTextLive = JsonUtil
						.jsonToObj((String) msg.obj,
								TGetAllTextLiveRet.class);
				// Refreshes only when the item count changed. For example, holding 12 items and
				// receiving 12 leaves the rows as they are, even if the contents differ. Receiving
				// 13 clears the list and refills it.
				if (tgetAllTextLive != null && tgetAllTextLive.getTextLives() != null
						&& mAnalysisData.size() != tgetAllTextLive.getTextLives()
						.size()) {
					mAnalysisData.clear();
					// Copies each reply item's image list into the ImgUrlOne/Two/Three fields that
					// onBindViewHolder reads.
					fillImageUrls(tgetAllTextLive);

					mAnalysisData.addAll(tgetAllTextLive.getTextLives());
					newsAnalysisAdapter.notifyDataSetChanged();
				}
				// Sent after every successful poll, refreshed or not, so the scroll check runs
				// each time new data might have appeared.
				handler.sendEmptyMessage(0);
				break;
			// Other message codes fall through and are ignored.
			case C.EXCEPTION:
				L.showMsg(ConversationActivity.this, "加载数据异常");
				break;
			}
		};

	};
	// 列表已在底部时滚动到最后一条
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// canScrollVertically(1) is false when the list cannot move further down, meaning the
			// user is already at the bottom or the list is short. A user reading older items is
			// not pulled to the end.
			if (!mRecycleview.canScrollVertically(1)) {
				skipToLast();
			}
		}
	};
	private RelativeLayout live_text_content;
	private RelativeLayout rl_live_block;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
		closeChat = (TextView) findViewById(R.id.tv_close_chat);
		openChat = (TextView) findViewById(R.id.tv_open_chat);
		btn_pingcang = (Button) findViewById(R.id.btn_pingcang);
		btn_jiancang = (Button) findViewById(R.id.btn_jiancang);

		Intent intent = getIntent();

		// setActionBar must run first because it finds conversationBox and the live views that
		// showLiveText and the click listeners use.
		setActionBar();

		getIntentData(intent);

		// Runs after getIntentData because it relies on mConversationType and mTargetId being set.
		isReconnect(intent);

		// The adapter must exist before getData, because the reply handler calls
		// notifyDataSetChanged on it.
		initRecycleView();

		getData();

		loadChiCang();

		// Opens MainActivity with a "skip_pos" extra and closes this screen only when the position
		// reply reported open positions.
		btn_pingcang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPositions) {
					Intent startJyChicang = new Intent(
							ConversationActivity.this, MainActivity.class);
					startJyChicang.putExtra("skip_pos", "JiaoYi_chicang");
					startActivity(startJyChicang);
					finish();

				} else {
					L.showMsg(ConversationActivity.this, "暂无持仓");
				}
			}
		});

		// Unlike the close button, this always navigates, with no position check.
		btn_jiancang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent startJyBusiness = new Intent(ConversationActivity.this,
						MainActivity.class);
				startJyBusiness.putExtra("skip_pos", "JiaoYi_business");
				startActivity(startJyBusiness);
				finish();
			}
		});

		// 点击关闭聊天窗口
		closeChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				conversationBox.setVisibility(View.GONE);
				openChat.setVisibility(View.VISIBLE);
				closeChat.setVisibility(View.GONE);
			}
		});

		// 点击直播间打开聊天窗口
		openChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeChat.setVisibility(View.VISIBLE);
				conversationBox.setVisibility(View.VISIBLE);
				openChat.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds the position-list request from the uid, login id and session id stored in shared
	 * preferences. The reply goes to tradesPositionListHandler.
	 */
	private void loadChiCang() {
		SharedPreferencesUtil share = SharedPreferencesUtil
				.getInstance(ConversationActivity.this);
		TGetTradesPositionList tradesPositionList = new TGetTradesPositionList(
				C.getHeader(1001019, share.getString("loginUid")),
				share.getString("LoginId"), share.getString("sessionId"));
		PostConnection postConnection = new PostConnection(
				tradesPositionListHandler,
				"https://api.example/xpan-access/api/trades/position/getlist",
				tradesPositionList);
		postConnection.sendHttpForm();
	}

	/**
	 * Called once from onCreate and then from the Timer's background thread. Because the result is
	 * delivered through a main-looper Handler, the list updates still run on the UI thread.
	 */
	private void getData() {
		TGetAllTextLive textliveInfo = new TGetAllTextLive(C.getHeader(1001051,
				SharedPreferencesUtil.getInstance(ConversationActivity.this)
						.getString("loginUid")));
		PostConnection postConnection = new PostConnection(
				getTextLiveListHandler,
				"http://api.example/xpan-access/api/infos/textlive/list",
				textliveInfo);
		postConnection.sendHttpForm();

	}

	/**
	 * Fills the three image fields only for image lists of size one, two or three. For a list of
	 * size two, One and Two are set and Three is left as it was. Empty lists, or lists longer than
	 * three, leave all three fields unchanged.
	 */
	private void fillImageUrls(TGetAllTextLiveRet tgetAllTextLive) {
		for (int i = 0; i < tgetAllTextLive.getTextLives().size(); i++) {
			if (tgetAllTextLive.getTextLives().get(i).getImgUrlList().size() == 1) {
				tgetAllTextLive.getTextLives().get(i).ImgUrlOne = tgetAllTextLive
						.getTextLives().get(i).getImgUrlList().get(0);

			}
			if (tgetAllTextLive.getTextLives().get(i).getImgUrlList().size() == 2) {
				tgetAllTextLive.getTextLives().get(i).ImgUrlOne = tgetAllTextLive
						.getTextLives().get(i).getImgUrlList().get(0);
				tgetAllTextLive.getTextLives().get(i).ImgUrlTwo = tgetAllTextLive
						.getTextLives().get(i).getImgUrlList().get(1);
			}
			if (tgetAllTextLive.getTextLives().get(i).getImgUrlList().size() == 3) {
				tgetAllTextLive.getTextLives().get(i).ImgUrlOne = tgetAllTextLive
						.getTextLives().get(i).getImgUrlList().get(0);
				tgetAllTextLive.getTextLives().get(i).ImgUrlTwo = tgetAllTextLive
						.getTextLives().get(i).getImgUrlList().get(1);
				tgetAllTextLive.getTextLives().get(i).ImgUrlThree = tgetAllTextLive
						.getTextLives().get(i).getImgUrlList().get(2);
			}
		}

	}

	/**
	 * On a fresh create mAnalysisData is still empty, so the scroll branch is skipped. The list is
	 * first filled by the text-live reply.
	 */
	private void initRecycleView() {
		mRecycleview = (RecyclerView) findViewById(R.id.recycleView);
		mSkipEnd = (TextView) findViewById(R.id.tv_skip_end);
		mRecycleview.setLayoutManager(new LinearLayoutManager(this));
		newsAnalysisAdapter = new NewsAnalysisAdapter(mAnalysisData);
		mRecycleview.setAdapter(newsAnalysisAdapter);
		if (mAnalysisData.size() != 0) {
			mRecycleview.smoothScrollToPosition(mAnalysisData.size() - 1);
		}
	}

	/**
	 * Notifies the adapter, then scrolls to the last index. With 13 items it goes to position 12.
	 * An empty list is skipped so that position -1 is never requested.
	 */
	private void skipToLast() {
		newsAnalysisAdapter.notifyDataSetChanged();
		if (mAnalysisData.size() != 0) {
			mRecycleview.smoothScrollToPosition(mAnalysisData.size() - 1);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops polling while the screen is not visible. onResume starts a new timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancels any earlier timer first, so only one polling timer is alive after repeated
		// resumes.
		if (timer != null) {
			timer.cancel();
		}
		startTimer();
	}

	private void startTimer() {
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				getData();
			}
		};
		// The first request fires after 5000 ms, and later ones every 5000 ms, on the Timer's own
		// thread.
		timer.schedule(task, 5000, 5000);
	}

	/**
	 * 发送push消息中获取id和type
	 * 
	 * @param intent
	 */
	private void getIntentData(Intent intent) {

		// Requires the launch intent to carry a data Uri. The last path segment, upper-cased, must
		// match a ConversationType constant name, otherwise valueOf throws.
		mTargetId = intent.getData().getQueryParameter("targetId");
		mTargetIds = intent.getData().getQueryParameter("targetIds");
		mConversationType = Conversation.ConversationType.valueOf(intent
				.getData().getLastPathSegment().toUpperCase(Locale.US));

		enterFragment(mConversationType, mTargetId);

		setActionBarTitle(mTargetId);
	}

	/**
	 * 加载会话页面 ConversationFragment
	 * 
	 * @param mConversationType
	 * @param mTargetId
	 */
	private void enterFragment(Conversation.ConversationType mConversationType,
			String mTargetId) {

		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon().appendPath("conversation")
				.appendPath(mConversationType.getName().toLowerCase(Locale.US))
				.appendQueryParameter("targetId", mTargetId).build();

		// The fragment comes from the layout under R.id.conversation. setUri is what loads the
		// conversation, so this is repeated after a reconnect.
		fragment.setUri(uri);
	}

	/**
	 * 判断消息是否是 push 消息
	 */
	private void isReconnect(Intent intent) {

		// Stays null if the preferences helper returns no instance.
		String token = null;

		if (SharedPreferencesUtil.getInstance(this) != null) {
			token = SharedPreferencesUtil.getInstance(this).getString(C.RONG_TOKEN);
		}

		// push，通知或新闻跳转
		if (intent != null && intent.getData() != null
				&& intent.getData().getScheme().equals("rong")) {

			// if （push的消息按要求传入数据值）
			if (intent.getData().getQueryParameter("push") != null
					&& intent.getData().getQueryParameter("push")
							.equals("true")) {
				// A push-flagged launch always reconnects with the stored token, whether or not a
				// client exists.
				reconnect(token);
			}
			// else 程序中间会出现失去连接情况 重新连接并且刷新页面
			else {
				// 如果 rong 没有连接，不是从通知中打开会话时，需要重新连接
				if (RongIM.getInstance() == null
						|| RongIM.getInstance().getRongIMClient() == null) {
					// Without a RongIM instance or client, it reconnects first. onSuccess then
					// calls enterFragment again.
					reconnect(token);
				} else {
					enterFragment(mConversationType, mTargetId);
				}
			}
		}
	}

	/**
	 * 设置actionbar事件
	 */
	private void setActionBar() {
		// Finds the views shared by showLiveChat and showLiveText, then starts the screen in
		// text-live mode with the live radio button checked.
		mTitle = (TextView) findViewById(R.id.titleTv);
		mTitle.setVisibility(View.GONE);
		TextView tv_kf = (TextView) findViewById(R.id.tv_kf);
		conversationBox = (LinearLayout) findViewById(R.id.conversationBox);
		live_text_content = (RelativeLayout) findViewById(R.id.live_text_content);
		rl_live_block = (RelativeLayout)findViewById(R.id.rl_live_block);
		
		liveBox = (LinearLayout) findViewById(R.id.ll_liveBox);
		liveBox.setVisibility(View.VISIBLE);
		/** 选择直播头布局单选按钮和直播按钮 */
		RadioButton tvLive = (RadioButton) findViewById(R.id.livebox_tv_live);
		RadioButton tvChat = (RadioButton) findViewById(R.id.livebox_tv_chat);
		tvLive.setChecked(true);
		showLiveText();
		
		mBack = (ImageView) findViewById(R.id.back_img);// 左上角返回
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvLive.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLiveText();
			}
		});
		tvChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLiveChat();
			}
		});

		tv_kf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtils.openQQ(ConversationActivity.this);
			}
		});
	}

	/**
	 * Shows the chat box and hides both text-live containers. showLiveText does the exact reverse.
	 */
	private void showLiveChat() {
		conversationBox.setVisibility(View.VISIBLE);
		live_text_content.setVisibility(View.GONE);
		rl_live_block.setVisibility(View.GONE);
	}

	private void showLiveText() {
		conversationBox.setVisibility(View.GONE);
		live_text_content.setVisibility(View.VISIBLE);
		rl_live_block.setVisibility(View.VISIBLE);
	}

	private void setActionBarTitle(String targetid) {
	}

	/**
	 * 重连
	 * 
	 * @param token
	 */
	private void reconnect(String token) {

		// Connects only when the current process name equals the package name, so other processes
		// of the app do not open a connection.
		if (getApplicationInfo().packageName.equals(App
				.getCurProcessName(getApplicationContext()))) {

			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
				}

				@Override
				public void onSuccess(String s) {
					enterFragment(mConversationType, mTargetId);
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}
	}

	// 通知公告或者新闻分析adapter
	public class NewsAnalysisAdapter extends
			RecyclerView.Adapter<NewsAnalysisAdapter.NewsAnalysisViewHolder> {
		ArrayList<TTextLiveItem> mAnalysisData;
		/**
		 * Keeps the base string up to and including its last "/". Image paths from the feed are
		 * appended directly after it.
		 */
		final String url = "http://api.example/xpan-access".substring(0,
				"http://api.example/xpan-access".lastIndexOf("/") + 1);

		public NewsAnalysisAdapter(ArrayList<TTextLiveItem> mAnalysisData) {
			this.mAnalysisData = mAnalysisData;
		}

		int imgSize = 0;
		private ArrayList<ImageView> imageViews;

		@Override
		public NewsAnalysisViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			return new NewsAnalysisViewHolder(
					LayoutInflater.from(ConversationActivity.this).inflate(
							R.layout.item_textlive, parent, false));
		}

		/**
		 * Rows are recycled, so each image view gets its visibility set on both branches.
		 * Otherwise a reused row could still show the previous item's picture.
		 */
		@Override
		public void onBindViewHolder(NewsAnalysisViewHolder holder,
				final int position) {
			holder.tv_news_data.setText(mAnalysisData.get(position)
					.getPubDateTime());
			// Hides the text only for an exact empty string. A null content fails the equals check
			// and stays visible.
			if ("".equals(mAnalysisData.get(position).getContent())) {
				holder.tv_news_content.setVisibility(View.GONE);
			} else {
				holder.tv_news_content.setVisibility(View.VISIBLE);
			}
			holder.tv_news_content.setText(mAnalysisData.get(position)
					.getContent());

			// Concatenating with "" turns the admin id into display text whatever its type.
			holder.tv_analyst.setText(""
					+ mAnalysisData.get(position).getAdminID());

			if (mAnalysisData.get(position).ImgUrlOne != null
					&& !"".equals(mAnalysisData.get(position).ImgUrlOne)) {

				holder.iv_photo_one.setVisibility(View.VISIBLE);
				Picasso.with(ConversationActivity.this)
						.load(Uri.parse(url
								+ mAnalysisData.get(position).ImgUrlOne))
						.into(holder.iv_photo_one);
				holder.iv_photo_one.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// position is final and captured at bind time, so the tap opens the image
						// URL of the item bound at that moment.
						startPhotoActivity(url
								+ mAnalysisData.get(position).ImgUrlOne);
					}
				});
			} else {
				holder.iv_photo_one.setVisibility(View.GONE);
			}

			if (mAnalysisData.get(position).ImgUrlTwo != null
					&& !"".equals(mAnalysisData.get(position).ImgUrlTwo)) {
				holder.iv_photo_two.setVisibility(View.VISIBLE);
				Picasso.with(ConversationActivity.this)
						.load(Uri.parse(url
								+ mAnalysisData.get(position).ImgUrlTwo))
						.into(holder.iv_photo_two);
				holder.iv_photo_two.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startPhotoActivity(url
								+ mAnalysisData.get(position).ImgUrlTwo);
					}
				});
			} else {
				holder.iv_photo_two.setVisibility(View.GONE);
			}

			if (mAnalysisData.get(position).ImgUrlThree != null
					&& !"".equals(mAnalysisData.get(position).ImgUrlThree)) {
				holder.iv_photo_three.setVisibility(View.VISIBLE);
				Picasso.with(ConversationActivity.this)
						.load(Uri.parse(url
								+ mAnalysisData.get(position).ImgUrlThree))
						.into(holder.iv_photo_three);
				holder.iv_photo_three.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startPhotoActivity(url
								+ mAnalysisData.get(position).ImgUrlThree);
					}
				});
			} else {
				holder.iv_photo_three.setVisibility(View.GONE);
			}
		}

		/**
		 * Passes the full image URL to PhotoViewActivity under the "imgUrl" extra.
		 */
		private void startPhotoActivity(String imgUrl) {
			Intent photoIntent = new Intent(ConversationActivity.this,
					PhotoViewActivity.class);
			photoIntent.putExtra("imgUrl", imgUrl);
			startActivity(photoIntent);
		}

		@Override
		public int getItemCount() {
			// Reads the shared activity list, so the count follows the in-place refills.
			return mAnalysisData.size();
		}

		// 定义ViewHolder
		class NewsAnalysisViewHolder extends RecyclerView.ViewHolder {
			TextView tv_news_data;
			TextView tv_news_content;
			TextView tv_analyst;
			ImageView iv_photo_one;
			ImageView iv_photo_two;
			ImageView iv_photo_three;
			

			/**
			 * Looks up the date, content and analyst text views and the three image slots once per
			 * row, so binding does not repeat findViewById.
			 */
			NewsAnalysisViewHolder(View itemView) {
				super(itemView);
				tv_news_data = (TextView) itemView
						.findViewById(R.id.tv_news_data);
				tv_news_content = (TextView) itemView
						.findViewById(R.id.tv_news_content);
				tv_analyst = (TextView) itemView.findViewById(R.id.tv_analyst);
				iv_photo_one = (ImageView) itemView
						.findViewById(R.id.iv_textlive_photo_one);
				iv_photo_two = (ImageView) itemView
						.findViewById(R.id.iv_textlive_photo_two);
				iv_photo_three = (ImageView) itemView
						.findViewById(R.id.iv_textlive_photo_three);
			}
		}
	}
}
