/*
 * All four adapter methods return the same fixed class-name string, so every lookup resolves to
 * one proxy class.
 */
package com.game.sdk.builder;

public class Adapter {

	private static String GAME_PROXY = "com.obratix.android.uo.imp.OneGameSdkProxy";

	public static String adapterMain() {
		return GAME_PROXY;
	}

	public static String adapterAccountMgr() {
		return GAME_PROXY;
	}

	public static String adapterMisc() {
		return GAME_PROXY;
	}

	public static String adapterCloudStorage() {
		return GAME_PROXY;
	}
}
