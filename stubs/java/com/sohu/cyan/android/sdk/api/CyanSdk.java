// Stand-in for the Changyan comment SDK (not served here): comment actions kept in memory on the device.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;

import java.util.HashMap;
import java.util.Map;

public class CyanSdk {
    public enum CommentActionType {
        DING
    }

    private static CyanSdk instance;
    /** Praise count per comment id. */
    private final Map<Long, Integer> dings = new HashMap<>();
    /** The topics by source id; a topic's id is its place in this list, its comments are kept in memory. */
    public final ArrayList<String> topics = new ArrayList<>();
    public final Map<Long, ArrayList<Comment>> comments = new HashMap<>();

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /** Answers the topic of a source id, made on first use, with the comments kept for it. */
    public void loadTopic(String topicSourceId, CyanRequestListener<TopicLoadResp> listener) throws CyanException {
        if (!topics.contains(topicSourceId)) topics.add(topicSourceId);
        TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = topics.indexOf(topicSourceId);
        if (!comments.containsKey(resp.topic_id)) comments.put(resp.topic_id, new ArrayList<Comment>());
        resp.comments = comments.get(resp.topic_id);
        listener.onRequestSucceeded(resp);
    }

    /** A praise (DING) adds one to the comment's count; the new count is answered at once. */
    public void commentAction(long topicId, long commentId, CommentActionType type,
                              CyanRequestListener<CommentActionResp> listener) throws CyanException {
        Integer count = dings.get(commentId);
        count = count == null ? 1 : count + 1;
        dings.put(commentId, count);
        CommentActionResp resp = new CommentActionResp();
        resp.count = count;
        resp.error_msg = "";
        listener.onRequestSucceeded(resp);
    }
}
