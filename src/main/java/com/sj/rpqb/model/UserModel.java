/*
 * Reply to loadUserInfo, whose info holds the user profile.
 */
package com.sj.rpqb.model;

public class UserModel extends BaseModel<UserModel.DataBean> {
    public static class DataBean {
        private UserBean info;

        public UserBean getInfo() { return info; }
    }
}
