/*
 * Stand-in for the Facebook SDK's GameRequestDialog: records each request in memory and reports
 * it sent, with a request id, on the main thread.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
    /** Every request shown, in order. */
    public static final List<GameRequestContent> requests = new ArrayList<GameRequestContent>();

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public boolean canShow(GameRequestContent content) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        requests.add(content);
        final String requestId = "request_" + requests.size();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(new Result(requestId));
                }
            }
        });
    }

    public static final class Result {
        private final String requestId;

        public Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
