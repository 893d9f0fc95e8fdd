/*
 * Order reply shared by createOrder and payList; reportId identifies the order, and payList takes
 * it back as report_id to request payment for that order.
 */
package com.sj.rpqb.model;

/** result.pay is WeChat's parameter JSON or Alipay's order string. */
public class PayModel extends BaseModel<PayModel.DataBean> {
    public static class DataBean {
        private String reportId;
        private ResultBean result;

        public String getReportId() { return reportId; }

        public ResultBean getResult() { return result; }

        public static class ResultBean {
            private String pay;

            public String getPay() { return pay; }
        }
    }
}
