/*
 * Stand-in for the Facebook SDK's GameRequestDialog: records each request in memory and reports
 * it sent, with a request id and its recipients, on the main thread.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameRequestDialog {
    /** Every request shown, in order. */
    public static final List<GameRequestContent> requests = new ArrayList<GameRequestContent>();
    /** The friends the player picks in the dialog for a request that names none; a run or a test sets them. */
    public static final List<String> picked = new ArrayList<String>();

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
        // Ids follow the count: the third request is request_3.
        final String requestId = "request_" + requests.size();
        // Copies picked now, so later changes don't reach this result.
        final List<String> recipients = content.getTo() != null ? Collections.singletonList(content.getTo()) : new ArrayList<String>(picked);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(new Result(requestId, recipients));
                }
            }
        });
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        public Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
