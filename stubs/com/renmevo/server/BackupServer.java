/*
 * Stand-in for the cloud backup server, which can't be had here: uploaded backups are kept in a
 * local folder named by the system property "littlestore.backup.dir" (default: the app's files
 * folder, "cloud_backup"). One backup is kept per file name; a new upload of that name replaces it.
 */
package com.renmevo.server;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BackupServer
{
	private final File folder;

	public BackupServer(Context context)
	{
		String dir = System.getProperty("littlestore.backup.dir");
		folder = dir != null ? new File(dir) : new File(context.getFilesDir(), "cloud_backup");
	}

	/** Stores the file as the backup of its name and returns its key. */
	public String upload(File file) throws IOException
	{
		folder.mkdirs();
		Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file.getName();
	}

	/** The key of the backup of that file name, null when there is none. */
	public String getKey(String name)
	{
		return new File(folder, name).exists() ? name : null;
	}

	public void download(String key, File dest) throws IOException
	{
		// A key with no stored backup throws NoSuchFileException from Files.copy.
		Files.copy(new File(folder, key).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
