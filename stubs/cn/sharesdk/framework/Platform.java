/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (the social share service is not rebuilt
 * here). A platform's client is valid when its app is installed. No platform client can be handed
 * a share here, so share() answers through the listener with onError, unless a test's own call
 * (ShareSDK.setShareCompletes) makes it complete. Only the members the tree calls.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform
{
	public static final int ACTION_SHARE = 9;

	private final String clientPackage;
	private PlatformActionListener listener;

	protected Platform(String clientPackage)
	{
		this.clientPackage = clientPackage;
	}

	public boolean isClientValid()
	{
		try
		{
			ShareSDK.context.getPackageManager().getPackageInfo(clientPackage, 0);
			return true;
		} catch(Exception e)
		{
			return false;
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener)
	{
		this.listener = listener;
	}

	public void share(ShareParams params)
	{
		final boolean completes = ShareSDK.shareCompletes;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(listener == null) return;
				if(completes)
				{
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				} else
				{
					listener.onError(Platform.this, ACTION_SHARE, new Throwable("分享服务不可用"));
				}
			}
		});
	}

	public static class ShareParams
	{
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) { values.put("title", title); }
		public void setTitleUrl(String url) { values.put("titleUrl", url); }
		public void setText(String text) { values.put("text", text); }
		public void setUrl(String url) { values.put("url", url); }
		public void setShareType(int type) { values.put("shareType", Integer.valueOf(type)); }
		public void setImageData(Bitmap bitmap) { values.put("imageData", bitmap); }
		public void setImagePath(String path) { values.put("imagePath", path); }
		public void setSite(String site) { values.put("site", site); }
		public void setSiteUrl(String url) { values.put("siteUrl", url); }
	}
}
