/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (the social share service
 * is not rebuilt here). Only the members the tree calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener
{
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
