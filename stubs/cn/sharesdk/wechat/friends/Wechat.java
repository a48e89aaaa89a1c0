/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (the social share service is not rebuilt here).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform
{
	public static final String NAME = "Wechat";

	public Wechat()
	{
		super("com.tencent.mm");
	}

	public static class ShareParams extends Platform.ShareParams
	{
	}
}
