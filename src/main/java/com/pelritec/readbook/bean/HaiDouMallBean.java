/*
 * Holds the points mall: a code, then the user's points and a list of tickets. Each ticket has an
 * int id, a name, content and a points price kept as text.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/points/mall.
 */
public class HaiDouMallBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int points;
        private List<TicketsBean> tickets;

        public int getPoints() {
            return points;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public static class TicketsBean {
            private int id;
            private String name;
            private String content;
            /**
             * The ticket cost is a String while the balance above is an int, so comparing them
             * needs Integer.parseInt or similar, which throws NumberFormatException on non-numeric
             * text.
             */
            private String points;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getPoints() {
                return points;
            }
        }
    }
}
