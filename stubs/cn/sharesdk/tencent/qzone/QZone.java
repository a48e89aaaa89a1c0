/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (the social share service is not rebuilt here).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform
{
	public static final String NAME = "QZone";

	public QZone()
	{
		super("com.tencent.mobileqq");
	}

	public static class ShareParams extends Platform.ShareParams
	{
	}
}
