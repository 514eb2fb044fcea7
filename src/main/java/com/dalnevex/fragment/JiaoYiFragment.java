/*
 * Runs a three-tab trading screen: a live buy list, the user's open positions, and a funds page
 * with balance, coupon count and two paged flow lists. Each tab loads by posting a form request
 * through PostConnection and handling the JSON reply in one of the Handler fields below; a reply
 * is treated as successful only when its header status is "I001". The buy tab chains two requests,
 * realtime prices and then goods, and merges them by type code into tempGoodsItems. The positions
 * and funds tabs switch on screen only when their reply succeeds. The field type records the
 * current tab, is kept across recreation, and decides what onResume reloads and whether the
 * 3-second price poll runs.
 */
package com.dalnevex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalnevex.BuySellActivity;
import com.dalnevex.ChongZhiMainActivity;
import com.dalnevex.KLineActivity;
import com.dalnevex.LoginActivity;
import com.dalnevex.LoginPassActivity;
import com.dalnevex.R;
import com.dalnevex.RedPacketActivity;
import com.dalnevex.TiXianActivity;
import com.dalnevex.adapter.BuyPullToRefreshListAdapter;
import com.dalnevex.adapter.JiaoYiChiCangAdapter;
import com.dalnevex.adapter.JiaoYiJiLuDetailAdapter;
import com.dalnevex.adapter.ZiJinInDetailAdapter;
import com.dalnevex.bean.TAccountFlowItem;
import com.dalnevex.bean.TCloseTradesPosition;
import com.dalnevex.bean.TCloseTradesPositionRet;
import com.dalnevex.bean.TGetAccount;
import com.dalnevex.bean.TGetAccountRet;
import com.dalnevex.bean.TGetCouponList;
import com.dalnevex.bean.TGetCouponListRet;
import com.dalnevex.bean.TGetFlowList;
import com.dalnevex.bean.TGetFlowListRet;
import com.dalnevex.bean.TGetGoodsList;
import com.dalnevex.bean.TGetGoodsListRet;
import com.dalnevex.bean.TGetRealtimePricesList;
import com.dalnevex.bean.TGetRealtimePricesListRet;
import com.dalnevex.bean.TGetTradesPositionList;
import com.dalnevex.bean.TGetTradesPositionListRet;
import com.dalnevex.bean.TGoodsItem;
import com.dalnevex.bean.TModifyTradesPosition;
import com.dalnevex.bean.TModifyTradesPositionRet;
import com.dalnevex.bean.TPositionItem;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.model.TempGoodsItem;
import com.dalnevex.util.AppLog;
import com.dalnevex.util.C;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 */
public class JiaoYiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view, inflated once and reused by later onCreateView calls, so every other view field
     * stays bound to the same hierarchy for the fragment's lifetime.
     */
    private View mView;
    private LinearLayout buy_linearlayout;
    private LinearLayout chi_linearlayout;
    private LinearLayout zi_linearlayout;
    private LinearLayout buy_layout;
    private PullToRefreshListView buy_to_refresh_list;
    private LinearLayout chi_layout;
    private LinearLayout zi_layout;
    private LinearLayout llCoupon;
    private TextView tv_show_chicang_emptyTips;
    private PullToRefreshListView pull_to_refresh_list;

    private JiaoYiChiCangAdapter chiCangAdapter;
    private BuyPullToRefreshListAdapter buySellAdapter;
    private ZiJinInDetailAdapter ziJinInDetailAdapter;

    private TextView money;
    private Button chz_btn;
    private Button tx_btn;
    private TextView num_djtv;
    private PullToRefreshListView pull_zijin_list;
    /**
     * Polling task created in onResume for the buy tab; it is cancelled and nulled in clearTask so
     * a later resume can start a fresh one.
     */
    private TimerTask mTask;
    /**
     * Timer that runs mTask off the main thread; a cancelled Timer cannot be rescheduled, so
     * clearTask drops it and onResume builds a new one.
     */
    private Timer mTimer;
    /**
     * Current tab: 0 buy, 1 positions, 2 funds. Only setType changes it to 0; it becomes 1 or 2
     * only inside the position and account reply handlers, after a successful response.
     */
    private int type = 0;// 默认进去是买入

    /**
     * Same key for the newInstance argument and the saved instance state, so onCreate can read the
     * tab from either source.
     */
    public static final String ARG_TYPE = "type";
    /**
     * Flow filter for the trade-record list; the income/expense list in loadInDetail sends its own
     * fixed filter to the same endpoint.
     */
    private String flowType = "3|4";
    /**
     * Backing list owned by chiCangAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<TPositionItem> mChiCangList = new ArrayList<>();
    /**
     * Backing list of buySellAdapter, rebuilt in goodListHandler from list plus the goods reply,
     * one entry per price row in the same order.
     */
    private ArrayList<TempGoodsItem> tempGoodsItems = new ArrayList<>();//临时存货量
    /**
     * Latest realtime price rows from the full-list request; goodListHandler reads them, so they
     * must be filled before loadBuy is called.
     */
    private ArrayList<TPriceRealtimeItem> list = new ArrayList<>();
    private RadioButton rbJyjl;//交易记录
    private RadioButton rbSzmx;//收支明细
    private PullToRefreshListView pull_jyjl_list;
    private JiaoYiJiLuDetailAdapter jiaoYiJiLuDetailAdapter;
    /**
     * Rows of the income/expense list, shared with ziJinInDetailAdapter; pages are appended, and
     * the list is cleared when the offset returns to 0.
     */
    private List<TAccountFlowItem> accountList = new ArrayList<>();
    /**
     * Rows of the trade-record list, shared with jiaoYiJiLuDetailAdapter and paged the same way as
     * accountList.
     */
    private List<TAccountFlowItem> jiaoyijiluAccountList = new ArrayList<>();
    /**
     * Offset of the next income/expense page; it grows by pageSize on each pull-up, so 0, 10, 20
     * fetch rows 0–9, 10–19 and 20–29.
     */
    private int mSkip = 0;
    /**
     * Offset of the next trade-record page, kept separately so the two lists on the funds tab page
     * independently.
     */
    private int mJiaoYiJiLuSkip = 0;
    /**
     * Rows per page for both flow lists; also the step by which each pull-up advances its offset.
     */
    private int pageSize = 10;
    private TextView tvRedPacket;
    private static final String TAG = "JiaoYiFragment";

    /**
     * Receives events from the buy-list adapter, which gets this handler at construction. what 0
     * records a new slider position for a row, 1 and 2 open the buy or sell screen, and 3 opens
     * the K-line chart for that row's type code.
     */
    private Handler changeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is a map carrying the list row index, the slider index inside that row,
                // and the row's item. The item is put back at the same index, and the pair is
                // stored so it survives the next rebuild of tempGoodsItems.
                case 0:
                    HashMap<String, Object> map = ((HashMap<String, Object>) msg.obj);
                    int listViewPos = (int) map.get("position");//listView的position
                    int itemPos = (int) map.get("itemPos");//水平滑动条的position
                    TempGoodsItem tempGoodsItem = (TempGoodsItem) map.get("goodsItem");
                    tempGoodsItem.setPostion(itemPos);
                    // Remove then insert at the same index keeps every other row where it is; add
                    // alone would shift them.
                    tempGoodsItems.remove(listViewPos);
                    tempGoodsItems.add(listViewPos, tempGoodsItem);
                    buySellAdapter.notifyDataSetChanged();
                    //保存重排后的商品数量与对应位置
                    tempGoodsItemIntegerHashMap.put(listViewPos, itemPos);
                    //当下面将刷新数据，遍历list列表时，将此HashMap中键值对更新到现有商品信息列表即可。
                    break;
                case 1:
                    // 买
                    TempGoodsItem buyItem = (TempGoodsItem) msg.obj;
                    // arg1 carries the row position and is passed on unchanged to the buy/sell
                    // screen as "pos".
                    buySell(1, buyItem, msg.arg1);
                    break;
                case 2:
                    // 卖
                    TempGoodsItem sellItem = (TempGoodsItem) msg.obj;
                    buySell(2, sellItem, msg.arg1);
                    break;
                case 3:
                    TempGoodsItem goodsItem = (TempGoodsItem) msg.obj;
                    // Starts a one-type price request whose reply, handled by
                    // realtimePricesListHandler, opens KLineActivity instead of updating this
                    // list.
                    loadData(goodsItem.getTypeCode());
                    break;
            }
        }
    };

    /**
     * Opens BuySellActivity with bs (1 buy, 2 sell), the goods item and its row position when a
     * login id is stored. Otherwise it shows a login prompt and opens LoginActivity, so an
     * anonymous user never reaches the trade screen.
     */
    private void buySell(int bs, TempGoodsItem goodsItem, int pos) {
        // A user counts as logged in only when "LoginId" is both non-null and non-empty; onClick
        // uses the same test before the positions and funds tabs.
        if (SharedPreferencesUtil.getInstance(getActivity()).getString("LoginId") != null && !"".equals(SharedPreferencesUtil.getInstance(getActivity()).getString("LoginId"))) {
            Intent intent = new Intent(getActivity(), BuySellActivity.class);
            intent.putExtra("BS", bs);
            intent.putExtra("TGoodsItem", goodsItem);
            intent.putExtra("pos", pos);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
        } else {
            L.showMsg(getActivity(), "请您先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
        }
    }

    /**
     * Requests realtime prices filtered to one type code. It uses the same endpoint and header
     * code as loadHangQingData but a different handler, so the reply drives navigation instead of
     * the buy list.
     */
    private void loadData(String typeCode) {
        TGetRealtimePricesList getRealtimePricesList = new TGetRealtimePricesList(C.getHeader(1001028,
                SharedPreferencesUtil.getInstance(getActivity()).getString("loginUid")), typeCode);
        PostConnection postConnection = new PostConnection(realtimePricesListHandler,
                "http://api.example/xpan-access/api/prices/realtime/getlist", getRealtimePricesList);
        postConnection.sendHttpForm();
    }

    /**
     * Receives row actions from the positions adapter: what 0 asks to close the position, 1 edits
     * its stop-loss/take-profit, and 2 opens the K-line chart for its type code.
     */
    private Handler pingcangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pingcang((TPositionItem) msg.obj);
                    break;
                case 1:
                    stopWinLose((TPositionItem) msg.obj);
                    break;
                case 2:
                    TPositionItem tPositionItem = (TPositionItem) msg.obj;
                    loadData(tPositionItem.getTypeCode());
                    break;
            }
        }
    };

    /**
     * Builds a dialog with two sliders, stop-loss and take-profit, preset from the position's stop
     * and limit. On confirm it sends the chosen values to the modify endpoint, and
     * modifyTradesPositionHandler handles the reply.
     */
    private void stopWinLose(final TPositionItem item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.win_lose, null);
        final SeekBar seekbar_lose = (SeekBar) view.findViewById(R.id.seekbar_lose);
        final TextView lose_per = (TextView) view.findViewById(R.id.lose_per);
        // The slider's upper bound comes from the stored "lose_point" preference, so the user can
        // never pick a stop beyond that stored limit.
        seekbar_lose.setMax(SharedPreferencesUtil.getInstance(getActivity()).getInt("lose_point"));
        seekbar_lose.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lose_per.setText((progress) + "点");

            }
        });
        // A missing stop leaves the slider at 0, which the confirm handler later reads as "no
        // stop".
        if (item.getStop() == null) {
            seekbar_lose.setProgress(0);
            lose_per.setText(seekbar_lose.getProgress() + "%");
        } else {
            // The stored stop is a fraction shown as a whole percent: "0.25" becomes 25. SeekBar
            // clamps values above its max to the max.
            seekbar_lose.setProgress((int) Math.round(Double.valueOf(item.getStop()).doubleValue() * 100));
            lose_per.setText(seekbar_lose.getProgress() + "%");
        }

        final SeekBar seekbar_win = (SeekBar) view.findViewById(R.id.seekbar_win);
        final TextView win_per = (TextView) view.findViewById(R.id.win_per);
        // The take-profit bound comes from the "win_point" preference and works the same way as
        // the loss slider.
        seekbar_win.setMax(SharedPreferencesUtil.getInstance(getActivity()).getInt("win_point"));
        seekbar_win.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                win_per.setText((progress) + "%");

            }
        });
        if (item.getLimit() == null) {
            seekbar_win.setProgress(0);
            win_per.setText(seekbar_win.getProgress() + "%");
        } else {
            // The limit converts the same way as the stop: "0.4" rounds to progress 40.
            seekbar_win.setProgress((int) Math.round(Double.valueOf(item.getLimit()).doubleValue() * 100));
            win_per.setText(seekbar_win.getProgress() + "%");
        }

        // The "#.00" pattern always prints two decimals but no leading zero, so 5 / 100.0 is sent
        // as ".05" and 125 / 100.0 as "1.25".
        final DecimalFormat df = new DecimalFormat("#.00");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("修改止损/止盈");
        builder.setView(view);
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
                // A slider left at 0 sends null for that field; any other value is sent as a
                // two-decimal fraction, for example 30 becomes ".30".
                String limit = seekbar_win.getProgress() == 0 ? null : "" + seekbar_win.getProgress();
                String stop = seekbar_lose.getProgress() == 0 ? null : "" + seekbar_lose.getProgress();
                L.info(TAG, "limit=" + limit + ",stop=" + stop);
                // Session data (uid, login id, session id) comes from preferences at click time,
                // so a login made after the dialog opened is still used. The stored "Deferred" int
                // is passed along unchanged.
                TModifyTradesPosition modifyTradesPosition = new TModifyTradesPosition(C.getHeader(1001025, share
                        .getString("loginUid")), share.getString("LoginId"), share.getString("sessionId"), item.getID(),
                        limit == null ? limit : df.format(Double.valueOf(Integer.valueOf(limit) / 100.0f)),
                        stop == null ? stop : df.format(Double.valueOf(Integer.valueOf(stop) / 100.0f)),
                        share.getInt("Deferred"));
                PostConnection connection = new PostConnection(modifyTradesPositionHandler,
                        "https://api.example/xpan-access/api/trades/position/modify", modifyTradesPosition);
                connection.sendHttpForm();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks for confirmation, then posts a close request for the position's ID. On success
     * closeTradesPositionHandler reloads the positions list.
     */
    private void pingcang(final TPositionItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认要平仓吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
                // The last constructor argument is null, so no extra value is sent with the close
                // request.
                TCloseTradesPosition closeTradesPosition = new TCloseTradesPosition(C.getHeader(1001024, share.getString("loginUid")),
                        share.getString("LoginId"), share.getString("sessionId"), item.getID(), null);
                PostConnection connection = new PostConnection(closeTradesPositionHandler, "https://api.example/xpan-access/api/trades/position/close", closeTradesPosition);
                connection.sendHttpForm();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reply handler for loadData. On success it opens KLineActivity with the first returned price
     * row. An empty list, a non-success status and a network exception all do nothing here, with
     * no message shown.
     */
    private Handler realtimePricesListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    TGetRealtimePricesListRet getRealtimePricesListRet = JsonUtil.jsonToObj(
                            (String) msg.obj, TGetRealtimePricesListRet.class);
                    if ((getRealtimePricesListRet != null)
                            && (getRealtimePricesListRet.getHeader().getStatusCode().equals("I001"))) {
                        List<TPriceRealtimeItem> priceRealtimeItemList = getRealtimePricesListRet
                                .getPriceList();
                        if (priceRealtimeItemList != null && priceRealtimeItemList.size() > 0) {
                            Intent intent = new Intent(getActivity(), KLineActivity.class);
                            intent.putExtra("TGoodsItem", priceRealtimeItemList.get(0));
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Reply to loadMoney. Success is the only place that switches the screen to the funds tab
     * (type 2) and fills the coupon and balance amounts. "EC03" leads to the expired-login dialog,
     * and any other status shows the server's message.
     */
    private Handler accountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    TGetAccountRet accountRet = JsonUtil.jsonToObj((String) msg.obj,
                            TGetAccountRet.class);
                    if (accountRet != null && accountRet.getHeader().getStatusCode().equals("I001")) {
                        // The tab is switched here, after the reply, so a failed account request
                        // leaves the previous tab showing.
                        type = 2;
                        setStatus(buy_linearlayout, false);
                        setStatus(chi_linearlayout, false);
                        setStatus(zi_linearlayout, true);
                        buy_layout.setVisibility(View.GONE);
                        chi_layout.setVisibility(View.GONE);
                        zi_layout.setVisibility(View.VISIBLE);
                        tvRedPacket.setText(CommonUtils.customDecimalFormat(accountRet.getCoupon())+"元");
                        money.setText(CommonUtils.customDecimalFormat(accountRet.getBalance())+"元");
                    } else if (accountRet != null
                            && accountRet.getHeader().getStatusCode().equals("EC03")) {
                        // The same "EC03" branch appears in the positions handler; both send the
                        // user to the password-login screen only if they confirm.
                        passReset();
                    } else if (accountRet == null) {
                        L.showMsg(getActivity(), "帐户信息发生异常");
                    } else {
                        L.showMsg(getActivity(), accountRet.getHeader().getStatusMsg());
                    }
                    break;
                case C.EXCEPTION:
                    L.showMsg(getActivity(), "帐户信息获取失败");
                    break;

            }
        }
    };

    /**
     * Dialog reached from an "EC03" reply. Confirm opens LoginPassActivity and cancel just closes
     * the dialog, leaving the current tab as it was.
     */
    private void passReset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示").setMessage("密码登录已经过期")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), LoginPassActivity.class));
                        getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Reply to loadChiCang. Success switches to the positions tab (type 1), then either shows the
     * refreshed list or hides it and shows the empty tip. It shares the "EC03" and error branches
     * with accountHandler.
     */
    private Handler tradesPositionListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    L.info(TAG, (String) msg.obj);
                    TGetTradesPositionListRet tradesPositionListRet = JsonUtil
                            .jsonToObj((String) msg.obj, TGetTradesPositionListRet.class);
                    if (tradesPositionListRet != null
                            && tradesPositionListRet.getHeader().getStatusCode().equals("I001")) {
                        type = 1;
                        setStatus(buy_linearlayout, false);
                        setStatus(chi_linearlayout, true);
                        setStatus(zi_linearlayout, false);
                        buy_layout.setVisibility(View.GONE);
                        chi_layout.setVisibility(View.VISIBLE);
                        zi_layout.setVisibility(View.GONE);
                        // A null and an empty position list both count as empty. In that case
                        // mChiCangList is not cleared, but the list view is hidden, so old rows
                        // are not shown.
                        if (tradesPositionListRet.getPositionList() != null
                                && tradesPositionListRet.getPositionList().size() > 0) {
                            pull_to_refresh_list.setVisibility(View.VISIBLE);
                            tv_show_chicang_emptyTips.setVisibility(View.GONE);
                            mChiCangList.clear();
                            mChiCangList.addAll(tradesPositionListRet.getPositionList());
                            chiCangAdapter.notifyDataSetChanged();
                        } else {
                            pull_to_refresh_list.setVisibility(View.GONE);
                            tv_show_chicang_emptyTips.setVisibility(View.VISIBLE);
                        }
                    } else if (tradesPositionListRet != null
                            && tradesPositionListRet.getHeader().getStatusCode().equals("EC03")) {
                        passReset();
                    } else if (tradesPositionListRet == null) {
                        L.showMsg(getActivity(), "持仓列表发生异常");
                    } else {
                        L.showMsg(getActivity(), tradesPositionListRet.getHeader()
                                .getStatusMsg());
                    }

                    break;
                case C.EXCEPTION:

                    L.showMsg(getActivity(), "持仓列表获取失败");
                    break;
            }
        }
    };
    /**
     * Second step of the buy-tab load, run after getRealtimePricesListHandler fills list. It
     * builds one TempGoodsItem per price row, holding that row's goods from this reply, the price
     * change and the percent change. Then it reapplies the saved slider positions and refreshes
     * the adapter.
     */
    private Handler goodListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    // "#0.00%" multiplies by 100 and keeps two decimals, so 0.05 prints as "5.00%"
                    // and -0.0125 as "-1.25%".
                    DecimalFormat format = new DecimalFormat("#0.00%");
                    TGetGoodsListRet respone = JsonUtil.jsonToObj((String) msg.obj,
                            TGetGoodsListRet.class);
                    if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {

                        // The list is rebuilt from scratch on every reply, so slider choices held
                        // only in the items would be lost; the map loop below restores them.
                        tempGoodsItems.clear();
                        // Example row: current 105 and previous close 100 give cha 5.0 and per
                        // 0.05. The row shows "+5.0" and "+5.00%" and is marked rising.
                        for (int i = 0; i < list.size(); i++) {
                            TPriceRealtimeItem defaultItem = list.get(i);
                            double currentPrice = Double.valueOf(defaultItem.getCurPrice());
                            double lastDayClosePrice = Double.valueOf(defaultItem.getClose());
                            double cha = currentPrice - lastDayClosePrice;//本日价格变化量
                            double per = (cha) / (lastDayClosePrice);//本日波动百分比
                            List<TGoodsItem> goodsItemsList = new ArrayList<>();
                            // Goods are grouped by matching type code; a price row with no
                            // matching goods still gets an item, with an empty goods list.
                            for (int j = 0; j < respone.getGoodsItemList().size(); j++) {
                                TGoodsItem item = respone.getGoodsItemList().get(j);
                                if (defaultItem.getTypeCode().equals(item.getTypeCode())) {
                                    goodsItemsList.add(item);
                                }
                            }
                            L.info(TAG, "typecode=" + defaultItem.getTypeCode() + ",goodsItems="
                                    + goodsItemsList.size());
                            // A zero change counts as rising and gets the "+" prefix. Negative
                            // values already carry "-", so that branch pads with a space instead,
                            // e.g. " -5.0" and " -5.00%".
                            if (cha >= 0) {
                                TempGoodsItem tempItem = new TempGoodsItem(defaultItem.getTypeCode(), defaultItem
                                        .getTypeName(), goodsItemsList, currentPrice + "", lastDayClosePrice + "", "+" + cha,
                                        "+" + format.format(per), 0, true);
                                tempGoodsItems.add(tempItem);
                            } else {
                                TempGoodsItem tempItem = new TempGoodsItem(defaultItem.getTypeCode(), defaultItem
                                        .getTypeName(), goodsItemsList, currentPrice + "", lastDayClosePrice + "", " " + cha,
                                        " " + format.format(per), 0, false);
                                tempGoodsItems.add(tempItem);
                            }

                        }
                        //数据组装完成后，判断是重排过位置的，根据保存的重排数据进行赋值。
                        Iterator<Map.Entry<Integer, Integer>> it = tempGoodsItemIntegerHashMap.entrySet().iterator();
                        // The map keys are row indexes from earlier changeHandler events, so this
                        // restores positions on the assumption that the rebuilt list keeps the
                        // same row order and length.
                        while (it.hasNext()) {
                            Map.Entry<Integer, Integer> entry = it.next();
                            AppLog.loge("TAG", "key= " + String.valueOf(entry.getKey()) + " and value= " + String.valueOf(entry.getValue()));
                            //商品列表中该键对应商品的postion字段重新赋值
                            tempGoodsItems.get(entry.getKey()).setPostion(entry.getValue());
                        }

                        // One notify after both the rebuild and the position restore, so the
                        // adapter never draws rows with their default position.
                        buySellAdapter.notifyDataSetChanged();
                    } else if (respone == null) {
                        L.showMsg(getActivity(), "发送验证码发生异常");
                    } else {
                        L.showMsg(getActivity(), respone.getHeader().getStatusMsg());
                    }
                    break;
                case C.EXCEPTION:
                    L.showMsg(getActivity(), "商品列表获取失败");
                    break;
            }
        }
    };
    /**
     * Reply to the stop-loss/take-profit change. Success shows a confirmation and reloads
     * positions so the rows show the new stop and limit; other statuses show the server message.
     */
    private Handler modifyTradesPositionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    String json = (String) msg.obj;
                    TModifyTradesPositionRet respone = JsonUtil.jsonToObj(json,
                            TModifyTradesPositionRet.class);
                    if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {
                        L.showMsg(getActivity(), "设置止盈止损成功");
                        loadChiCang();
                    } else if (respone == null) {
                        L.showMsg(getActivity(), "修改持仓发生异常");
                    } else {
                        L.showMsg(getActivity(), respone.getHeader().getStatusMsg());
                    }
                    break;

                case C.EXCEPTION:
                    L.showMsg(getActivity(), "修改持仓失败");
                    break;
            }
        }
    };
    /**
     * Reply to a close request. Success only reloads positions, and the closed one drops out of
     * the refreshed list; failures show a message instead.
     */
    private Handler closeTradesPositionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    String json = (String) msg.obj;
                    TCloseTradesPositionRet respone = JsonUtil.jsonToObj(json,
                            TCloseTradesPositionRet.class);
                    if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {
                        loadChiCang();
                    } else if (respone == null) {
                        L.showMsg(getActivity(), "平仓发生异常");
                    } else {
                        L.showMsg(getActivity(), respone.getHeader().getStatusMsg());
                    }
                    break;
                case C.EXCEPTION:
                    L.showMsg(getActivity(), "平仓失败");
                    break;
            }
        }
    };

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @return A new instance of fragment JiaoYiFragment.
     */
    public static JiaoYiFragment newInstance(int type) {
        // Stores the requested tab in the arguments; onCreate reads it only if no saved state
        // exists and type is still 0.
        JiaoYiFragment fragment = new JiaoYiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so after recreation the tab the user last
        // had wins over the one the fragment was created with.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(ARG_TYPE, type);
        } else if (getArguments() != null && type == 0) {
            type = getArguments().getInt(ARG_TYPE, 0);
        }
    }

    /**
     * @param type 0:买入界面
     *             1:持仓界面
     *             2:资金界面
     */
    public void setType(int type) {
        // Sets the tab field first, then loads that tab. Only tab 0 changes the header and panels
        // at once; tabs 1 and 2 switch in their reply handlers, and only on success.
        this.type = type;
        if (type == 0) {
            setStatus(buy_linearlayout, true);
            setStatus(chi_linearlayout, false);
            setStatus(zi_linearlayout, false);
            buy_layout.setVisibility(View.VISIBLE);
            chi_layout.setVisibility(View.GONE);
            zi_layout.setVisibility(View.GONE);
            // This loads the buy list once; the repeating 3-second poll is started only in
            // onResume.
            loadHangQingData();
        }
        if (type == 1) {
            loadChiCang();
        }
        if (type == 2) {
            // Three independent requests: the account reply switches the tab, while the coupon
            // count and trade records fill in whenever their replies arrive.
            loadMoney();
            loadNumDj();
            loadJyj();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Everything inside this block runs only on the first call, so adapters, listeners and
            // the shared lists stay the same across view recreation.
            mView = inflater.inflate(R.layout.fragment_jiao_yi, container, false);
            buy_linearlayout = (LinearLayout) mView.findViewById(R.id.buy_linearlayout);
            buy_linearlayout.setOnClickListener(this);
            chi_linearlayout = (LinearLayout) mView.findViewById(R.id.chi_linearlayout);
            chi_linearlayout.setOnClickListener(this);
            zi_linearlayout = (LinearLayout) mView.findViewById(R.id.zi_linearlayout);
            zi_linearlayout.setOnClickListener(this);
            buy_layout = (LinearLayout) mView.findViewById(R.id.buy_layout);
            buy_layout.setVisibility(View.VISIBLE);
            buy_to_refresh_list = (PullToRefreshListView) mView.findViewById(R.id.buy_to_refresh_list);
            // The adapter gets changeHandler, which is how slider moves, buy/sell taps and chart
            // taps come back to this fragment.
            buySellAdapter = new BuyPullToRefreshListAdapter(changeHandler, getActivity(), tempGoodsItems);
            buy_to_refresh_list.setAdapter(buySellAdapter);
            chi_layout = (LinearLayout) mView.findViewById(R.id.chi_layout);
            tv_show_chicang_emptyTips = (TextView) mView.findViewById(R.id.tv_show_chicang_emptyTips);
            chi_layout.setVisibility(View.GONE);
            pull_to_refresh_list = (PullToRefreshListView) mView.findViewById(R.id.pull_to_refresh_list);
            // Positions only support pull-down; no refresh listener is set here, so the gesture
            // itself triggers no reload in this class.
            pull_to_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            chiCangAdapter = new JiaoYiChiCangAdapter(pingcangHandler, getActivity(), mChiCangList);
            pull_to_refresh_list.setAdapter(chiCangAdapter);
            llCoupon = (LinearLayout) mView.findViewById(R.id.ll_Coupon);
            tvRedPacket = (TextView) mView.findViewById(R.id.tv_red_packet_value);
            rbJyjl = (RadioButton) mView.findViewById(R.id.rb_jyjl);
            rbSzmx = (RadioButton) mView.findViewById(R.id.rb_szmx);
            rbJyjl.setOnClickListener(this);
            rbSzmx.setOnClickListener(this);
            zi_layout = (LinearLayout) mView.findViewById(R.id.zi_layout);
            zi_layout.setVisibility(View.GONE);
            money = (TextView) mView.findViewById(R.id.money);
            chz_btn = (Button) mView.findViewById(R.id.chz_btn);
            chz_btn.setOnClickListener(this);
            tx_btn = (Button) mView.findViewById(R.id.tx_btn);
            tx_btn.setOnClickListener(this);
            num_djtv = (TextView) mView.findViewById(R.id.num_djtv);
            pull_zijin_list = (PullToRefreshListView) mView.findViewById(R.id.pull_zijin_list);
            // BOTH enables pull-down to restart at offset 0 and pull-up to fetch the next page.
            pull_zijin_list.setMode(PullToRefreshBase.Mode.BOTH);
            ziJinInDetailAdapter = new ZiJinInDetailAdapter(getActivity(), accountList);
            pull_zijin_list.setAdapter(ziJinInDetailAdapter);
            pull_zijin_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(mView.getContext(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    // Offset and rows reset before the request, and flowListHandler also clears
                    // when the offset is 0, so a reload never shows the old rows alongside the new
                    // ones.
                    mSkip = 0;
                    accountList.clear();
                    ziJinInDetailAdapter.notifyDataSetChanged();
                    loadInDetail();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The offset advances before the request; because a failed page does not roll
                    // it back, the next pull-up asks for the page after it.
                    mSkip += pageSize;
                    loadInDetail();
                }
            });
            //红包
            llCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), RedPacketActivity.class));
                }
            });

        }
        // Unlike the block above, the trade-record list gets a new adapter and listener on every
        // call. They still wrap the same jiaoyijiluAccountList, so rows already loaded are kept.
        pull_jyjl_list = ((PullToRefreshListView) mView.findViewById(R.id.pull_jyjl_list));
        jiaoYiJiLuDetailAdapter = new JiaoYiJiLuDetailAdapter(getContext(), jiaoyijiluAccountList);
        pull_jyjl_list.setAdapter(jiaoYiJiLuDetailAdapter);
        pull_jyjl_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mView.getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                mJiaoYiJiLuSkip = 0;
                jiaoyijiluAccountList.clear();
                jiaoYiJiLuDetailAdapter.notifyDataSetChanged();
                loadJiaoYiJiLuInDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mJiaoYiJiLuSkip += pageSize;
                loadJiaoYiJiLuInDetail();
            }
        });
        // The cached view may still be attached to the container from an earlier call; it has to
        // be detached before it is returned again, or adding it would fail.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the price poll whenever the fragment leaves the foreground, so requests are not
        // sent while it is hidden.
        clearTask();
    }

    /**
     * Cancels and nulls both the timer and the task. Each check is separate, so a partly set state
     * is also cleared.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whatever tab is current. Only the buy tab also gets a poll that reloads prices
        // 10 ms after start and then every 3000 ms until onPause.
        if (type == 0) {
            loadHangQingData();
            setStatus(buy_linearlayout, true);
            setStatus(chi_linearlayout, false);
            setStatus(zi_linearlayout, false);
            // The direct call above and the first timer run happen almost together, so the buy
            // list is requested twice on each resume.
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    AppLog.loge("JiaoYiFragment", "走到 定时任务");
                    loadHangQingData();
                }
            };
            // Timer runs the task on its own thread. The handlers were built with the no-argument
            // Handler constructor, so replies go to the looper of the thread that built the
            // fragment.
            mTimer.schedule(mTask, 10, 3000);
        }
        if (type == 1) {
            loadChiCang();
        }
        if (type == 2) {
            loadMoney();
            loadNumDj();
            loadJyj();
        }
    }

    /**
     * 加载交易记录数据
     */
    private void loadJyj() {
        // Shows the trade-record list instead of the income/expense list and reloads it from
        // offset 0; it is also the funds tab's default sub-list.
        pull_zijin_list.setVisibility(View.GONE);
        pull_jyjl_list.setVisibility(View.VISIBLE);
        jiaoyijiluAccountList.clear();
        mJiaoYiJiLuSkip = 0;
        loadJiaoYiJiLuInDetail();

    }

    private void loadNumDj() {
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        // Requests the user's coupon list only to show how many there are. Its reply handler is
        // inline and shows no message on failure, so the count just keeps its last value.
        TGetCouponList couponList = new TGetCouponList(C.getHeader(1001026, share
                .getString("loginUid")), share.getString("LoginId"), share.getString("sessionId"));
        PostConnection postConnection = new PostConnection(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case C.SUCESS:
                        AppLog.loge(TAG, "====" + msg.obj);
                        TGetCouponListRet response = JsonUtil.jsonToObj(
                                (String) msg.obj, TGetCouponListRet.class);
                        if (response != null
                                && response.getHeader().getStatusCode().equals("I001")) {
                            // The count is the size of the returned list, e.g. three coupons show
                            // "3张".
                            num_djtv.setText(response.getCouponList().size() + "张");
                        }
                        break;
                    case C.EXCEPTION:
                        L.info(TAG, "EXCEPTION:" + msg.obj);
                        break;
                }
            }
        }, "https://api.example/xpan-access/api/events/coupon/getlist", couponList);
        postConnection.sendHttpForm();

    }

    /**
     * Requests one page of income/expense flows at mSkip, with its own fixed filter;
     * flowListHandler appends the result.
     */
    private void loadInDetail() {
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        TGetFlowList flowList = new TGetFlowList(C.getHeader(1001007, share.getString("loginUid")),
                share.getString("LoginId"), share.getString("sessionId"), mSkip, pageSize, "1|2");
        PostConnection postConnection = new PostConnection(flowListHandler, "https://api.example/xpan-access/api/customers/flow/getlist",
                flowList);
        postConnection.sendHttpForm();
    }

    /**
     * 加载交易记录数据
     */
    private void loadJiaoYiJiLuInDetail() {
        // Same endpoint and paging as loadInDetail, but with flowType and mJiaoYiJiLuSkip, and the
        // reply goes to flowListJiaoYiJiLuHandler.
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        TGetFlowList flowList = new TGetFlowList(C.getHeader(1001007, share.getString("loginUid")),
                share.getString("LoginId"), share.getString("sessionId"), mJiaoYiJiLuSkip, pageSize, flowType);
        PostConnection postConnection = new PostConnection(flowListJiaoYiJiLuHandler, "https://api.example/xpan-access/api/customers/flow/getlist",
                flowList);
        postConnection.sendHttpForm();
    }

    //交易记录forHandler
    private Handler flowListJiaoYiJiLuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    L.info(TAG, "" + msg.obj);
                    TGetFlowListRet response = JsonUtil.jsonToObj(
                            (String) msg.obj, TGetFlowListRet.class);
                    if (response != null
                            && response.getHeader().getStatusCode().equals("I001")) {
                        // Offset 0 means a fresh load, so earlier rows are dropped. Any other
                        // offset appends, e.g. offset 10 adds rows 10–19 after the first page.
                        if (mJiaoYiJiLuSkip == 0) {
                            jiaoyijiluAccountList.clear();
                        }
                        jiaoyijiluAccountList.addAll(response.getAccountFlowList());
                        jiaoYiJiLuDetailAdapter.notifyDataSetChanged();
                    } else if (response == null) {
                        L.showMsg(getActivity(), "获取交易记录列表数据异常");
                    } else {
                        L.showMsg(getActivity(), response.getHeader().getStatusMsg());
                    }
                    // The refresh spinner is stopped on every outcome of both branches, so a
                    // failed or rejected page never leaves it spinning.
                    pull_jyjl_list.onRefreshComplete();
                    break;
                case C.EXCEPTION:
                    pull_jyjl_list.onRefreshComplete();
                    L.showMsg(getActivity(), "交易记录列表获取失败");
                    break;
            }
        }
    };//交易记录forHandler

    //收支明细forHandler
    private Handler flowListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    L.info(TAG, "" + msg.obj);
                    TGetFlowListRet response = JsonUtil.jsonToObj(
                            (String) msg.obj, TGetFlowListRet.class);
                    if (response != null
                            && response.getHeader().getStatusCode().equals("I001")) {
                        // Same replace-or-append rule as the trade-record handler, keyed on mSkip.
                        if (mSkip == 0) {
                            accountList.clear();
                        }
                        accountList.addAll(response.getAccountFlowList());
                        ziJinInDetailAdapter.notifyDataSetChanged();
                    } else if (response == null) {
                        L.showMsg(getActivity(), "获取列表数据异常");
                    } else {
                        L.showMsg(getActivity(), response.getHeader().getStatusMsg());
                    }
                    pull_zijin_list.onRefreshComplete();
                    break;
                case C.EXCEPTION:
                    pull_zijin_list.onRefreshComplete();
                    L.showMsg(getActivity(), "收支明细列表获取失败");
                    break;
            }
        }
    };//收支明细forHandler

    // 买入 在线信息 获取商品的剩余数量
    private void loadHangQingData() {
        // A null type code asks for all types; the reply replaces list and then starts the goods
        // request.
        TGetRealtimePricesList getRealtimePricesList = new TGetRealtimePricesList(C.getHeader(
                1001028, SharedPreferencesUtil.getInstance(getActivity()).getString("loginUid")),
                null);
        PostConnection postConnection = new PostConnection(getRealtimePricesListHandler,
                "http://api.example/xpan-access/api/prices/realtime/getlist", getRealtimePricesList);
        postConnection.sendHttpForm();
    }

    /**
     * First reply of the buy-tab chain. On success it replaces list with every returned price row
     * and then calls loadBuy, so the goods merge always sees current prices.
     */
    private Handler getRealtimePricesListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    L.info(TAG, "" + msg.obj);
                    TGetRealtimePricesListRet getRealtimePricesListRet = JsonUtil.jsonToObj(
                            (String) msg.obj, TGetRealtimePricesListRet.class);
                    if ((getRealtimePricesListRet != null)
                            && (getRealtimePricesListRet.getHeader().getStatusCode()
                            .equals("I001"))) {
                        // list is cleared and refilled in place, because goodListHandler reads it
                        // after the next reply.
                        list.clear();
                        list.addAll(getRealtimePricesListRet.getPriceList());
                        loadBuy();
                    } else if (getRealtimePricesListRet == null) {
                        L.showMsg(getActivity(), "商品列表获取发生异常");

                    } else {
                        L.showMsg(getActivity(), getRealtimePricesListRet.getHeader()
                                .getStatusMsg());
                    }
                    break;
                case C.EXCEPTION:
                    L.showMsg(getActivity(), "商品列表获取失败");
                    break;

            }
        }
    };

    // 买入 商品信息
    private void loadBuy() {
        // Requests the full goods list, which goodListHandler groups by type code under the price
        // rows already in list.
        TGetGoodsList goodList = new TGetGoodsList(C.getHeader(1001031,
                SharedPreferencesUtil.getInstance(getActivity()).getString("loginUid")));
        PostConnection postConnection = new PostConnection(goodListHandler,
                "http://api.example/xpan-access/api/infos/goods/getlist", goodList);
        postConnection.sendHttpForm();
    }

    // 持仓 持仓信息
    private void loadChiCang() {
        // Requests the user's open positions with the stored session. It is called from tab
        // clicks, onResume, setType, and after a successful close or modify.
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());

        TGetTradesPositionList tradesPositionList = new TGetTradesPositionList(C.getHeader(
                1001019, share.getString("loginUid")), share.getString("LoginId"),
                share.getString("sessionId"));
        PostConnection postConnection = new PostConnection(tradesPositionListHandler,
                "https://api.example/xpan-access/api/trades/position/getlist", tradesPositionList);
        postConnection.sendHttpForm();
    }

    // 资金 信息
    private void loadMoney() {
        // Requests balance and coupon value; only a successful reply moves the screen to the funds
        // tab.
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        TGetAccount account = new TGetAccount(C.getHeader(1001006, share.getString("loginUid")),
                share.getString("LoginId"), share.getString("sessionId"));
        PostConnection postConnection = new PostConnection(accountHandler, "https://api.example/xpan-access/api/customers/account/get", account);
        postConnection.sendHttpForm();
    }

    @Override
    public void onClick(View v) {
        // Tab headers switch only when a different tab is chosen. The positions and funds tabs
        // first require a stored login id; their panels switch later, in the reply handlers, not
        // here.
        switch (v.getId()) {
            case R.id.buy_linearlayout:
                // Tapping the active buy tab does nothing, so it causes no extra reload.
                if (type != 0)
                    setType(0);
                break;
            case R.id.chi_linearlayout:
                // 持仓
                if (type != 1) {
                    if (SharedPreferencesUtil.getInstance(getActivity()).getString("LoginId") != null
                            && !"".equals(SharedPreferencesUtil.getInstance(getActivity()).getString("LoginId"))) {
                        loadChiCang();
                    } else {
                        L.showMsg(getActivity(), "请您先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
                    }
                }
                break;
            case R.id.zi_linearlayout:
                // 资金
                if (type != 2) {
                    if (SharedPreferencesUtil.getInstance(getActivity()).getString("LoginId") != null
                            && !"".equals(SharedPreferencesUtil.getInstance(getActivity()).getString("LoginId"))) {
                        // Same three loads as setType(2), called directly, so type stays unchanged
                        // until accountHandler succeeds.
                        loadMoney();
                        loadNumDj();
                        loadJyj();
                    } else {
                        L.showMsg(getActivity(), "请您先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
                    }
                }
                break;
            // Top-up and withdraw just open their screens; no login check is made here.
            case R.id.chz_btn:
                Intent intent = new Intent(getActivity(), ChongZhiMainActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
                break;
            case R.id.tx_btn:
                intent = new Intent(getActivity(), TiXianActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.actin, R.anim.actout);
                break;
            // Switches to trade records and restarts them from offset 0.
            case R.id.rb_jyjl:
                loadJyj();
                break;
            case R.id.rb_szmx:
                // Shows the income/expense list instead of trade records and reloads it from
                // offset 0.
                pull_zijin_list.setVisibility(View.VISIBLE);
                pull_jyjl_list.setVisibility(View.GONE);
                accountList.clear();
                mSkip = 0;
                loadInDetail();
                break;
        }
    }

    /**
     * Marks a tab header as selected or not. It expects the header's first child to be a TextView
     * and its second the indicator view; INVISIBLE keeps the indicator's space so the headers
     * don't shift.
     */
    private void setStatus(LinearLayout layout, boolean flag) {
        TextView textView = (TextView) layout.getChildAt(0);
        textView.setTextColor(Color.parseColor(flag ? "#3B6DD0" : "#ffffff"));
        View view = layout.getChildAt(1);
        view.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab under ARG_TYPE, which onCreate checks before the arguments.
        outState.putInt(ARG_TYPE, type);

    }

    //当重排完毕后，根据该List的position获得相对于liistView中item的position;根据该List的value获取商品数量在recyclerView中的postion
    HashMap<Integer, Integer> tempGoodsItemIntegerHashMap = new HashMap<>();
}
