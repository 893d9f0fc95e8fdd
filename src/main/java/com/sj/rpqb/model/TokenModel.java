/*
 * Reply to the login, register and reset calls, carrying the new token.
 */
package com.sj.rpqb.model;

public class TokenModel extends BaseModel<TokenModel.DataBean> {
    public static class DataBean {
        private String token;

        public String getToken() { return token; }
    }
}
