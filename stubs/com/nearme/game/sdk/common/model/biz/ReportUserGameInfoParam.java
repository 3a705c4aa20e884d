// Stand-in for the channel's game-center SDK: one role-data report.
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    public final String roleId;
    public final String roleName;
    public final int roleLevel;
    public final String serverId;
    public final String serverName;
    public final String chapter;
    public final Map ext;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String serverId, String serverName, String chapter, Map ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.chapter = chapter;
        this.ext = ext;
    }
}
