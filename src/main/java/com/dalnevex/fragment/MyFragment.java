/*
 * Builds the account screen and sends each tap either to an activity it starts itself or to the
 * MyFragmentLisener given through setLisener. onCreateView inflates the layout once and wires the
 * rows and the login button to onClick. onResume reads the saved login id and shows either the
 * nickname or a sign-in prompt. It also points taps on the name and the avatar at the personal
 * page or at the login flow. Every tap routed through the listener needs setLisener to have been
 * called first, because those paths call lisener directly.
 */
package com.dalnevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.InviteActivity;
import com.dalnevex.MyActActivity;
import com.dalnevex.R;
import com.dalnevex.RedPacketActivity;
import com.dalnevex.util.SharedPreferencesUtil;
import com.dalnevex.view.CircleImageView;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private LinearLayout mHb, mWdhd, mYqyl;
    private TextView name_tv;
    private Button mLoginBtn;
    private LinearLayout mMsgCenterLayout;
    private LinearLayout mAboutLayout;
    private CircleImageView user_image;
    private LinearLayout oneMin_layout, help_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a later call reuses the same
        // hierarchy; the lookups and listener bindings below still run each time and bind the same
        // views again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my, container, false);
        }
        mHb = (LinearLayout) mView.findViewById(R.id.ll_my_hb);
        mWdhd = (LinearLayout) mView.findViewById(R.id.ll_my_wdhd);
        mYqyl = (LinearLayout) mView.findViewById(R.id.ll_my_yqyl);
        mHb.setOnClickListener(this);
        mWdhd.setOnClickListener(this);
        mYqyl.setOnClickListener(this);
        name_tv= (TextView) mView.findViewById(R.id.name_tv);
        mLoginBtn = (Button) mView.findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mAboutLayout = (LinearLayout) mView.findViewById(R.id.about_layout);
        mAboutLayout.setOnClickListener(this);
        user_image = (CircleImageView) mView.findViewById(R.id.user_image);
        mMsgCenterLayout=(LinearLayout) mView.findViewById(R.id.msg_center_layout);
        mMsgCenterLayout.setOnClickListener(this);
        oneMin_layout = (LinearLayout) mView.findViewById(R.id.oneMin_layout);
        oneMin_layout.setOnClickListener(this);
        help_layout = (LinearLayout) mView.findViewById(R.id.help_layout);
        help_layout.setOnClickListener(this);
        // A reused view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(getActivity());
        // The user counts as logged in only when LoginId is neither null nor empty. The check runs
        // on every resume, so the header follows a login or logout made while the screen was
        // hidden. Each run replaces the click listeners of the name and the avatar.
        if(share.getString("LoginId")!=null&&!"".equals(share.getString("LoginId"))){
            name_tv.setText(share.getString("NickName"));
            name_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisener.loginPersonalActivity();
                }
            });
            user_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisener.loginPersonalActivity();
                }
            });
        }else{
            name_tv.setText("登录/注册");
            name_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisener.loginActivity();
                }
            });
            user_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisener.loginActivity();
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing. The three info rows share one callback, told apart by
        // the index 0, 1 or 2 and a title.
        switch (v.getId()) {
            case R.id.login_btn://未登录时的登录按钮
                lisener.loginActivity();
                break;
            case R.id.ll_my_hb://我的红包
                startActivity(new Intent(getContext(), RedPacketActivity.class));
                break;
            case R.id.ll_my_wdhd://我的活动
                startActivity(new Intent(getContext(), MyActActivity.class));
                break;
            case R.id.ll_my_yqyl://邀请有赏
                startActivity(new Intent(getContext(), InviteActivity.class));
                break;
            case R.id.msg_center_layout://消息中心
                lisener.msgCenterLayout();
                break;
            case R.id.oneMin_layout:    // 1分钟了解玩赚操盘
                lisener.aboutLayout(0, "1分钟了解玩赚操盘");
                break;
            case R.id.help_layout:    //帮助中心
                lisener.aboutLayout(1, "常见问题");
                break;
            case R.id.about_layout://关于玩赚操盘
                lisener.aboutLayout(2, "关于");
                break;
        }
    }

    /**
     * Stays null until setLisener runs; every listener-routed click uses it.
     */
    private MyFragmentLisener lisener;

    public void setLisener(MyFragmentLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Callbacks the host supplies for navigation this fragment does not start itself: the message
     * centre, the info pages chosen by index and title, the login flow and the personal page.
     */
    public interface MyFragmentLisener {
        void msgCenterLayout();

        void aboutLayout(int type, String title);

        void loginActivity();

        void loginPersonalActivity();
    }
}
