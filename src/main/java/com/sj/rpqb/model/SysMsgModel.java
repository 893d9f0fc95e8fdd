/*
 * Paged system message reply from getSysMessage; each row has a title, content and creation time
 * string.
 */
package com.sj.rpqb.model;

import java.util.List;

public class SysMsgModel extends BaseModel<SysMsgModel.DataBean> {
    public static class DataBean {
        /**
         * Parsed but without a getter, so the overall count goes unread.
         */
        private int total;
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String title;
            private String content;
            private String create_time;

            public String getTitle() { return title; }

            public String getContent() { return content; }

            public String getCreate_time() { return create_time; }
        }
    }
}
