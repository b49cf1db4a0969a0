package com.zenbeto.huimiao.base;

import android.app.Activity;
import android.app.Application;

import com.zenbeto.huimiao.http.HttpUtils;

import java.util.LinkedList;

/**
 * The application. Keeps the living BaseActivity instances in creation order (the last one is
 * the current screen) and gives HttpUtils the context its request headers are read from.
 */
public class QiMiaoApplication extends Application {

    private static QiMiaoApplication instance;

    private LinkedList<Activity> activityList = new LinkedList<>();

    public static QiMiaoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works in every BaseActivity.onCreate.
        instance = this;
        // HttpUtils gets the application context, which outlives each activity.
        HttpUtils.setContext(this);
    }

    public LinkedList<Activity> getActivityList() {
        return activityList;
    }
}
