/*
 * Describes a game event, chosen from the Type constants, together with the role and server it
 * concerns, a balance and a VIP level. The three- and seven-argument constructors delegate to the
 * five- and eight-argument ones, and the string-based pair build Role and Server objects
 * themselves. isComplete reports whether the role name and all four server strings are present,
 * and toString renders the whole object. Server and Role are plain holders with public fields and
 * accessors. Methods that call PatchProxy.proxy return the proxy result when it is supported.
 */
package com.obratix.android.uo.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Date;

/**
 * 描述：用户信息类
 */

public class UserExtData {
	/** 用户扩展信息类型（进入区服、角色创建、退出游戏、角色升级） */
	public enum Type {
		/**
		 * Declaration order fixes each constant's ordinal, which changes if the constants are
		 * reordered.
		 */
		EnterServer, CreateRole, Exit, LevelUp
		;
		
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	/** 用户扩展信息类型 */
	public Type dataType;
	/** 游戏角色对象 */
	public Role roleInfo;
	/** 游戏区服对象 */
	public Server serverInfo;
	/** 余额 */
	public int balance;
	/** vip等级 */
	public String vipLevel;
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Delegates with vipLevel "v1" and balance 0.
	 */
	public UserExtData(Type type, Role roleInfo, Server serverInfo) {
		this(type, roleInfo, serverInfo, "v1", 0);
	}
	
	/**
	 * 构造函数，余额默认为100
	 *
	 * @param type         用户扩展信息类型
	 * @param roleId       角色id
	 * @param roleName     角色名
	 * @param serverId     区服id
	 * @param serverName   区服名
	 * @param cpSserverId  cp的区服id
	 * @param cpServerName cp的区服名
	 */
	public UserExtData(Type type, String roleId, String roleName, String serverId,
	                   String serverName, String cpSserverId, String cpServerName) {
		// Delegates with balance 100. vipLevel stays null because the eight-argument constructor
		// never sets it.
		this(type, roleId, roleName, serverId, serverName, cpSserverId, cpServerName, 100);
	}
	
	/**
	 * 构造函数
	 *
	 * @param type       用户扩展信息类型
	 * @param roleInfo   角色对象
	 * @param serverInfo 区服对象
	 * @param vipLevel   VIP等级
	 * @param balance    余额
	 */
	public UserExtData(Type type, Role roleInfo, Server serverInfo, String vipLevel, int balance) {
		this.dataType = type;
		this.roleInfo = roleInfo;
		this.serverInfo = serverInfo;
		this.vipLevel = vipLevel;
		this.balance = balance;
	}
	
	/**
	 * 构造函数，角色等级为1，创建时间为当前时间
	 */
	public UserExtData(Type type, String roleId, String roleName, String serverId,
	                   String serverName, String cpSserverId, String cpServerName, int balance) {
		this.dataType = type;
		// Uses Role's string-id constructor, so Role.id keeps its default of 0 and only id_str
		// holds roleId. Level is fixed at 1.
		this.roleInfo = new Role(roleId, roleName, 1);
		// Stores the current time in milliseconds since the epoch, as a decimal string.
		this.roleInfo.roleCreateTime = "" + new Date().getTime();
		// cpSserverId goes into cp_id and cpServerName into cp_name.
		this.serverInfo = new Server(serverId, serverName, cpSserverId, cpServerName);
		this.balance = balance;
	}
	
	/** 判断UserExtData对象中每个数据是否完整，只有完全完整才返回True */
	public boolean isComplete() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
				false, 3326, new Class[]{}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// Role id, id_str and level are not checked. Example: a server whose cp_id is "" makes
		// this return false even when every name is set. A role named "A" on a server built as
		// ("1", "S1", "9", "CP1") passes.
		if (roleInfo == null || serverInfo == null || TextUtils.isEmpty(roleInfo.name) ||
				TextUtils.isEmpty(serverInfo.name) || TextUtils.isEmpty(serverInfo.cp_name) ||
				TextUtils.isEmpty(serverInfo.id) || TextUtils.isEmpty(serverInfo.cp_id)) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
				false, 3325, new Class[]{}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Server and Role have no toString of their own, so they print in Object's default
		// class-name-and-hash form, and a null one prints as null.
		return "UserExtData{" + "dataType=" + dataType + ", balance=" + balance + ", vipLevel=" +
				"" + "'" + vipLevel + '\'' + ", serverInfo=" + serverInfo + ", roleInfo=" +
				roleInfo + '}';
	}
	
