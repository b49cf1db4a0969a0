package com.zenbeto.huimiao.bean;

import com.zenbeto.huimiao.base.BaseBean;

/**
 * Reply of the check-in data request; signIn holds the checked-in dates, separated by commas.
 */
public class CheckInDataBean extends BaseBean {
    public CheckInData checkInData;

    public static class CheckInData {
        /**
         * Split on commas to get the individual checked-in dates.
         */
        public String signIn;
    }
}
