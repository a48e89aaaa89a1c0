/*
 * Stand-in for the payment service behind LSProPay (price, pay state and payment of the Pro
 * order). No payment can be made here: every account answers unpaid and every payment fails.
 * Only a test's own call may set it paid (setPaid).
 */
package com.renmevo.server;

public class PayServer
{
	public static final int PAY_SUCCESS = 9000;
	public static final int PAY_FAILED = 4000;

	private static boolean paid;

	/** Used only by tests. */
	public static void setPaid(boolean value)
	{
		paid = value;
	}

	public static boolean isPaid()
	{
		return paid;
	}

	/** Price of the Pro order in cents. */
	public static int getPrice()
	{
		return 1990;
	}

	public static int pay(int priceInCents)
	{
		// Price ignored; only the paid flag decides.
		return paid ? PAY_SUCCESS : PAY_FAILED;
	}
}
