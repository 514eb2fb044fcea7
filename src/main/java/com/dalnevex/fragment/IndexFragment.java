/*
 * Builds the home screen as a pull-to-refresh list whose two header views hold a banner slider, a
 * scrolling notice line, a live price strip and a three-tab bar. The tabs select one list source
 * (news, calendar events or rank list), and the field type records which one is active. All three
 * list requests report to one shared handler, which parses the reply according to type at the
 * moment it arrives. While the fragment is resumed, a Timer polls prices every 3 seconds and
 * rebuilds the price strip. onPause cancels the timer and clears isVisible, so price replies that
 * arrive later are not drawn.
 */
package com.dalnevex.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalnevex.ImportNewDetailActivity;
import com.dalnevex.InviteActivity;
import com.dalnevex.KLineActivity;
import com.dalnevex.MainActivity;
import com.dalnevex.OtherActivity;
import com.dalnevex.R;
import com.dalnevex.RedPacketActivity;
import com.dalnevex.RegistActivity;
import com.dalnevex.adapter.CommonAdapter;
import com.dalnevex.bean.BaseEntity;
import com.dalnevex.bean.TBannerItem;
import com.dalnevex.bean.TGetBannerList;
import com.dalnevex.bean.TGetBannerListRet;
import com.dalnevex.bean.TGetBusinessEventList;
import com.dalnevex.bean.TGetBusinessEventListRet;
import com.dalnevex.bean.TGetNewsList;
import com.dalnevex.bean.TGetNewsListRet;
import com.dalnevex.bean.TGetNoticeList;
import com.dalnevex.bean.TGetNoticeListRet;
import com.dalnevex.bean.TGetRankList;
import com.dalnevex.bean.TGetRankListRet;
import com.dalnevex.bean.TGetRealtimePricesList;
import com.dalnevex.bean.TGetRealtimePricesListRet;
import com.dalnevex.bean.TNewsItem;
import com.dalnevex.bean.TNoticeItem;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.ConUtil;
import com.dalnevex.util.DeviceUtils;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.dalnevex.view.MarqueeTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for both copies of the tab bar and for the banner slider. It also
 * receives the slider's page-change callbacks, and all three of those are empty.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener,BaseSliderView.OnSliderClickListener,ViewPagerEx.OnPageChangeListener{
	private static final String TAG = "IndexFragment";
	private View mRootView;
	/**
	 * 重要新闻
	 */
	private LinearLayout importmsg;
	/**
	 * 财经日历
	 */
	private LinearLayout calendar;
	/**
	 * 盈利榜
	 */
	private LinearLayout profit;
	/**
	 * Set true in onResume and false in onPause. getRealtimePricesListHandler only rebuilds the
	 * price strip while this is true.
	 */
	private boolean isVisible = false;
	/**
	 * 顶部轮播图
	 */
	private SliderLayout mSlider;
	/**
	 * Created in onResume together with mTimer and cancelled in clearTask. Its run method executes
	 * on the Timer's own thread, not the UI thread.
	 */
	private TimerTask mTask;
	/**
	 * 顶部轮播指示器
	 */
	private PagerIndicator pagerIndicator;
	/**
	 * listView的headerView
	 */
	private View headView;
	/**
	 * listView的headerView为tab
	 */
	private View headTabTitle;
	/**
	 * 重要新闻
	 */
	private LinearLayout titleImprotmsg;
	/**
	 * 财经日历
	 */
	private LinearLayout titleCalendar;
	/**
	 * 盈利榜
	 */
	private LinearLayout titleProfit;
	/**
	 * 上拉加载和下来刷新的listView
	 */
	private PullToRefreshListView pull_import_list;
	/**
	 * 展开选择日期
	 */
	private LinearLayout titleCalcLayout;
	private TextView timeDate;

	/**
	 * 列表展示的数据
	 */
	private List<BaseEntity> newsList = new ArrayList<>();
	private CommonAdapter mCommonAdapter;
	/**
	 * 列表类型
	 */
	int type = 1;
	/**
	 * 下拉刷新重要新闻标识
	 */
	private boolean isImportListOnRefresh = false;
	/**
	 * 标题栏
	 */
	private LinearLayout ll_title_bar;
	/**
	 * A new Timer is made on every onResume, and clearTask cancels it and drops it on pause, so at
	 * most one poller runs at a time.
	 */
	private Timer mTimer;
	private MarqueeTextView notice_tv;
	/**
	 * 行情
	 */
	private LinearLayout hq_layout;
	private LinearLayout notice_layout;

	/**
	 * Receives the notice-list reply. On failure it hides the notice row and shows a toast; on
	 * success the row's visibility is decided in dealNoticeToJson.
	 */
	private Handler noticeListHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case C.SUCESS:
					dealNoticeToJson((String) msg.obj);
					break;
				case C.EXCEPTION:
					notice_layout.setVisibility(View.GONE);
					L.showMsg(getContext(), "公告列表获取失败");
					break;
			}
		}
	};
	/**
	 * Receives each price reply from the 3-second poll. Failures are ignored, so the strip keeps
	 * whatever it last showed.
	 */
	private Handler getRealtimePricesListHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case C.SUCESS:
					L.info(TAG, msg.obj + "");
					try {
						// This check drops replies that land after onPause, when the strip is no
						// longer on screen.
						if (isVisible) {
							dealRealTimePriceListToJson((String) msg.obj);
						}
					} catch (Exception e) {

					}

					break;
				case C.EXCEPTION:
					break;
			}
		}
	};

	/**
	 * 处理实时商品列表
	 *
	 * @param obj
	 */
	private void dealRealTimePriceListToJson(String obj) {
		// The strip is cleared before parsing. Each poll therefore replaces the cells instead of
		// adding more, and a failed parse leaves the strip empty.
		hq_layout.removeAllViews();
		TGetRealtimePricesListRet getRealtimePricesListRet = JsonUtil.jsonToObj(obj, TGetRealtimePricesListRet.class);
		// Cells are built only when the header status code is I001. A null parse and any other
		// status each lead to a different toast below.
		if (getRealtimePricesListRet != null && getRealtimePricesListRet.getHeader().getStatusCode().equals("I001")) {
			final List<TPriceRealtimeItem> list = getRealtimePricesListRet.getPriceList();
			DecimalFormat format = new DecimalFormat("#0.00%");
			// The strip is hidden when the list is empty. onResume also hides it, so it stays
			// hidden until the first reply with items arrives.
			hq_layout.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
			// Each item gets a vertical cell with equal weight, holding the name, the current
			// price and a row with the absolute and percent change. A 1dp divider follows every
			// cell, including the last one.
			for (int i = 0; i < list.size(); i++) {
				final TPriceRealtimeItem item = list.get(i);
				LinearLayout oneLayout = new LinearLayout(getContext());
				LayoutParams oneLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				oneLp.weight = 1;
				oneLayout.setLayoutParams(oneLp);
				oneLayout.setOrientation(LinearLayout.VERTICAL);
				oneLayout.setGravity(Gravity.CENTER);
				oneLayout.setClickable(true);
				oneLayout.setBackgroundResource(R.drawable.indelayout_selecter);
				TextView nameTv = new TextView(getContext());
				nameTv.setTextColor(Color.parseColor("#333333"));
				nameTv.setTextSize(12);
				oneLayout.addView(nameTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				TextView currentpriceTv = new TextView(getContext());
				currentpriceTv.setTextColor(Color.parseColor("#F34949"));
				currentpriceTv.setTextSize(20);
				oneLayout.addView(currentpriceTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				LinearLayout twoLayout = new LinearLayout(getContext());
				twoLayout.setOrientation(LinearLayout.HORIZONTAL);
				oneLayout.addView(twoLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				TextView chaTv = new TextView(getContext());
				chaTv.setTextColor(Color.parseColor("#F34949"));
				chaTv.setTextSize(12);
				twoLayout.addView(chaTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				TextView perTv = new TextView(getContext());
				perTv.setTextColor(Color.parseColor("#F34949"));
				perTv.setTextSize(12);
				LayoutParams perTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				perTvLayoutParams.setMargins(DeviceUtils.dip2px(getContext(), 10), 0, 0, 0);
				twoLayout.addView(perTv, perTvLayoutParams);
				//获取当前价
				double currentPrice = Double.valueOf(item.getCurPrice());
				//获取昨收价
				double lastDayClosePrice = Double.valueOf(item.getClose());
				//当前价-昨日收盘价
				double cha = currentPrice - lastDayClosePrice;
				//(当前价-昨日收盘价)/昨日收盘价
				double per = cha / lastDayClosePrice;
				// The colour and sign follow the change since yesterday's close. For example,
				// curPrice 105 and close 100 give cha 5 and per 0.05, shown in red as "+5" and
				// "+5.00%". curPrice 95 gives cha -5 and per -0.05, shown in green, where the
				// minus sign comes from the formatter itself. An unchanged price counts as up.
				if (currentPrice >= lastDayClosePrice) {
					perTv.setTextColor(Color.parseColor("#EC3F40"));
					currentpriceTv.setTextColor(Color.parseColor("#EC3F40"));
					chaTv.setTextColor(Color.parseColor("#EC3F40"));
					perTv.setText("+" + format.format(per));
					currentpriceTv.setText("" + CommonUtils.customDecimalFormat(currentPrice));
					chaTv.setText("+" + CommonUtils.customDecimalFormat(cha));
				} else {
					perTv.setTextColor(Color.parseColor("#60BD62"));
					currentpriceTv.setTextColor(Color.parseColor("#60BD62"));
					chaTv.setTextColor(Color.parseColor("#60BD62"));
					perTv.setText(format.format(per));
					currentpriceTv.setText("" + CommonUtils.customDecimalFormat(currentPrice));
					chaTv.setText("" + CommonUtils.customDecimalFormat(cha));
				}
				nameTv.setText(item.getTypeName());
				hq_layout.addView(oneLayout);
				// This is the 1dp vertical separator, inset by 10dp at the top and bottom so it
				// does not span the strip's full height.
				View view = new View(getContext());
				view.setBackgroundColor(Color.parseColor("#e3e3e3"));
				LayoutParams layoutParams = new LayoutParams(DeviceUtils.dip2px(getContext(), 1f), ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, DeviceUtils.dip2px(getContext(), 10f), 0, DeviceUtils.dip2px(getContext(), 10f));
				hq_layout.addView(view, layoutParams);
				// The item is captured per cell, so each cell opens the K-line screen for its own
				// commodity.
				oneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), KLineActivity.class);
						intent.putExtra("TGoodsItem", item);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
					}
				});
			}
		} else if (getRealtimePricesListRet == null) {
			L.showMsg(getContext(), "商品列表获取发生异常");
		} else {
			L.showMsg(getContext(), getRealtimePricesListRet.getHeader().getStatusMsg());
		}
	}

	/**
	 * Expects child 0 of each tab layout to be the label TextView and child 1 to be the underline
	 * view. It styles the same tab in both bars at once, so the bar in the list header and the
	 * sticky bar at the top always show the same selection.
	 */
	private void setStatus(LinearLayout layout, LinearLayout layout_two, boolean flag) {
		TextView textView = (TextView) layout.getChildAt(0);
		textView.setTextColor(Color.parseColor(flag ? "#455C92" : "#333333"));
		View view = layout.getChildAt(1);
		view.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
		TextView textView_two = (TextView) layout_two.getChildAt(0);
		textView_two.setTextColor(Color.parseColor(flag ? "#455C92" : "#333333"));
		View view_two = layout_two.getChildAt(1);
		view_two.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Each tab has two ids, one in the sticky bar and one in the header bar, so both bars
		// behave alike. type and the adapter's type are set before the request is sent, because
		// newsListHandler uses type to decide how to parse the reply.
		if (v.getId() == R.id.import_linearlayout || v.getId() == R.id.title_import_linearlayout) {//重要新闻
			type = 1;
			mCommonAdapter.setType(type);
			loadImportNews();
			setImportmsgStatus();
			titleCalcLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cal_linearlayout || v.getId() == R.id.title_cal_linearlayout) {//财经日历
			type = 2;
			mCommonAdapter.setType(type);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			timeDate.setText(sdf.format(new Date()));
			loadCal();
			titleCalcLayout.setVisibility(View.VISIBLE);
			setCalendarStatus();
		} else if (v.getId() == R.id.win_linearlayout || v.getId() == R.id.title_win_linearlayout) {//盈利榜
			setWinStatus();
			type = 3;
			mCommonAdapter.setType(type);
			loadWin();
			titleCalcLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 盈利榜
	 */
	private void setWinStatus() {
		setStatus(titleImprotmsg, importmsg, false);
		setStatus(titleCalendar, calendar, false);
		setStatus(titleProfit, profit, true);
	}

	/**
	 * 财经日历
	 */
	private void setCalendarStatus() {
		setStatus(titleImprotmsg, importmsg, false);
		setStatus(titleCalendar, calendar, true);
		setStatus(titleProfit, profit, false);
	}

	/**
	 * 重要新闻
	 */
	private void setImportmsgStatus() {
		setStatus(titleImprotmsg, importmsg, true);
		setStatus(titleCalendar, calendar, false);
		setStatus(titleProfit, profit, false);
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The order matters. initDetailHead and initTab create headView and headTabTitle, and
		// initListView attaches them as list headers. The adapter is set later, in
		// onActivityCreated.
		mRootView = inflater.inflate(R.layout.fragment_index, container, false);
		initView();
		initDetailHead();
		initTab();
		initListView();
		return mRootView;

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The adapter is created here, before onResume runs, because onResume's loaders may touch
		// mCommonAdapter. The banner is requested only from here, once per activity creation, and
		// not on every resume.
		super.onActivityCreated(savedInstanceState);
		initAdapterData();
		initSlideBar();
	}

	private void initView() {
		pull_import_list = (PullToRefreshListView) mRootView.findViewById(R.id.pull_list_view);
		ll_title_bar = (LinearLayout) mRootView.findViewById(R.id.ll_title_bar);
		importmsg = (LinearLayout) mRootView.findViewById(R.id.import_linearlayout);
		calendar = (LinearLayout) mRootView.findViewById(R.id.cal_linearlayout);
		profit = (LinearLayout) mRootView.findViewById(R.id.win_linearlayout);
		importmsg.setOnClickListener(this);
		calendar.setOnClickListener(this);
		profit.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Each resume reloads the notice line and the active tab's list, then restarts price
		// polling.
		super.onResume();
		loadAD();
		isVisible = true;
		// The date row is hidden first and shown again only for the calendar tab. Its date is
		// reset to today in yyyy-MM-dd form.
		titleCalcLayout.setVisibility(View.GONE);
		if (type == 1) {
			loadImportNews();
			setImportmsgStatus();
		}
		if (type == 2) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			timeDate.setText(sdf.format(new Date()));
			loadCal();
			titleCalcLayout.setVisibility(View.VISIBLE);
			setCalendarStatus();
		}
		if (type == 3) {
			loadWin();
			setWinStatus();
		}
		// The price strip stays hidden until the first poll reply with items shows it again.
		hq_layout.setVisibility(View.GONE);
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				loadRealtimePricesData();
			}
		};
		// The first poll runs after 10 ms, then every 3000 ms, until clearTask cancels it.
		mTimer.schedule(mTask, 10, 3000);

	}

	@Override
	public void onPause() {
		// Stopping the timer here keeps polling from continuing in the background while the
		// fragment is not resumed.
		super.onPause();
		clearTask();
		isVisible = false;
	}

	/**
	 * Both objects are cancelled and set to null, so calling this twice does no harm and onResume
	 * can create fresh ones.
	 */
	private void clearTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	/**
	 * 加载轮播公告栏
	 */
	private void loadAD() {
		// Nothing is sent when there is no network, and the notice row keeps its current state.
		if (ConUtil.isInternet(getContext())) {
			TGetNoticeList noticeList = new TGetNoticeList(C.getHeader(1001035, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")));
			PostConnection postConnection = new PostConnection(noticeListHandler, "http://backend.example/xpan-access/api/infos/notice/getlist", noticeList);
			postConnection.sendHttpForm();
		}
	}

	private void loadImportNews() {
		if (ConUtil.isInternet(getContext())) {
			TGetNewsList newsList = new TGetNewsList(C.getHeader(1001039, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")));
			PostConnection postConnection = new PostConnection(newsListHandler, "http://backend.example/xpan-access/api/infos/news/getlist", newsList);
			postConnection.sendHttpForm();
		} else {
			// Offline, the list is emptied and any pull-down refresh in progress is closed, so the
			// spinner does not hang.
			newsList.clear();
			mCommonAdapter.notifyDataSetChanged();
			isImportListRefresh();

		}
	}

	private void loadCal() {
		if (ConUtil.isInternet(getContext())) {
			//财经日历
			TGetBusinessEventList eventList = new TGetBusinessEventList(C.getHeader(1001041, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")), timeDate.getText().toString());
			// The calendar request uses the date text currently shown in timeDate. That text is
			// either today's date or the date picked in selectBtn.
			PostConnection postConnection = new PostConnection(newsListHandler, "http://backend.example/xpan-access/api/infos/businessevent/getlist", eventList);
			postConnection.sendHttpForm();
		} else {
			L.showMsg(getContext(), "暂无网络连接，请查看网络设置");
		}
	}

	private void loadWin() {
		if (ConUtil.isInternet(getContext())) {
			//盈利榜
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The rank request always passes 3 and today's date formatted as yyyy-MM-dd.
			TGetRankList rankList = new TGetRankList(C.getHeader(1001032, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")), 3, sdf.format(new Date()));
			PostConnection postConnection = new PostConnection(newsListHandler, "http://backend.example/xpan-access/api/infos/rank/getlist", rankList);
			postConnection.sendHttpForm();
		}

	}

	/**
	 * 获取实时报价
	 */
	private void loadRealtimePricesData() {
		L.info("info", "===" + ConUtil.isInternet(getContext()));
		// This runs on the Timer thread, and the reply reaches the UI through
		// getRealtimePricesListHandler.
		if (ConUtil.isInternet(getContext())) {
			TGetRealtimePricesList getRealtimePricesList = new TGetRealtimePricesList(C.getHeader(1001028, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")), null);
			PostConnection postConnection = new PostConnection(getRealtimePricesListHandler, "http://backend.example/xpan-access/api/prices/realtime/getlist", getRealtimePricesList);
			postConnection.sendHttpForm();
		}
	}

	/**
	 * 公告栏的数据
	 *
	 * @param json
	 */
	private void dealNoticeToJson(String json) {
		L.info(TAG, json + "------------");
		// The row is hidden first and shown again only when there is at least one notice and the
		// fragment is still attached to a context.
		notice_layout.setVisibility(View.GONE);
		TGetNoticeListRet respone = JsonUtil.jsonToObj(json, TGetNoticeListRet.class);
		if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {
			List<TNoticeItem> noticeItems = respone.getNoticeList();
			if (getContext() != null && noticeItems != null && noticeItems.size() > 0) {
				// The titles are joined with ";" between them and no trailing separator. For
				// example, titles A, B and C become "A;B;C".
				StringBuffer sb = new StringBuffer("");
				for (int i = 0; i < noticeItems.size(); i++) {
					if (i == noticeItems.size() - 1) {
						sb.append(noticeItems.get(i).getTitle());
					} else {
						sb.append(noticeItems.get(i).getTitle() + ";");
					}

				}
				// The marquee width is capped at the screen width minus 45dp, then reduced by 5%.
				// For example, with 900 px available and text measuring 500 px, the width becomes
				// 475. Text measuring 1200 px gets 855 instead.
				float width = C.width - DeviceUtils.dip2px(getContext(), 45);
				float notice_width = notice_tv.getPaint().measureText(sb.toString());
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) notice_tv.getLayoutParams();
				if (notice_width <= width) {
					lp.width = (int) (notice_width - notice_width * 0.05);
				} else {
					lp.width = (int) (width - width * 0.05);
				}
				notice_tv.setLayoutParams(lp);
				notice_tv.setText(sb.toString());
				notice_layout.setVisibility(View.VISIBLE);
			}
		} else if (respone == null) {
			L.showMsg(getContext(), "公告列表发生异常");
		} else {
			L.showMsg(getContext(), respone.getHeader().getStatusMsg());
		}
	}

	/**
	 * One handler serves all three tab requests. The current type, not the request that was sent,
	 * decides whether the reply is parsed as news, calendar events or the rank list.
	 */
	private Handler newsListHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case C.REFRESH:
					startProgress();
					break;
				case C.SUCESS:
					L.info(TAG, msg.obj + "-----1111-------");
					switch (type) {
						case 1://重要新闻
							TGetNewsListRet tGetNewsListRet = JsonUtil.jsonToObj((String) msg.obj, TGetNewsListRet.class);
							if (tGetNewsListRet != null && tGetNewsListRet.getHeader().getStatusCode().equals("I001")) {
								// For news, an empty list keeps the previous items on screen. The
								// list is replaced only when the reply has entries.
								if (tGetNewsListRet.getNewsList() != null && tGetNewsListRet.getNewsList().size() > 0) {
									newsList.clear();
									newsList.addAll(tGetNewsListRet.getNewsList());
									mCommonAdapter.notifyDataSetChanged();
								}
							} else if (tGetNewsListRet == null) {
								L.showMsg(getContext(), "重要新闻信息列表发生异常");
							} else {
								L.showMsg(getContext(), tGetNewsListRet.getHeader().getStatusMsg());
							}
							break;
						case 2://财经日历
							TGetBusinessEventListRet tGetBusinessEventListRet = JsonUtil.jsonToObj((String) msg.obj, TGetBusinessEventListRet.class);
							if (tGetBusinessEventListRet != null && tGetBusinessEventListRet.getHeader().getStatusCode().equals("I001")) {
								// For calendar events, the list is cleared whenever the status is
								// I001, so a day without events shows an empty list.
								newsList.clear();
								if (tGetBusinessEventListRet.getEventList() != null && tGetBusinessEventListRet.getEventList().size() > 0) {
									newsList.addAll(tGetBusinessEventListRet.getEventList());
								} else {
									L.showMsg(getContext(), "");
								}
								mCommonAdapter.notifyDataSetChanged();
							} else if (tGetBusinessEventListRet == null) {
								L.showMsg(getContext(), "财经日历发生异常");
							} else {
								L.showMsg(getContext(), tGetBusinessEventListRet.getHeader().getStatusMsg());
							}
							break;
						case 3://盈利榜
							L.info(TAG, "盈利榜:" + msg.obj);
							TGetRankListRet respone = JsonUtil.jsonToObj((String) msg.obj, TGetRankListRet.class);
							if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {
								// For the rank list, the old items are kept unless the reply has
								// entries, and the adapter is refreshed in every outcome.
								if (respone.getRankList() != null && respone.getRankList().size() > 0) {
									newsList.clear();
									newsList.addAll(respone.getRankList());
								}
							} else if (respone == null) {
								L.showMsg(getContext(), "盈利榜发生异常");
							} else {
								L.showMsg(getContext(), respone.getHeader().getStatusMsg());
							}
							mCommonAdapter.notifyDataSetChanged();
							break;
					}
					// After any successful reply, the progress indicator stops and a pending
					// pull-down refresh is marked complete.
					stopProgress();
					isImportListRefresh();
					break;
				// On failure, the progress indicator and the refresh spinner are closed as well,
				// so the list does not stay in its loading state.
				case C.EXCEPTION:
					stopProgress();
					isImportListRefresh();
					L.showMsg(getContext(), "重要新闻列表获取失败");
					break;
			}
		}
	};


	/**
	 * 初始化列表的数据
	 */
	private void initAdapterData() {
		// The adapter shares the newsList instance with the handlers, so clearing or filling that
		// list followed by notifyDataSetChanged is how the list content changes.
		mCommonAdapter = new CommonAdapter(getContext(), newsList, type);
		pull_import_list.setAdapter(mCommonAdapter);
		pull_import_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// This flag tells isImportListRefresh to close the spinner and show "刷新完成" when
				// the reply comes back.
				isImportListOnRefresh = true;
				String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The list is emptied before reloading whichever tab is active.
				newsList.clear();
				if (type == 1) {
					loadImportNews();
				} else if (type == 2) {
					loadCal();
				} else if (type == 3) {
					loadWin();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up loads nothing. It only closes the loading indicator after one second.
				pull_import_list.postDelayed(new Runnable() {
					@Override
					public void run() {
						pull_import_list.onRefreshComplete();
					}
				}, 1000);
			}
		});
	}

	/**
	 * 初始化列表页
	 */
	private void initListView() {
		// Both header views are added to the inner ListView, so the slider, price strip and tab
		// bar scroll away with the list rows.
		ListView listView = pull_import_list.getRefreshableView();
		//listView加入头布局以覆盖标题
		listView.addHeaderView(headView);
		listView.addHeaderView(headTabTitle);
		pull_import_list.setMode(PullToRefreshBase.Mode.BOTH);
		pull_import_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Once the first visible position reaches 2, the in-list tab bar has scrolled
				// away, so the sticky copy in ll_title_bar is shown in its place.
				ll_title_bar.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
			}
		});
		pull_import_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (type) {
					case 1:
						// Positions include the header rows, so the header count is subtracted.
						// For example, with 2 headers, position 2 maps to newsList index 0. A tap
						// on a header gives a negative index and is ignored. Only the news tab
						// opens a detail screen.
						int index = position - pull_import_list.getRefreshableView().getHeaderViewsCount();
						if (index < 0) {
							break;
						}
						Intent intent = new Intent(getContext(), ImportNewDetailActivity.class);
						intent.putExtra("TNewsItem", (TNewsItem) newsList.get(index));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
						break;
				}
			}
		});
	}

	/**
	 * 初始化tab布局
	 */
	private void initTab() {
		// These views are the in-list copy of the tab bar. The calendar date row, with its text
		// and pick button, lives only in this copy.
		headTabTitle = View.inflate(getContext(), R.layout.item_main_title, null);
		titleImprotmsg = (LinearLayout) headTabTitle.findViewById(R.id.title_import_linearlayout);
		titleCalendar = (LinearLayout) headTabTitle.findViewById(R.id.title_cal_linearlayout);
		titleProfit = (LinearLayout) headTabTitle.findViewById(R.id.title_win_linearlayout);
		titleCalcLayout = (LinearLayout) headTabTitle.findViewById(R.id.cal_layout);
		timeDate = (TextView) headTabTitle.findViewById(R.id.time_tv);
		Button selectDate_btn = (Button) headTabTitle.findViewById(R.id.select_btn);

		titleImprotmsg.setOnClickListener(this);
		titleCalendar.setOnClickListener(this);
		titleProfit.setOnClickListener(this);
		selectDate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectBtn();
			}
		});
	}

	/**
	 * 初始化首页ListView头布局的头布局
	 */
	public void initDetailHead() {
		// The MarqueeTextView is given focus, and the price strip and notice row are found here
		// for later use by the reply handlers.
		headView = View.inflate(getContext(), R.layout.item_main_headslder, null);
		mSlider = (SliderLayout) headView.findViewById(R.id.slider);
		pagerIndicator = (PagerIndicator) headView.findViewById(R.id.custom_indicator);
		hq_layout = (LinearLayout) headView.findViewById(R.id.hq_layout);
		notice_tv = (MarqueeTextView) headView.findViewById(R.id.notice_tv);
		//得到焦点
		notice_tv.requestFocus();
		notice_tv.setFocusable(true);
		notice_layout = (LinearLayout) headView.findViewById(R.id.notice_layout);
	}

	/**
	 * These local images are the fallback slides used when the banner reply has no items.
	 */
	private int[] ids = {R.drawable.banner,
	};

	/**
	 * 初始化轮播图数据
	 */
	private void initSlideBar() {
		// The banner list is requested once, and the slides are added to mSlider when the reply
		// succeeds. On failure, only the progress indicator is stopped and no slides are added.
		TGetBannerList tGetBannerList = new TGetBannerList(C.getHeader(1001040, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")));
		PostConnection postConnection = new PostConnection(new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
					case C.REFRESH:
						startProgress();
						break;
					case C.SUCESS:
						stopProgress();
						TGetBannerListRet tGetBannerListRet = JsonUtil.jsonToObj((String) msg.obj, TGetBannerListRet.class);
						// A null parse and an empty list both lead to the local ids fallback.
						List<TBannerItem> bannerList = tGetBannerListRet == null ? null : tGetBannerListRet.getBannerList();
						if (bannerList != null && bannerList.size() > 0) {
							for (int i = 0; i < bannerList.size(); i++) {
								TextSliderView textSliderView = new TextSliderView(getContext());
								Bundle bundle = new Bundle();
								// Each remote slide carries its redirectImgUrl in its bundle.
								// onSliderClick reads it back to open OtherActivity.
								bundle.putString("redirectImgUrl", bannerList.get(i).getRedirectImgUrl());
								textSliderView.bundle(bundle);
								textSliderView
										.image(bannerList.get(i).ImageUrl)
										.setScaleType(BaseSliderView.ScaleType.Fit)
										.setOnSliderClickListener(IndexFragment.this);
								mSlider.addSlider(textSliderView);
							}
						} else {
							for (int i = 0; i < ids.length; i++) {
								TextSliderView textSliderView = new TextSliderView(getContext());
								textSliderView
										.image(ids[i])
										.setScaleType(BaseSliderView.ScaleType.Fit)
										.setOnSliderClickListener(IndexFragment.this);
								mSlider.addSlider(textSliderView);
							}
						}
						mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
						mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

						mSlider.setCustomAnimation(new DescriptionAnimation());
						mSlider.setDuration(4000);
						mSlider.addOnPageChangeListener(IndexFragment.this);
						break;
					case C.EXCEPTION:
						stopProgress();
						break;
				}
			}
		}, "http://backend.example/xpan-access/api/infos/banner/getlist", tGetBannerList);
		postConnection.sendHttpForm();
	}

	/**
	 * 选择日期
	 */
	private void selectBtn() {
		// The picker opens on today's date. Calendar months are zero-based, which is why 1 is
		// added in onDateSet.
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		final int year = d.get(Calendar.YEAR);
		final int month = d.get(Calendar.MONTH);
		final int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The picked date is written without zero padding. For example, month index 2 and
				// day 5 give "-3-5" after the year, unlike the yyyy-MM-dd text set when the tab is
				// chosen. The calendar list is then reloaded for that date.
				timeDate.setText(year + "-" + (monthOfYear + 1) + "-"
						+ dayOfMonth);
				loadCal();
			}
		}, year, month, day);
		dialog.show();
	}

	/**
	 * 刷新重要新闻的列表
	 */
	private void isImportListRefresh() {
		// This only acts after a pull-down started a load, and then resets the flag, so normal tab
		// loads show no completion toast.
		if (isImportListOnRefresh) {
			L.showMsg(getContext(), "刷新完成");
			pull_import_list.onRefreshComplete();
			isImportListOnRefresh = false;
		}
	}



	/**
	 * 首页轮播图片的点击事件
	 *
	 * @param slider
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
		// The URL is matched by substring, and the first match wins. For example, a URL containing
		// "banner_2.jpg" opens InviteActivity before the "h5" test is ever reached. A null or
		// empty URL does nothing.
		if (slider.getUrl() != null && !"".equals(slider.getUrl())) {
			if (slider.getUrl().contains("banner_1.jpg")) {
				// An empty or missing stored userName sends the user to registration. Otherwise
				// the red-packet screen opens.
				if ("".equals(SharedPreferencesUtil.getInstance(getContext()).getString("userName")) ||
						SharedPreferencesUtil.getInstance(getContext()).getString("userName") == null) {
					startActivity(new Intent(getContext(), RegistActivity.class));
				} else {
					startActivity(new Intent(getContext(), RedPacketActivity.class));
				}
			} else if (slider.getUrl().contains("banner_2.jpg")) {
				startActivity(new Intent(getContext(), InviteActivity.class));
			} else if (slider.getUrl().contains("banner_3.jpg")) {
				((MainActivity) getActivity()).toHqFragment();
			} else if (slider.getUrl().contains("banner_4.jpg")) {
				((MainActivity) getActivity()).toZbFragment();
			} else if (slider.getUrl().contains("h5")) {
				// URLs containing "h5" open OtherActivity with html_page set to true. Every other
				// URL goes to the next branch, with html_page set to false.
				String imgUrl = slider.getBundle().getString("redirectImgUrl");
				Intent intent = new Intent(getContext(), OtherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("imgUrl", imgUrl);
				bundle.putBoolean("html_page", true);
				intent.putExtra("data", bundle);
				startActivity(intent);
			} else {
				String imgUrl = slider.getBundle().getString("redirectImgUrl");
				Intent intent = new Intent(getContext(), OtherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("imgUrl", imgUrl);
				bundle.putBoolean("html_page", false);
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
		}


	}


	/**
	 * The slider registers this fragment as its page-change listener, but none of these callbacks
	 * does anything.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
