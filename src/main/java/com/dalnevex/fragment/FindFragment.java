/*
 * Opens a chat room when the user taps the live entry on this screen. The tap posts a token
 * request with the stored login uid and nickname. A successful reply is parsed, its token and chat
 * user id are saved to preferences, and the token is used to connect to the chat service. Once
 * connected, the room named in the same reply is opened. The progress dialog from BaseFragment is
 * started when the request reports REFRESH and stopped on every end path that the handler or
 * connect callbacks reach.
 */
package com.dalnevex.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnevex.App;
import com.dalnevex.R;
import com.dalnevex.bean.TGetRongToken;
import com.dalnevex.bean.TGetRongTokenRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.AppLog;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class FindFragment extends BaseFragment {

    private View mView;
    private static final String TAG = "App";
    private RelativeLayout mRlzhibo;
    private TGetRongTokenRet tRongTokenRet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment's view is rebuilt, so
        // the click listener is attached only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_find, container, false);
            mRlzhibo = (RelativeLayout) mView.findViewById(R.id.rl_find_zhibo);
            setListener();
        }

        ViewGroup parent = (ViewGroup) mView.getParent();
        // The cached view may still belong to an earlier container. It is detached here so the
        // caller can attach it again without an error about an existing parent.
        if (parent != null)
            parent.removeView(mView);
        return mView;
    }

    private void setListener() {
        mRlzhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRongToken();
            }
        });
    }

    private void getRongToken() {
        String avatarUrl = "";
            String nickName = SharedPreferencesUtil.getInstance(getContext()).getString("NickName");
            TGetRongToken getRongToken = new TGetRongToken(C.getHeader(1001052, SharedPreferencesUtil.getInstance(getContext()).getString("loginUid")), avatarUrl, nickName);

            // A Handler built without a Looper binds to the current thread's looper. Since this
            // runs from the click listener, the replies below are handled on the UI thread.
            PostConnection postConnection = new PostConnection(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case C.REFRESH:
                            //开启提示框
                            startProgress();
                            break;
                        case C.SUCESS:
                            //获取token成功，连接直播间
                            tRongTokenRet = JsonUtil.jsonToObj((String) msg.obj, TGetRongTokenRet.class);
                            SharedPreferencesUtil.getInstance(getContext()).putString("rong_token", tRongTokenRet.getToken());
                            SharedPreferencesUtil.getInstance(getContext()).putString("rong_cloud_userid", tRongTokenRet.getRongCloudUserId());
                            // An empty token means no connection is tried. The user is told to
                            // check their login, and the dialog is closed.
                            if(!TextUtils.isEmpty(tRongTokenRet.getToken())){
                                connect(tRongTokenRet.getToken());
                            }else{
                                L.showMsg(getContext(),"请确认是否登录,暂时无法登陆直播间,稍后重试");
                                stopProgress();
                            }
                            break;
                        case C.EXCEPTION:
                            //提示数据获取异常
                            stopProgress();
                            L.showMsg(getContext(), "获取融云token异常");
                            break;
                        default:
                            break;
                    }
                }
            }, "https://wp.market-api.example/xpan-access/api/rong/token/get", getRongToken);
            postConnection.sendHttpForm();
    }
    private void connect(String token) {
        // The connect call is made only when the current process name equals the app's package
        // name, so other processes of the app skip it.
        if (getActivity().getApplicationInfo().packageName.equals(App.getCurProcessName(getActivity().getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    stopProgress();
                }

                @Override
                public void onSuccess(String userid) {
                    // The local user is given the chat user id returned by the service, the stored
                    // nickname and an empty avatar Uri.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid,SharedPreferencesUtil.getInstance(getContext()).getString("NickName"), Uri.parse("")));


                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.CHATROOM, tRongTokenRet.getRongCloudChatRoomID(),tRongTokenRet.getRongCloudChatRoomName());
                    stopProgress();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AppLog.loge(TAG,"--onError" + errorCode);
                    L.showMsg(getContext(),"获取信息失败,请稍后重试,错误码："+errorCode);
                    stopProgress();
                }
            });

        }
    }
}
