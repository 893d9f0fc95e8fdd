/*
 * Paged report list reply from getReporList: total is the overall count, and list holds one page
 * of rows.
 */
package com.sj.rpqb.model;

import java.util.List;

public class ReportListData extends BaseModel<ReportListData.DataBean> {
    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() { return total; }

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String name;
            private String phone;
            private int type;
            private int pay_status;
            /**
             * pay_type is parsed as a string here, whereas payList sends pay_type as an int.
             */
            private String pay_type;
            private int yys_status;
            /**
             * create_time and overdue_time are kept as the raw strings sent, not parsed into
             * dates.
             */
            private String create_time;
            private String overdue_time;

            public int getId() { return id; }

            public String getName() { return name; }

            public String getPhone() { return phone; }

            public int getType() { return type; }

            public int getPay_status() { return pay_status; }

            public String getPay_type() { return pay_type; }

            /**
             * This is the only setter in the row, so pay_type is the one field callers can change
             * after parsing.
             */
            public void setPay_type(String pay_type) { this.pay_type = pay_type; }

            public int getYys_status() { return yys_status; }

            public String getCreate_time() { return create_time; }

            public String getOverdue_time() { return overdue_time; }
        }
    }
}
