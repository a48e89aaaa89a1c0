/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (the social share service is not rebuilt here).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform
{
	public static final String NAME = "WechatMoments";

	public WechatMoments()
	{
		super("com.tencent.mm");
	}

	public static class ShareParams extends Platform.ShareParams
	{
	}
}
