/*
 * Lists reading tasks from the server: a status code and, per task, its task_id, type, points and
 * award_time, all read-only after parsing.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/readTask.
 */
public class ReadTaskBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The entry fields are ints or a String, so any value never assigned stays 0 or null.
         */
        private int task_id;
        private String type;
        private int points;
        private int award_time;

        public int getTask_id() {
            return task_id;
        }

        public String getType() {
            return type;
        }

        public int getPoints() {
            return points;
        }

        public int getAward_time() {
            return award_time;
        }
    }
}
