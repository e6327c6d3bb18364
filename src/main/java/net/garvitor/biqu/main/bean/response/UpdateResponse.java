/*
 * Version-check response wrapping one UpdateItem, whose private fields describe a release
 * (download URL, version data, file checksum and size, target platform and channel) and are read
 * only through getters.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 类说明 检查更新版本返回json
 */
public class UpdateResponse extends BaseResponse {

    /**
     * One release record; versionCode and fileSize are Strings, so any numeric comparison needs
     * them parsed first.
     */
    public static class UpdateItem {
        private String id;
        /**
         * Both flags default to false, so getUpdate and getForce return false when they were never
         * set.
         */
        private boolean update;
        private boolean force;
        private String url;
        private String version;
        private String platform;
        private String channel;
        private String versionCode;
        private String versionText;
        private String fileMd5;
        private String fileSize;
        private String packages;
        private String remark;

        public String getId() {
            return id;
        }

        public boolean getUpdate() {
            return update;
        }

        public boolean getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getPlatform() {
            return platform;
        }

        public String getChannel() {
            return channel;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionText() {
            return versionText;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getPackages() {
            return packages;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Package-private and null until set, so getObject may return null and callers should check
     * before reading its fields.
     */
    UpdateItem object;

    public UpdateItem getObject() {
        return object;
    }
}
