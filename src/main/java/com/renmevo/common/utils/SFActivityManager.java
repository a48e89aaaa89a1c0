/*
 * Keeps a process-wide stack of activities so the app can close the top one, test whether an
 * activity is held, or finish every activity and kill the process. The stack is a static field
 * created only by the private constructor, so getInstance must run before finishAllAndExit or any
 * other use of the stack.
 */
package com.renmevo.common.utils;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.Stack;

public class SFActivityManager extends Application
{

	private static SFActivityManager instance;
	
	protected static Stack activityStack;
	
	private SFActivityManager() 
	{
		activityStack = new Stack<Activity>();
	}
	
	public static SFActivityManager getInstance()
	{
		if(instance == null)
		{
			instance = new SFActivityManager();
		}
		return instance;
	}
	
	//结束所有
	public static void finishAllAndExit()
	{
		// Finishes activities from bottom to top by index, then clears the stack before killing
		// the current process.
		for (int i = 0, size = activityStack.size(); i < size; i++) 
		{
			Activity activity = (Activity) activityStack.get(i);
			activity.finish();
		}
		activityStack.clear();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void pushActivity(Activity activity)
	{
		activityStack.push(activity);
	}
	
	public void finishTopActivity()
	{
		if(activityStack.size() > 0)
		{
			Activity activity = (Activity)activityStack.lastElement();
			if(activity != null)
			{
				activity.finish();
				activityStack.pop();
			}
		}
	}
	
	public boolean hasActivity(Activity activity)
	{
		if(activity != null)
		{
			for (Iterator iter = activityStack.iterator(); iter.hasNext();)
			{
				Activity elt = (Activity) iter.next();
				if(elt.equals(activity)){
					return true;
				}
			}
		}
		
		return false;
	}
}
