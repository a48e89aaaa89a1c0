/*
 * Stand-in for the cloud backup server, which can't be had here: uploaded backups are kept in a
 * local folder named by the system property "littlestore.backup.dir" (default: the app's files
 * folder, "cloud_backup"). One backup is kept; a new upload replaces it.
 */
package com.renmevo.server;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BackupServer
{
	private static final String BACKUP_NAME = "backup.db";

	private final File folder;

	public BackupServer(Context context)
	{
		String dir = System.getProperty("littlestore.backup.dir");
		folder = dir != null ? new File(dir) : new File(context.getFilesDir(), "cloud_backup");
	}

	/** Stores the file as the backup and returns its key. */
	public String upload(File file) throws IOException
	{
		folder.mkdirs();
		copy(file, new File(folder, BACKUP_NAME));
		return BACKUP_NAME;
	}

	/** The key of the stored backup, null when there is none. */
	public String getLatestKey()
	{
		return new File(folder, BACKUP_NAME).exists() ? BACKUP_NAME : null;
	}

	public void download(String key, File dest) throws IOException
	{
		copy(new File(folder, key), dest);
	}

	private static void copy(File from, File to) throws IOException
	{
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try
		{
			byte[] buffer = new byte[8192];
			int n;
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
