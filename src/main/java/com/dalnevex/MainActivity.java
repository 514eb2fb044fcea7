/*
 * Hosts five bottom tabs. It swaps one fragment at a time into the content container and recolors
 * the tab bar. On creation it also registers for push, may show a one-time ad dialog and asks the
 * server for the newest version. The version reply goes through newestAppHandler to
 * showNoticeDialog and showDownloadDialog, whose worker thread streams the package to a fixed file
 * and posts progress to mHandler on the main thread. mHandler closes the dialog, installs the file
 * only if its package name and signatures match this app, and clears the shared preferences.
 * Fragment callbacks open detail activities with a shared slide animation.
 */
package com.dalnevex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnevex.bean.TGetNewestApp;
import com.dalnevex.bean.TGetNewestAppRet;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.fragment.FindFragment;
import com.dalnevex.fragment.HangQingFragment;
import com.dalnevex.fragment.IndexFragment;
import com.dalnevex.fragment.JiaoYiFragment;
import com.dalnevex.fragment.MyFragment;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.AppLog;
import com.dalnevex.util.C;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.ConUtil;
import com.dalnevex.util.DeviceUtils;
import com.dalnevex.util.ExitUtil;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends BaseActivity implements View.OnClickListener, MyFragment.MyFragmentLisener, HangQingFragment.HangQingFragmentLisener {

	public static final String TAG = "MainActivity";
	/**
	 * Tab label colors as strings for Color.parseColor: PRESS for the selected tab, NORMAL for all
	 * others.
	 */
	public static final String NORMAL = "#929196";
	public static final String PRESS = "#3C6ED1";

	private LinearLayout mIndexLayout;
	private LinearLayout mHangQingLayout;
	private LinearLayout mJiaoYiLayout;
	private LinearLayout mFindLayout;
	private LinearLayout mMyLayout;

	private TextView top_title;
	private RelativeLayout rl_topbar;
	private IndexFragment mIndexFragment;
	private HangQingFragment mHangQingFragment;
	private JiaoYiFragment mJiaoYiFragment;
	private FindFragment mFindFragment;
	private MyFragment mMyFragment;
	private TextView kf;

	/**
	 * Remembers a recent back press so that a second press can exit (see pressAgainExit).
	 */
	private ExitUtil exit = new ExitUtil();

	/**
	 * Message codes the download thread sends to mHandler: DOWN_UPDATE refreshes the bar,
	 * DOWN_OVER ends the download and triggers installation.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private ProgressBar mProgress;
	/**
	 * Fixed download folder and target file. The worker creates the folder if it is absent and
	 * overwrites the file on each download.
	 */
	private static final String savePath = "/sdcard/updateLY/";
	private static final String saveFileName = savePath + "dalnevex.apk";
	/**
	 * Percentage written by the download thread and read by mHandler. For example, 512000 of
	 * 1024000 bytes gives 50.
	 */
	private int progress;
	private Dialog downloadDialog;
	/**
	 * Set by showDownloadDialog just before the worker thread starts, which is the order the
	 * worker relies on to read the right address.
	 */
	private String apkUrl = "";
	/**
	 * Set by the download dialog's cancel button and polled after each chunk. Once true, the loop
	 * stops without sending DOWN_OVER, so no install happens.
	 */
	private boolean interceptFlag = false; // 是否取消下载
	AdManager adManager;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				// The dialog is closed first. installApk then starts the installer only if the
				// file passes the signature check, and the preferences are cleared whether or not
				// it did.
				downloadDialog.dismiss(); // 先关闭dialog
				installApk();// 安装文件
				SharedPreferencesUtil.getInstance(MainActivity.this).clear();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		RongIM.getInstance().setMessageAttachedUserInfo(true);
		String skipToFragment=intent.getStringExtra("skip_pos");
		if(!TextUtils.isEmpty(skipToFragment)){
			if(skipToFragment.equals("JiaoYi_business")){
				startToJiaoyiFragment(0);
			}else{
				startToJiaoyiFragment(1);
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Push registration, the ad check and the version request all start before the views are
		// looked up. None of them uses these view fields, and the version reply arrives later on
		// newestAppHandler.
		initXg();
		showAdDialog();
		onUpdateClick();
		rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("玩赚操盘");
		mIndexLayout = (LinearLayout) findViewById(R.id.index_layout);
		mIndexLayout.setOnClickListener(this);
		mHangQingLayout = (LinearLayout) findViewById(R.id.hangxing_layout);
		mHangQingLayout.setOnClickListener(this);
		mJiaoYiLayout = (LinearLayout) findViewById(R.id.jiaoyi_layout);
		mJiaoYiLayout.setOnClickListener(this);
		mFindLayout = (LinearLayout) findViewById(R.id.find_layout);
		mFindLayout.setOnClickListener(this);
		mMyLayout = (LinearLayout) findViewById(R.id.my_layout);
		mMyLayout.setOnClickListener(this);
		// The home tab is added rather than replaced because the container starts empty; later tab
		// switches use replace.
		mIndexFragment = new IndexFragment();
		addFragmentToActivity(mIndexFragment);
		setStatus(mIndexLayout, R.drawable.bottom_index_press, true);
		setStatus(mHangQingLayout, R.drawable.bottom_hangxing_normal, false);
		setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
		setStatus(mFindLayout, R.drawable.bottom_find_normal, false);
		setStatus(mMyLayout, R.drawable.bottom_my_normal, false);
		kf = (TextView) findViewById(R.id.tv_kf);
		kf.setVisibility(View.VISIBLE);
		kf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.openQQ(MainActivity.this);
			}
		});

	}

	/**
	 * Shows the coupon ad only when getBoolean returns false for "isFirstRun", then stores true so
	 * later launches skip it. Clearing the preferences after an update download makes the ad show
	 * again.
	 */
	private void showAdDialog() {
		if (!SharedPreferencesUtil.getInstance(this).getBoolean("isFirstRun")) {
			ArrayList<AdInfo> advList = new ArrayList<AdInfo>();
			AdInfo adInfo = new AdInfo();
			adInfo.setActivityImgId(R.drawable.ad_coupon);
			advList.add(adInfo);
			adManager = new AdManager(this, advList);
			adManager.setWidthPerHeight(0.75f);
			adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
				@Override
				public void onImageClick(View view, AdInfo advInfo) {
					startActivity(new Intent(MainActivity.this, RegistActivity.class));
					adManager.dismissAdDialog();
				}
			}).setDialogCloseable(true).showAdDialog(-11);
			SharedPreferencesUtil.getInstance(this).putBoolean("isFirstRun", true);
		}

	}

	/**
	 * Registers with the push service using the application context. Success logs the token and
	 * failure logs the error code; neither changes app state.
	 */
	private void initXg() {
		XGPushManager.registerPush(this.getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				AppLog.loge(TAG, XGPushConfig.getToken(MainActivity.this) + "");

			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				AppLog.loge(TAG, "onFail" + errCode);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		kf.setVisibility(View.GONE);
		rl_topbar.setVisibility(View.VISIBLE);
		switch (v.getId()) {
		case R.id.index_layout:
			if (mIndexFragment == null) {
				mIndexFragment = new IndexFragment();
			}
			top_title.setText("玩赚操盘");
			kf.setVisibility(View.VISIBLE);
			replaceFragmentToActivity(mIndexFragment);
			setStatus(mIndexLayout, R.drawable.bottom_index_press, true);
			setStatus(mHangQingLayout, R.drawable.bottom_hangxing_normal, false);
			setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
			setStatus(mFindLayout, R.drawable.bottom_find_normal, false);
			setStatus(mMyLayout, R.drawable.bottom_my_normal, false);
			break;

		case R.id.hangxing_layout:
			// The market fragment gets this activity as its listener only when first created; the
			// same instance is reused afterward.
			if (mHangQingFragment == null) {
				mHangQingFragment = new HangQingFragment();
				mHangQingFragment.setLisener(this);
			}
			top_title.setText("行情");
			replaceFragmentToActivity(mHangQingFragment);
			setStatus(mIndexLayout, R.drawable.bottom_index_normal, false);
			setStatus(mHangQingLayout, R.drawable.bottom_hangxing_press, true);
			setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
			setStatus(mFindLayout, R.drawable.bottom_find_normal, false);
			setStatus(mMyLayout, R.drawable.bottom_my_normal, false);

			break;

		case R.id.jiaoyi_layout:

			startToJiaoyiFragment(0);
			break;

		// Unlike the other branches, this one leaves the title text unchanged from the previous
		// tab.
		case R.id.find_layout:
			if (mFindFragment == null) {
				mFindFragment = new FindFragment();
			}

			replaceFragmentToActivity(mFindFragment);
			setStatus(mIndexLayout, R.drawable.bottom_index_normal, false);
			setStatus(mHangQingLayout, R.drawable.bottom_hangxing_normal, false);
			setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
			setStatus(mFindLayout, R.drawable.bottom_find_press, true);
			setStatus(mMyLayout, R.drawable.bottom_my_normal, false);

			break;

		case R.id.my_layout:
			if (mMyFragment == null) {
				mMyFragment = new MyFragment();
				mMyFragment.setLisener(this);
			}
			rl_topbar.setVisibility(View.GONE);
			replaceFragmentToActivity(mMyFragment);
			setStatus(mIndexLayout, R.drawable.bottom_index_normal, false);
			setStatus(mHangQingLayout, R.drawable.bottom_hangxing_normal, false);
			setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
			setStatus(mFindLayout, R.drawable.bottom_find_normal, false);
			setStatus(mMyLayout, R.drawable.bottom_my_press, true);

			break;

		default:
			break;
		}

	}

	/**
	 * Creates the trade fragment with the given type once, then reuses it and only updates its
	 * type. The tab bar calls this with 0, and onNewIntent calls it with 0 or 1.
	 */
	private void startToJiaoyiFragment(int type) {
		if (mJiaoYiFragment == null) {
			mJiaoYiFragment = JiaoYiFragment.newInstance(type);
		} else {
			mJiaoYiFragment.setType(type);
		}
		top_title.setText("嘉华所");
		replaceFragmentToActivity(mJiaoYiFragment);
		setStatus(mIndexLayout, R.drawable.bottom_index_normal, false);
		setStatus(mHangQingLayout, R.drawable.bottom_hangxing_normal, false);
		setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_press, true);
		setStatus(mFindLayout, R.drawable.bottom_find_normal, false);
		setStatus(mMyLayout, R.drawable.bottom_my_normal, false);
	}

	/**
	 * Public route into the market tab that does the same work as tapping it, but without
	 * onClick's changes to the support button and top bar visibility.
	 */
	public void toHqFragment() {
		if (mHangQingFragment == null) {
			mHangQingFragment = new HangQingFragment();
			mHangQingFragment.setLisener(this);
		}
		top_title.setText("行情");
		replaceFragmentToActivity(mHangQingFragment);
		setStatus(mIndexLayout, R.drawable.bottom_index_normal, false);
		setStatus(mHangQingLayout, R.drawable.bottom_hangxing_press, true);
		setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
		setStatus(mFindLayout, R.drawable.bottom_find_normal, false);
		setStatus(mMyLayout, R.drawable.bottom_my_normal, false);
	}

	/**
	 * Does the same work as tapping the discover tab, minus onClick's visibility changes; the
	 * title is also left as it was.
	 */
	public void toZbFragment() {
		if (mFindFragment == null) {
			mFindFragment = new FindFragment();
		}

		replaceFragmentToActivity(mFindFragment);
		setStatus(mIndexLayout, R.drawable.bottom_index_normal, false);
		setStatus(mHangQingLayout, R.drawable.bottom_hangxing_normal, false);
		setStatus(mJiaoYiLayout, R.drawable.bottom_jiaoyi_normal, false);
		setStatus(mFindLayout, R.drawable.bottom_find_press, true);
		setStatus(mMyLayout, R.drawable.bottom_my_normal, false);
	}

	/**
	 * The tapped quote item is passed to the chart screen as the "TGoodsItem" extra, so its type
	 * must be one that putExtra accepts.
	 */
	@Override
	public void clickKLineActivity(TPriceRealtimeItem priceRealtimeItem) {
		Intent intent = new Intent(MainActivity.this, KLineActivity.class);
		intent.putExtra("TGoodsItem", priceRealtimeItem);
		startActivity(intent);
		overridePendingTransition(R.anim.actin, R.anim.actout);
	}

	@Override
	public void loginActivity() {
		Intent intent = new Intent(MainActivity.this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.actin, R.anim.actout);
	}


	@Override
	public void loginPersonalActivity() {
		Intent intent = new Intent(MainActivity.this, LoginPersonalActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.actin, R.anim.actout);
	}

	@Override
	public void msgCenterLayout() {
		Intent intent = new Intent(MainActivity.this, MsgCenterActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.actin, R.anim.actout);
	}

	@Override
	public void aboutLayout(int type, String name) {
		Intent intent = new Intent(MainActivity.this, MyDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("name", name);
		startActivity(intent);
		overridePendingTransition(R.anim.actin, R.anim.actout);
	}

	/**
	 * Each tab layout must have an ImageView as child 0 and a TextView as child 1, or the casts
	 * throw. flag picks the selected color over the normal one.
	 */
	private void setStatus(LinearLayout layout, int imageId, boolean flag) {
		ImageView imageView = (ImageView) layout.getChildAt(0);
		imageView.setImageResource(imageId);
		TextView textView = (TextView) layout.getChildAt(1);
		textView.setTextColor(Color.parseColor(flag ? PRESS : NORMAL));
	}

	private void addFragmentToActivity(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content_layout, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * replace removes any fragment already in the container before adding this one, so only one
	 * tab fragment is attached at a time.
	 */
	private void replaceFragmentToActivity(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.content_layout, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressAgainExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * The first back press shows a toast and arms the exit helper. A second press while isExit
	 * still reports true kills the process outright, skipping the normal activity teardown.
	 */
	private void pressAgainExit() {

		if (exit.isExit()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}

	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog(final TGetNewestAppRet tgna) {
		// Any non-zero update status shows the dialog; zero shows nothing. On cancel, status 1
		// lets the user continue, while any other non-zero status kills the process, forcing the
		// update.
		if (tgna.getUpdateStatus() != 0) {// 可升级
			// 构造对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("当前版本:" + DeviceUtils.getVerionName(MainActivity.this));
			builder.setMessage("发现新版本:" + tgna.getNewestVersion());
			// 更新
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 显示下载对话框
					showDownloadDialog(tgna);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (tgna.getUpdateStatus() != 1) {// 1 非强制升级
						// 结束进程
						android.os.Process.killProcess(android.os.Process.myPid());
					}

				}
			});
			builder.create().show();
		}
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		// Opens the system installer on the downloaded file through a file URI. Returns silently
		// if the file is missing or fails isSignedAsInstalledApp.
		File apkfile = new File(saveFileName);
		if (!apkfile.exists() || !isSignedAsInstalledApp(apkfile)) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * 校验apk包名及签名与当前应用一致
	 */
	private boolean isSignedAsInstalledApp(File apkfile) {
		// Reads the archive's package info with signatures. A null result, missing or empty
		// signatures, or a different package name fails at once. Otherwise the installed app's
		// signature array must equal the archive's element by element, in the same order.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 显示软件下载对话框
	 */
	public void showDownloadDialog(final TGetNewestAppRet tgna) {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		// The progress bar lives in the dialog's view and is kept in mProgress so mHandler can
		// update it on DOWN_UPDATE.
		View v = inflater.inflate(R.layout.updateapk, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		// 下载文件
		apkUrl = tgna.getDownloadUrl();
		new Thread(mdownApkRunnable).start();
	}

	/**
	 * 下载apk的线程
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// A MalformedURLException only prints the trace and leaves the dialog open. Other
				// I/O errors also dismiss the dialog.
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// getContentLength gives the server-reported size, or -1 when unknown; this is the
				// divisor for the percentage below.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				// Reads 1 KB chunks. read returns -1 at the end of the stream, which ends the loop
				// and posts DOWN_OVER.
				while (true) {
					int numread = is.read(buf);
					count += numread;
					// For example, a count of 3072 out of 10240 gives 0.3 × 100 = 30.
					progress = (int) (((float) count / length) * 100);
					// 下载进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
					// Cancellation is checked after each chunk is written, so a cancelled download
					// leaves a partial file and sends no DOWN_OVER.
					if (interceptFlag) {// 用户取消了下载
						break;
					}
				}
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				downloadDialog.dismiss();
			}
		}
	};

	/**
	 * 更新方法
	 */
	public void onUpdateClick() {
		// Requests only when online. The header uses code 1001047 and the stored login uid, and
		// the body carries this app's version name and "android#" plus the device model. The reply
		// arrives on newestAppHandler.
		if (ConUtil.isInternet(MainActivity.this)) {
			TGetNewestApp tgna = new TGetNewestApp(C.getHeader(1001047,
					SharedPreferencesUtil.getInstance(MainActivity.this).getString("loginUid")),
					"" + DeviceUtils.getVerionName(MainActivity.this), "android#" + Build.MODEL);
			PostConnection pc = new PostConnection(newestAppHandler, "http://service.example/xpan-access/api/infos/version/getNewest", tgna);
			pc.sendHttpForm();
		}
	}

	/**
	 * Parses the JSON reply and shows the update prompt only when parsing succeeds and the header
	 * status code is "I001". Other message codes and failed parses are ignored.
	 */
	private Handler newestAppHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:// 请求成功
				L.info(TAG, msg.obj + "");
				TGetNewestAppRet tgna = JsonUtil.jsonToObj((String) msg.obj,
						TGetNewestAppRet.class);
				if (tgna != null && tgna.getHeader().getStatusCode().equals("I001")) {
					showNoticeDialog(tgna);
				}
				break;
			}
		};
	};
}
