/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (the social share service is not rebuilt here).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform
{
	public static final String NAME = "QQ";

	public QQ()
	{
		super("com.tencent.mobileqq");
	}

	public static class ShareParams extends Platform.ShareParams
	{
	}
}
