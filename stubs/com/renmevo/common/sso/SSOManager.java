/*
 * Stand-in for the maker's sign-in (SSO) service. No sign-in service can be reached here, so no
 * account is signed in and every sign-in answers as not possible; only a test's own call may sign
 * an account in (setLocalSSO).
 */
package com.renmevo.common.sso;

import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.network.request.ResponseCallback;

public class SSOManager
{
	private static SSOManager instance;
	private LSLocalSSO localSSO;

	public static synchronized SSOManager getInstance()
	{
		if(instance == null)
		{
			instance = new SSOManager();
		}
		return instance;
	}

	public LSLocalSSO getLocalSSO()
	{
		return localSSO;
	}

	/** Used only by tests. */
	public void setLocalSSO(LSLocalSSO sso)
	{
		localSSO = sso;
	}

	public void login(String loginType, ResponseCallback callback)
	{
		// Fails at once without contacting any service.
		callback.onFailure("无法连接登录服务，请稍后再试");
	}
}
