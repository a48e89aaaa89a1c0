/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (the social share service is not rebuilt
 * here). Only the members the tree calls, plus setShareCompletes, used only by tests.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK
{
	static Context context;
	static boolean shareCompletes;

	public static void initSDK(Context ctx)
	{
		context = ctx.getApplicationContext();
	}

	/** Used only by tests: makes the next shares complete. */
	public static void setShareCompletes(boolean completes)
	{
		shareCompletes = completes;
	}

	public static Platform getPlatform(String name)
	{
		if(WechatMoments.NAME.equals(name)) return new WechatMoments();
		if(Wechat.NAME.equals(name)) return new Wechat();
		if(QZone.NAME.equals(name)) return new QZone();
		if(QQ.NAME.equals(name)) return new QQ();
		if(SinaWeibo.NAME.equals(name)) return new SinaWeibo();
		return null;
	}
}
