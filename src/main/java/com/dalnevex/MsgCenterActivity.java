/*
 * Shows the system message list. Each onResume posts a request for the list, and sysMsgListHandler
 * receives the reply on the main thread. dealMsgToJson then replaces the contents of the single
 * list shared with the adapter and notifies it. Pull-to-refresh is disabled, so returning to the
 * screen is what reloads it.
 */
package com.dalnevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalnevex.adapter.MsgCenterAdapter;
import com.dalnevex.bean.TGetSysMsgList;
import com.dalnevex.bean.TGetSysMsgListRet;
import com.dalnevex.bean.TSysMsgItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "MsgCenterActivity";
	private Button mBackBtn;
	private TextView mTopTitle;
	private PullToRefreshListView pull_msg_list;
	/**
	 * Created in the constructor and never reassigned, because the adapter keeps this same list;
	 * dealMsgToJson changes it in place.
	 */
	private List<TSysMsgItem> msgCenterList;
	private MsgCenterAdapter msgCenterAdapter;

	public MsgCenterActivity() {
		msgCenterList = new ArrayList<TSysMsgItem>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg_center);
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("消息中心");
		pull_msg_list = (PullToRefreshListView) findViewById(R.id.pull_msg_list);
		// Pull gestures are turned off; the list reloads in onResume instead.
		pull_msg_list.setMode(PullToRefreshBase.Mode.DISABLED);
		msgCenterAdapter = new MsgCenterAdapter(this, msgCenterList);
		pull_msg_list.setAdapter(msgCenterAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TGetSysMsgList tgsml = new TGetSysMsgList(C.getHeader(1001042, SharedPreferencesUtil.getInstance(this).getString("loginUid")));
		PostConnection pc = new PostConnection(sysMsgListHandler, "http://service.example/xpan-access/api/infos/sysmsg/getlist", tgsml);
		pc.sendHttpForm();
	}

	private Handler sysMsgListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				dealMsgToJson((String) msg.obj);
				break;
			case C.EXCEPTION:
				// On a failed request only a toast is shown, and the current list stays as it was.
				L.showMsg(MsgCenterActivity.this, "盈利榜获取失败");
				break;
			}
		}
	};

	private void dealMsgToJson(String json) {
		L.info(TAG, "json=" + json);
		// A header status of "I001" replaces the whole list. A null parse shows a generic error,
		// and any other status shows the server's message; both leave the list unchanged.
		TGetSysMsgListRet respone = JsonUtil.jsonToObj(json, TGetSysMsgListRet.class);
		if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {
			msgCenterList.clear();
			msgCenterList.addAll(respone.getEventList());
			msgCenterAdapter.notifyDataSetChanged();
		} else if (respone == null) {
			L.showMsg(this, "系统信息发生异常");
		} else {
			L.showMsg(this, respone.getHeader().getStatusMsg());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		}
	}

}
