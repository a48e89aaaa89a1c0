/*
 * Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (the social share service is not rebuilt here).
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform
{
	public static final String NAME = "SinaWeibo";

	public SinaWeibo()
	{
		super("com.sina.weibo");
	}

	public static class ShareParams extends Platform.ShareParams
	{
	}
}
