/*
 * Stand-in for Android's contacts provider (com.android.providers.contacts.ContactsProvider2, authority
 * ContactsContract.AUTHORITY), which the host has and Robolectric does not: it serves the contacts, phone
 * numbers and postal addresses that a run gives it through addContact. A run or test registers it, e.g.
 * Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY).
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsProvider2 extends ContentProvider
{
	static class Contact
	{
		long id;
		String name;
		String[] phones;
		String city;
		String street;
	}

	private static final List<Contact> contacts = new ArrayList<Contact>();

	/**
	 * Adds one contact with its phone numbers and one postal address (city and street may be null).
	 */
	public static void addContact(long id, String name, String[] phones, String city, String street)
	{
		Contact c = new Contact();
		c.id = id;
		c.name = name;
		c.phones = phones != null ? phones : new String[0];
		c.city = city;
		c.street = street;
		contacts.add(c);
	}

	public static void clear()
	{
		contacts.clear();
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	/**
	 * In this stub, query ignores the projection, selectionArgs and sortOrder, and reads the
	 * selection only as a trailing contact ID. Android's provider applies all of them.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String path = uri.getPath();
		if (path.startsWith("/data/phones"))
		{
			MatrixCursor cursor = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.NUMBER});
			Contact c = find(selection);
			for (int i = 0; c != null && i < c.phones.length; i++)
			{
				cursor.addRow(new Object[] {c.id, c.phones[i]});
			}
			return cursor;
		}
		if (path.startsWith("/data/postals"))
		{
			MatrixCursor cursor = new MatrixCursor(new String[] {StructuredPostal.CONTACT_ID, StructuredPostal.CITY, StructuredPostal.STREET});
			Contact c = find(selection);
			if (c != null && (c.city != null || c.street != null))
			{
				cursor.addRow(new Object[] {c.id, c.city, c.street});
			}
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
		List<Contact> sorted = new ArrayList<Contact>(contacts);
		Collections.sort(sorted, new Comparator<Contact>()
		{
			public int compare(Contact a, Contact b)
			{
				return a.name.compareTo(b.name);
			}
		});
		for (Contact c : sorted)
		{
			cursor.addRow(new Object[] {c.id, c.name, c.phones.length > 0 ? 1 : 0});
		}
		return cursor;
	}

	/**
	 * The contact named by a "contact_id = N" selection.
	 */
	private static Contact find(String selection)
	{
		Matcher m = Pattern.compile("(\\d+)\\s*$").matcher(selection != null ? selection : "");
		if (m.find())
		{
			long id = Long.parseLong(m.group(1));
			for (Contact c : contacts)
			{
				if (c.id == id)
				{
					return c;
				}
			}
		}
		return null;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	/**
	 * In this stub, insert, delete and update change nothing and return null or 0. Android's
	 * provider writes these changes to its contacts database.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
