/*
 * Runs a repeating server poll while a client keeps it started, and sends the user back to the
 * login screen when a poll reply carries a non-200 status. A client binds, gets the PollBinder
 * from onBind and calls startPoll, which posts pollRunnable on the shared handler. Each run
 * enqueues the request and reposts itself 15 seconds later. stopPoll and onDestroy remove pending
 * runs from that same handler. On a non-200 reply the callback shows a blocking dialog on the
 * newest activity in the application's list; either button clears stored data, finishes the listed
 * activities and opens LoginActivity.
 */
package com.zenbeto.huimiao.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.base.BaseBean;
import com.zenbeto.huimiao.base.QiMiaoApplication;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.pop.AskDialog;
import com.zenbeto.huimiao.pop.LoadingProgressDialog;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.util.LinkedList;

import retrofit2.Callback;
import retrofit2.Response;

public class QiMiaoService extends Service {

    /**
     * Returned from every onBind call, so all bound clients control the same poll.
     */
    private PollBinder pollBinder = new PollBinder();
    /**
     * Created with the looper of the thread that builds the service, so each poll run and every
     * reschedule happen on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        BaseUtils.log(getClass().getName(),"==onBind");
        return pollBinder;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        BaseUtils.log("", "==unbindService");
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        BaseUtils.log("","==onDestroy");
        // Drops any queued run so polling does not outlive the service.
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    public class PollBinder extends Binder {
        /**
         * Each call posts one more run, so two calls without stopPoll start two 15-second chains;
         * stopPoll removes every queued copy at once.
         */
        public void startPoll() {
            handler.post(pollRunnable);
        }

        public void stopPoll() {
            handler.removeCallbacks(pollRunnable);
        }
    }

    //轮询的线程
    private Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            HttpUtils.getApiServer().pollRequest("").enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Response<BaseBean> response) {
                    final BaseBean baseBean = response.body();
                    if (baseBean != null) {
                        // The status checked is the one in the response body, not the HTTP code; a
                        // null body, such as from an error response, shows nothing and polling
                        // goes on.
                        if (baseBean.status != 200) {
                            handler.removeCallbacks(pollRunnable);
                            final LinkedList<Activity> activityLinkedList = QiMiaoApplication.getInstance().getActivityList();
                            // The list must hold at least one activity; its last entry is taken as
                            // the screen the dialog attaches to.
                            final Activity currentActivity = activityLinkedList.get(activityLinkedList.size() - 1);
                            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(currentActivity);
                            final AskDialog askDialog = new AskDialog(currentActivity);
                            // Not cancelable and with the dismiss button hidden, the dialog can
                            // only be left through the two buttons below.
                            askDialog.setCancelable(false);
                            askDialog.show();
                            // isEmpty also catches a null msg, so a fixed re-login message is
                            // always shown.
                            if (TextUtils.isEmpty(baseBean.msg)) {
                                baseBean.msg = "版本升级，请重新登录";
                            }
                            askDialog.getTxt_askDialog_content().setText(baseBean.msg);
                            askDialog.getBtn_askDialog_cancel().setText("退出");
                            askDialog.getBtn_askDialog_sub().setText("重新登录");
                            askDialog.getBtn_askDialog_dismiss().setVisibility(View.GONE);
                            // Both buttons get this same listener, so quitting and logging in
                            // again both clear data and open LoginActivity.
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingProgressDialog.show();
                                    // Clearing comes first; setting the flag before it would let
                                    // clear wipe it.
                                    DataStoreUtil.clear(currentActivity);
                                    DataStoreUtil.putboolean(currentActivity, "hasInMain", false);
                                    // Finishes every activity except the last; with three
                                    // activities, i takes 0 and 1, and the third, currentActivity,
                                    // is finished after LoginActivity starts.
                                    for (int i = 0, size = activityLinkedList.size() - 1; i < size; i++) {
                                        activityLinkedList.get(i).finish();
                                    }
                                    loadingProgressDialog.dismiss();
                                    askDialog.dismiss();
                                    Intent intent = new Intent(currentActivity, LoginActivity.class);
                                    currentActivity.startActivity(intent);
                                    currentActivity.finish();
                                }
                            };
                            askDialog.getBtn_askDialog_cancel().setOnClickListener(onClickListener);
                            askDialog.getBtn_askDialog_sub().setOnClickListener(onClickListener);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });

            // The next poll is queued whether or not this request succeeds, so polling continues
            // until stopPoll or onDestroy removes it; a non-200 reply removes it before this
            // line runs, so one more poll still follows.
            handler.postDelayed(pollRunnable, 15000);
        }
    };

}
