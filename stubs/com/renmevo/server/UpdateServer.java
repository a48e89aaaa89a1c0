/*
 * Stand-in for the update server, which can't be had here: it answers from a local version file
 * named by the system property "littlestore.update.file" (default: the app's files folder,
 * "update/version.properties"), a properties file with versionCode, versionName and url.
 */
package com.renmevo.server;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UpdateServer
{
	private final File versionFile;

	public UpdateServer(Context context)
	{
		String path = System.getProperty("littlestore.update.file");
		versionFile = path != null ? new File(path) : new File(context.getFilesDir(), "update/version.properties");
	}

	/** The latest published version; fails when the server has none. */
	public Properties getLatestVersion() throws IOException
	{
		Properties version = new Properties();
		// A missing version file throws FileNotFoundException, an IOException.
		InputStream in = new FileInputStream(versionFile);
		try
		{
			version.load(in);
		} finally
		{
			in.close();
		}
		return version;
	}
}