	/** 游戏区服类 */
	public static class Server {
		/** 游戏区服id */
		public String id;
		/** 游戏区服名 */
		public String name;
		/** cp的区服id */
		public String cp_id;
		/** cp的区服名*/
		public String cp_name;
		
		/**
		 * Server's static field, separate from the outer class's changeQuickRedirect.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		
        /**
         * 构造函数
         *
         * @param id      游戏区服id
         * @param name    游戏区服名
         * @param cp_id   cp的区服id
         * @param cp_name cp的区服名
         */
        public Server(String id, String name, String cp_id, String cp_name) {
            // Stores the four strings as given, with no null or empty checks; isComplete is where
            // emptiness is judged.
            this.id = id;
            this.name = name;
            this.cp_id = cp_id;
            this.cp_name = cp_name;
        }
		
		public String getCp_id() {
			return cp_id;
		}
		
		public String getCp_name() {
			return cp_name;
		}
		
		public String getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		public void setCp_id(String cp_id) {
			this.cp_id = cp_id;
		}
		
		public void setCp_name(String cp_name) {
			this.cp_name = cp_name;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public void setName(String name) {
			this.name = name;
		}
	}
	
	/** 游戏角色类 */
	public static class Role {
		/** 游戏角色id */
		public long id;
		/** 游戏角色id（字符串形式） */
		public String id_str;
		/** 游戏角色名 */
		public String name;
		/** 游戏角色等级 */
		public int level;
		/** 角色类型 */
		public String roleType = "";
		/** 角色当前所在的帮派或者公会 */
		public String partyName;
		/** 角色升级时间 */
		public String roleLevelupTime;
		/** 角色创建时间 */
		public String roleCreateTime;
		/** 游戏内角色拥有的游戏币数量 */
		public Long gameMoney = (long) 0;
		/** 游戏内角色vip等级 */
		public Long gameVipLevel = (long) 0;
		/** 游戏内角色战力 */
		public Long powerNum = (long) 0;
		
		/**
		 * Role's static field, separate from the outer and Server fields.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		
		/**
		 * 构造函数，id_str取id的字符串形式
		 *
		 * @param id    游戏角色id
		 * @param name  游戏角色名
		 * @param level 游戏角色等级
		 */
		public Role(long id, String name, int level) {
			// id_str is derived from id, e.g. id 42 gives id_str "42". Later setId or setId_str
			// calls do not keep the two in step.
			this.id_str = String.valueOf(id);
			this.id = id;
			this.name = name;
			this.level = level;
		}

		/**
		 * 构造函数，只设置字符串形式的角色id
		 *
		 * @param id_str 游戏角色id
		 * @param name   游戏角色名
		 * @param level  游戏角色等级
		 */
		public Role(String id_str, String name, int level) {
			// id keeps its default of 0 here, so getId returns 0 for roles built from a string id.
			this.id_str = id_str;
			this.name = name;
			this.level = level;
		}
		
		public Long getGameMoney() {
			return gameMoney;
		}
		
		public Long getGameVipLevel() {
			return gameVipLevel;
		}
		
		public long getId() {
			return id;
		}
		
		public String getId_str() {
			return id_str;
		}
		
		public int getLevel() {
			return level;
		}
		
		public String getName() {
			return name;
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
		
		/**
		 * The Long fields start at 0L, but these setters accept null, after which the getter
		 * returns null. The same holds for setGameVipLevel and setPowerNum.
		 */
		public void setGameMoney(Long gameMoney) {
			this.gameMoney = gameMoney;
		}
		
		public void setGameVipLevel(Long gameVipLevel) {
			this.gameVipLevel = gameVipLevel;
		}
		
		public void setId(long id) {
			this.id = id;
		}
		
		public void setId_str(String id_str) {
			this.id_str = id_str;
		}
		
		public void setLevel(int level) {
			this.level = level;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public void setPartyName(String partyName) {
			this.partyName = partyName;
		}
		
		public void setPowerNum(Long powerNum) {
			this.powerNum = powerNum;
		}
		
		/**
		 * roleType starts as "" rather than null, so it becomes null only through this setter.
		 */
		public void setRoleType(String roleType) {
			this.roleType = roleType;
		}
	}
}
