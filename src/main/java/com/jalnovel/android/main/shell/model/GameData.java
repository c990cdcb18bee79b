/*
 * Describes one game event report: the event type, currency balance, VIP level, server and role
 * details, and extra string pairs. The string-based constructors chain from seven to nine
 * arguments, filling a default balance of 100 and an empty ext map, and build the Role and Server
 * objects themselves. The object-based constructors take a prebuilt Role and Server and instead
 * default vipLevel to "v1" and balance to 0. All fields are public and can change after
 * construction.
 */
package com.jalnovel.android.main.shell.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GameData {
    /**
     * Kind of event; stored in dataType and shown by toString.
     */
    public enum Type{
        /**
         * 进入游戏
         */
        EnterServer,
        /**
         * 创建角色
         */
        CreateRole,
        /**
         * 退出游戏
         */
        Exit,
        /**
         * 角色升级
         */
        LevelUp
    };

    // 货币余额
    public int balance;
    // 数据类型
    public Type dataType;
    // VIP等级
    public String vipLevel;
    /** 服务器信息 */
    public Server serverInfo;
    /** 角色信息 */
    public Role roleInfo;

    /** 扩展信息 **/
    public Map<String, String> ext = new HashMap<>();

    public GameData(Type type, String roleId, String roleName, String serverId, String serverName,
                    String mainServerId, String mainServerName) {
        // Balance defaults to 100 here, so a call without a balance reports 100, not 0.
        this (type, roleId, roleName, serverId, serverName, mainServerId, mainServerName, 100);
    }

    public GameData(Type type, String roleId, String roleName,
                    String serverId, String serverName,
                    String mainServerId, String mainServerName,
                    int balance) {
        // Each call gets its own new empty map for ext.
        this (type, roleId, roleName, serverId, serverName, mainServerId, mainServerName,
                balance, new HashMap<>());
    }

    public GameData(Type type, String roleId, String roleName,
                    String serverId, String serverName,
                    String mainServerId, String mainServerName,
                    int balance,
                    Map<String, String> ext) {
        // vipLevel is not set here, so it stays null on every string-based path.
        this.dataType = type;
        // Level is fixed at 1 and the role's cpServerId and cpServerName stay null; the server ids
        // go into serverInfo instead.
        this.roleInfo = new Role(roleId, roleName, 1);
        Date date = new Date();
        // Creation time is the current epoch time in milliseconds as decimal text, taken when this
        // object is built.
        this.roleInfo.roleCreateTime = "" + date.getTime();
        this.serverInfo = new Server(serverId, serverName, mainServerId, mainServerName);
        this.balance = balance;
        // ext is kept by reference, so later changes to the caller's map show here; passing null
        // replaces the field's empty map with null.
        this.ext = ext;
    }

    public GameData(Type type, Role role, Server server) {
        // Defaults differ from the string constructors: vipLevel "v1" and balance 0 instead of
        // null and 100.
        this(type, role, server, "v1", 0);
    }

    /**
     * ext is not touched here, so it keeps the field initializer's empty HashMap.
     */
    public GameData(Type type, Role role, Server server, String vipLevel,
                    int balance) {
        this.dataType = type;
        this.roleInfo = role;
        this.serverInfo = server;
        this.vipLevel = vipLevel;
        this.balance = balance;
    }



    /**
     * The two constructors fill different fields: one sets level but no server, the other sets
     * server but leaves level at 0.
     */
    public static class Role {
        // 角色类型
        public String roleType = "";
        /**
         * 游戏角色ID
         **/
        public String id;
        /**
         * 游戏角色名
         **/
        public String name;
        /**
         * 服务器ID
         **/
        public String cpServerId;
        /**
         * 服务器名
         **/
        public String cpServerName;

        /**
         * 游戏角色战斗力
         **/
        public Long powerNum = 0L;

        /**
         * 游戏角色VIP
         **/
        public Long gameVipLevel = 0L;
        /**
         * 游戏角色金额数量
         **/
        public Long gameMoney = 0L;
        /**
         * 游戏角色等级
         **/
        public int level;
        /**
         * 游戏角色公会id
         **/
        public String partyId;
        /**
         * 游戏角色公会名称
         **/
        public String partyName;

        /**
         * 创建游戏角色时间时间戳
         **/
        public String roleCreateTime;
        /**
         * 游戏角色等级提升时间戳
         **/
        public String roleLevelupTime;
        /**
         * Private, unlike the other fields, so it is reached only through getExperience and
         * setExperience; starts as an empty string.
         */
        private String experience = "";


        @Override
        public String toString() {
            // Leaves out roleType, powerNum, gameVipLevel, gameMoney, partyId and experience.
            return "Role{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", cpServerId='" + cpServerId + '\'' +
                    ", cpServerName='" + cpServerName + '\'' +
                    ", level=" + level +
                    ", partyName='" + partyName + '\'' +
                    ", roleCreateTime='" + roleCreateTime + '\'' +
                    ", roleLevelupTime='" + roleLevelupTime + '\'' +
                    '}';
        }

        public Role(String id, String name, int level) {
            this.id = id;
            this.name = name;
            this.level = level;
        }

        public Role(String id, String name, String serverId, String serverName) {
            this.id = id;
            this.name = name;
            this.cpServerId = serverId;
            this.cpServerName = serverName;
        }

        public String getExperience() {
            return experience;
        }

        public Long getGameMoney() {
            return gameMoney;
        }

        public Long getGameVipLevel() {
            return gameVipLevel;
        }

        public String getPartyId() {
            return partyId;
        }

        public String getPartyName() {
            return partyName;
        }

        public Long getPowerNum() {
            return powerNum;
        }
        public String getRoleType() {
            return roleType;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setGameMoney(Long gameMoney) {
            this.gameMoney = gameMoney;
        }

        public void setGameVipLevel(Long gameVipLevel) {
            this.gameVipLevel = gameVipLevel;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }

        public void setPowerNum(Long powerNum) {
            this.powerNum = powerNum;
        }
        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }


    }

    /**
     * 各个游戏的服务器信息
     */
    public static class Server {
        /**
         * 服务器ID
         **/
        public String id;
        /**
         * 服务器名称
         **/
        public String name;
        /**
         * cp主服务器id
         */
        public String cpId;
        /**
         * cp主服务器name
         **/
        public String cpName;

        @Override
        public String toString() {
            return "Server{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", cpId='" + cpId + '\'' +
                    ", cpName='" + cpName + '\'' +
                    '}';
        }

        public Server(String id, String name, String cpId, String cpName) {
            this.id = id;
            this.name = name;
            this.cpId = cpId;
            this.cpName = cpName;
        }
    }

    @Override
    public String toString() {
        // Omits ext; serverInfo and roleInfo print through their own toString, or as "null" when
        // unset.
        return "GameData{" +
                "dataType=" + dataType +
                ", balance=" + balance +
                ", vipLevel='" + vipLevel + '\'' +
                ", serverInfo=" + serverInfo +
                ", roleInfo=" + roleInfo +
                '}';
    }
}
