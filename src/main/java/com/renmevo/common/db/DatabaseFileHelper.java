/*
 * Copies every plain file in the open database's folder to a "db" folder under the app folder on
 * external storage. It reports the error text or an empty string.
 */
package com.renmevo.common.db;

import android.content.Context;
import android.os.Environment;

import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.BaseDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the database files out to the app folder on external storage ("db"), for inspection.
 */
public class DatabaseFileHelper
{
	private static DatabaseFileHelper instance;

	public static synchronized DatabaseFileHelper getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new DatabaseFileHelper();
		}
		return instance;
	}

	/**
	 * An empty string when every file was copied, otherwise the error.
	 */
	public String copyDatabaseFiles()
	{
		// mkdirs also creates the app folder when it is missing.
		File dir = new File(Environment.getExternalStorageDirectory(), ActivityResources.appFolder + File.separator + "db");
		dir.mkdirs();
		try
		{
			// Every plain file in that folder is copied, including other books. Subfolders are
			// skipped.
			for(File file : BaseDao.dbManager.getDbFile().getParentFile().listFiles())
			{
				if(file.isFile())
				{
					copy(file, new File(dir, file.getName()));
				}
			}
		} catch(IOException e)
		{
			// The first failure stops the copy and returns its message. Files already copied stay.
			return e.getMessage();
		}
		return "";
	}

	private static void copy(File from, File to) throws IOException
	{
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try
		{
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the file, which ends the loop.
			while((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
			}
		} finally
		{
			in.close();
			out.close();
		}
	}
}
