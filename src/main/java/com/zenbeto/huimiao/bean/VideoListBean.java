package com.zenbeto.huimiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the course request: video categories, each with chapters of videos.
 */
public class VideoListBean {
    public List<ClassifyVideo> classifyVideoList;

    /**
     * Serializable so a category and its chapters can be put in an Intent or Bundle.
     */
    public static class ClassifyVideo implements Serializable {
        public String name;
        public String icon;
        public String teacher;
        public String description;
        public String description_img;
        public List<ChaptersBean> chapters;

        public static class ChaptersBean implements Serializable {
            public String name;
            public String img;
            public List<VideoBean> videos;

            /**
             * length is in minutes; an empty url means the video is not out yet. isSelect is
             * set by the client only.
             */
            public static class VideoBean implements Serializable {
                public String id;
                public String name;
                /**
                 * Check for an empty url before playing it.
                 */
                public String url;
                /**
                 * Minutes as text; parse it before doing arithmetic.
                 */
                public String length;
                /**
                 * Absent from the reply, so it starts false after each parse.
                 */
                public boolean isSelect;
            }
        }
    }
}
