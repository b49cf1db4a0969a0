package com.zenbeto.huimiao.bean;

import java.util.List;

/**
 * One level of the school picker (provinces, schools, departments or majors); schoolId is the
 * id asked for the next level.
 */
public class ProvinceBean {
    public List<SchoolEntity> school;

    public static class SchoolEntity {
        public String name;
        /**
         * A string, passed as it is when asking for the next level.
         */
        public String schoolId;
    }
}
