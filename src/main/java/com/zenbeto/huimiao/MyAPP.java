package com.zenbeto.huimiao;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Keeps the activities added to it, so that exit() can close them all (used on log-out).
 */
public class MyAPP {

    private static MyAPP instance;

    private LinkedList<Activity> activityList = new LinkedList<>();

    /**
     * Created lazily on first use; there is no synchronization.
     */
    public static MyAPP getInstance() {
        if (instance == null) {
            instance = new MyAPP();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Every activity added is finished, then the list is emptied, so a second call finishes
     * nothing.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
