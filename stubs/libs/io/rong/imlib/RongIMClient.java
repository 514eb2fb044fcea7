// Stand-in for the RongCloud IM library: the connected client, its connect callback and error code.
package io.rong.imlib;

public class RongIMClient {
    public static class ErrorCode {
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
