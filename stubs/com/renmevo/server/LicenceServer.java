/*
 * Stand-in for the Pro licence server behind ProVerificationManager. That server can't be had here,
 * so every licence check is refused: no key, no bypass, a non-Pro user stays non-Pro.
 */
package com.renmevo.server;

public class LicenceServer
{
	public static boolean isLicensed()
	{
		// Fixed refusal; no server is asked.
		return false;
	}
}
