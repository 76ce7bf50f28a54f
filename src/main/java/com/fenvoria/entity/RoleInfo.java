/*
 * Holds one snapshot of the player's role, filled through setters and read through getters with no
 * checks. The int fields read 0 and the String fields read null until they are set, and cashNum is
 * kept as text rather than as a number.
 */
package com.fenvoria.entity;

/**
 * The player's role as the game reports it; type is payDone, create, login or anything else for an upgrade.
 */
public class RoleInfo {
    private String type;
    private String roleId;
    private String roleName;
    /**
     * Levels, ids and points are plain ints, so a value never set cannot be told apart from a real
     * 0.
     */
    private int roleLevel;
    private int serverId;
    private String serverName;
    private int vipLevel;
    private int rolePoint;
    private String cashNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getRolePoint() {
        return rolePoint;
    }

    public void setRolePoint(int rolePoint) {
        this.rolePoint = rolePoint;
    }

    public String getCashNum() {
        return cashNum;
    }

    public void setCashNum(String cashNum) {
        this.cashNum = cashNum;
    }
}
