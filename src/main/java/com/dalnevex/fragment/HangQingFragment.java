/*
 * Shows live prices for one market at a time, chosen from tabs at the top of a pull-to-refresh
 * list. The first time the view is created, the market list is requested. When it arrives, the
 * first market is selected, its code is stored in mSmktCode, and its prices are fetched. Price
 * data is then requested again in several ways: when a tab is tapped, on pull-down, and every
 * three seconds between onResume and onPause. Each reply replaces the whole list. Both request
 * handlers are plain Handlers created with the fragment, so their messages are handled on the
 * thread that built it.
 */
package com.dalnevex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalnevex.R;
import com.dalnevex.adapter.HangQingListAdaptor;
import com.dalnevex.adapter.RecycleHqTitleAdapter;
import com.dalnevex.bean.TGetRealtimePricesList;
import com.dalnevex.bean.TGetRealtimePricesListRet;
import com.dalnevex.bean.TGetSmktList;
import com.dalnevex.bean.TGetSmktListRet;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.bean.TReqHeader;
import com.dalnevex.bean.TSmktItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.AppLog;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class HangQingFragment extends BaseFragment {

    private static final String TAG = "HangQingFragment";
    private HangQingListAdaptor adaptor;
    /**
     * The listener is handed to the list adapter when the view is first built, so setLisener must
     * be called before onCreateView for rows to get it.
     */
    private HangQingFragmentLisener lisener;
    private PullToRefreshListView mPullToRefreshListView;
    private View mView;
    private RecyclerView recyclerViewTitle;
    private TGetSmktListRet tgetSmaktlist;
    private RecycleHqTitleAdapter recycleHqTitleAdapter;

    private ArrayList<TPriceRealtimeItem> list = new ArrayList<>();
    ArrayList<TSmktItem> titles = new ArrayList<TSmktItem>();
    /**
     * This stays empty until the market list arrives. The timer task checks for that, so no price
     * request is sent before a market is known.
     */
    public String mSmktCode = "";
    private TimerTask mTask;
    private Timer mTimer;


    /**
     * This handler calls recycleHqTitleAdapter, which is only created in onActivityCreated.
     */
    private Handler getSmktListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case C.REFRESH:
                    //开启提示框
                    startProgress();
                    break;
                case C.SUCESS:
                    //展示商品类别标签
                    stopProgress();
                    L.info(TAG, "" + msg.obj);
                    // The tab list is cleared before parsing. If the reply holds no markets, the
                    // tabs stay empty and an error message is shown.
                    titles.clear();
                    tgetSmaktlist = JsonUtil.jsonToObj((String) msg.obj, TGetSmktListRet.class);
                    if (tgetSmaktlist == null || tgetSmaktlist.getSmkts() == null || tgetSmaktlist.getSmkts().isEmpty()) {
                        L.showMsg(getActivity(), "商品列表获取失败");
                        break;
                    }
                    // The first market is marked selected and becomes the current code. For
                    // example, a reply with markets A and B shows both tabs and loads A's prices
                    // first.
                    tgetSmaktlist.getSmkts().get(0).setSelected(true);
                    titles.addAll(tgetSmaktlist.getSmkts());
                    mSmktCode = tgetSmaktlist.getSmkts().get(0).getSmktCode();
                    recycleHqTitleAdapter.notifyDataSetChanged();
                    // The tab bar is hidden when there is only one market, since there is nothing
                    // to switch between.
                    if(titles.size() == 1){
                        recyclerViewTitle.setVisibility(View.GONE);
                    }else{
                        recyclerViewTitle.setVisibility(View.VISIBLE);
                    }
                    loadData();
                    break;
                case C.EXCEPTION:
                    //提示异常信息
                    stopProgress();
                    L.showMsg(getActivity(), "商品列表获取失败");
                    break;
            }
        }
    };

    private Handler getRealtimePricesListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case C.SUCESS:
                    L.info(TAG, "" + msg.obj);

                    dealRealTimePriceListToJson((String) msg.obj);
                    break;
                case C.EXCEPTION:
                    mPullToRefreshListView.onRefreshComplete();
                    L.showMsg(getActivity(), "商品列表获取失败");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.loge(TAG,"onCreateView==="+(mView==null));
        if (mView == null) {
            //加载tab标签数据
            load();
            mView = inflater.inflate(R.layout.fragment_hang_qing, container, false);
            recyclerViewTitle = (RecyclerView) mView.findViewById(R.id.recycleViewTitle);
            recyclerViewTitle.setHasFixedSize(true);
            // With one span in a horizontal staggered grid, the tabs form a single row that
            // scrolls sideways.
            int spanCount = 1;
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
            recyclerViewTitle.setLayoutManager(layoutManager);
            mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.pull_to_refresh_list);
            // Only pull-down is enabled, so onPullUpToRefresh below is not triggered.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            adaptor = new HangQingListAdaptor(getActivity(), list, lisener);
            mPullToRefreshListView.setAdapter(adaptor);

            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(mView.getContext(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    // The list is emptied and redrawn before the reload, so old prices are not
                    // shown while the new request is pending.
                    list.clear();
                    adaptor.notifyDataSetChanged();

                    loadData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                }
            });
        }

        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
            parent.removeView(mView);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycleHqTitleAdapter = new RecycleHqTitleAdapter(getContext(), titles);
        recyclerViewTitle.setAdapter(recycleHqTitleAdapter);
        recycleHqTitleAdapter.setOnItemClickLitener(new RecycleHqTitleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a tab switches mSmktCode and fetches that market's prices. The timer
                // then keeps refreshing the new market.
                mSmktCode = titles.get(position).getSmktCode();
                loadData();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        // A new timer is created on every resume, and onPause cancels it through clearTask. The
        // task runs on the timer's own thread.
        mTimer = new Timer();
        mTask = new TimerTask() {

        @Override
        public void run() {
            AppLog.loge(TAG,"走到 定时任务");
            if(!"".equals(mSmktCode)) {
                loadData();
            }
        }

    };
        // The first run comes 10 ms after resume, and later runs follow every 3000 ms.
        mTimer.schedule(mTask, 10, 3000);

    }

    private void load() {
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        TGetSmktList getSmktList = new TGetSmktList(C.getHeader(1001053, share.getString("loginUid")));
        PostConnection postConnection = new PostConnection(getSmktListHandler, "http://wp.market-api.example/xpan-access/api/infos/smkt/list", getSmktList);
        postConnection.sendHttpForm();

    }


    @Override
    public void onPause() {
        L.info(TAG, "onPause");
        super.onPause();
        clearTask();
    }

    /**
     * 暂停定时器
     */
    private void clearTask() {
        // Both the timer and the task are cancelled and set to null, so the next onResume starts
        // fresh and there is only one timer while resumed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    public HangQingFragmentLisener getLisener() {
        return lisener;
    }

    public void setLisener(HangQingFragmentLisener lisener) {
        this.lisener = lisener;
    }


    /**
     * The fragment only stores this listener and passes it to the list adapter. None of its
     * methods are called in this file.
     */
    public interface HangQingFragmentLisener {
        void clickKLineActivity(TPriceRealtimeItem item);

        void startProgress();

        void stopProgress();
    }


    private void loadData() {

        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        // Each request carries a new random UUID, along with the stored login uid and the market
        // code that is current when loadData runs.
        TGetRealtimePricesList getRealtimePricesList = new TGetRealtimePricesList(new TReqHeader(1001028,
                UUID.randomUUID().toString(), "", share.getString("loginUid"), "Umeng",mSmktCode), null);

        PostConnection postConnection = new PostConnection(getRealtimePricesListHandler, "http://wp.market-api.example/xpan-access/api/prices/realtime/getlist", getRealtimePricesList);
        postConnection.sendHttpForm();

    }

    private void dealRealTimePriceListToJson(String obj){
        TGetRealtimePricesListRet getRealtimePricesListRet = JsonUtil.jsonToObj(obj, TGetRealtimePricesListRet.class);
        // Only a reply whose header status code is I001 replaces the list. Any other status shows
        // the server's status message and leaves the current rows in place.
        if (getRealtimePricesListRet != null && getRealtimePricesListRet.getHeader().getStatusCode().equals("I001")) {

            list.clear();
            L.info(TAG,"66666666666666="+getRealtimePricesListRet.getPriceList().size());
            list.addAll(getRealtimePricesListRet.getPriceList());
            adaptor.notifyDataSetChanged();
        } else {
            if (getRealtimePricesListRet == null){
                L.showMsg(getActivity(), "商品列表获取发生异常");
            }else{
                L.showMsg(getActivity(), getRealtimePricesListRet.getHeader().getStatusMsg());
            }
        }
        // This runs on success and on failure, so the pull-down indicator always stops once a
        // price reply has been handled.
        mPullToRefreshListView.onRefreshComplete();
    }

}
