/*
 * Keys under which the plug-in's settings live in its preference store; PreferenceInitializer
 * gives each of these seven keys a default, and the preference page edits three of them.
 */
package com.belrorex.main.preferences;

/**
 * Constant definitions for plug-in preferences
 */

public class PreferenceConstants {

	public static final String P_DEBUG = "treeObjectDebug";
	public static final String P_SAVELOGIN = "saveLogin";
	public static final String P_LOGIN = "login";
	public static final String P_PASSWORD = "passwd";
	public static final String P_AUTOUPDATE = "autoupdate";
	public static final String P_AUTOOPENSEARCH = "autoOpenSearch";
	public static final String P_SESSIONID = "sessionid";
}
