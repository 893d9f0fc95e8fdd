/*
 * Reply to checkVersion describing the latest release: version code and name, a message, a force
 * flag and a source string.
 */
package com.sj.rpqb.model;

import com.google.gson.annotations.SerializedName;

public class VersionModel extends BaseModel<VersionModel.DataBean> {
    public static class DataBean {
        private int versionCode;
        private String versionName;
        /**
         * Reads the msg key inside data, separate from the reply's outer msg that BaseModel holds.
         */
        @SerializedName("msg")
        private String msgX;
        private int force;
        private String source;

        public int getVersionCode() { return versionCode; }

        public String getVersionName() { return versionName; }

        public String getMsgX() { return msgX; }

        public int getForce() { return force; }

        public String getSource() { return source; }
    }
}
