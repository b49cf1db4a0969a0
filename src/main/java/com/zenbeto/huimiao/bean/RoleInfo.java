package com.zenbeto.huimiao.bean;

/**
 * Role choice: role and uid are filled locally; the reply carries fan ("role1" to "role3"), the
 * role's word id and its right rows.
 */
public class RoleInfo {
    /**
     * Set locally before the request, not read from the reply.
     */
    public int role;
    public long uid;
    public String fan;
    public WordId wordId;
    public RightInfo[] right;

    public String getFan() {
        return fan;
    }

    public static class WordId {
        private long wordId;

        public long getWordId() {
            return wordId;
        }
    }

    public static class RightInfo {
        public long userId;
        /**
         * A long here, while Right.task_id is an int.
         */
        public long taskId;
        public int rightLv;
    }
}
