/*
 * Stand-in for the game-center SDK's report entity (the report service is not rebuilt here).
 */
package com.qtt.gcenter.sdk.entities;

public class GCReportInfo {
    public final String infoType;
    public final String roleLevel;
    public final String openId;
    public final String roleName;

    private GCReportInfo(Builder builder) {
        infoType = builder.infoType;
        roleLevel = builder.roleLevel;
        openId = builder.openId;
        roleName = builder.roleName;
    }

    @Override
    public String toString() {
        return infoType + " level=" + roleLevel + " openId=" + openId + " roleName=" + roleName;
    }

    public static class Builder {
        private String infoType = "";
        private String roleLevel = "";
        private String openId = "";
        private String roleName = "";

        public Builder setInfoType(String infoType) {
            this.infoType = infoType;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GCReportInfo build() {
            return new GCReportInfo(this);
        }
    }
}
