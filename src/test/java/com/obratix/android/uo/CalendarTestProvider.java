/*
 * Serves calendar content requests from a private in-memory SQLite database, choosing the table
 * from the first path segment of the URI. register() builds and creates an instance under
 * CalendarContract.AUTHORITY so that resolver calls made in tests reach it. Only query and insert
 * touch the data.
 */
package com.obratix.android.uo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * The device's calendar provider, for tests: calendars, events and reminders in an in-memory
 * database, under CalendarContract's authority.
 */
public class CalendarTestProvider extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * The returned provider is already created, so call this before any code queries the calendar
     * authority.
     */
    public static CalendarTestProvider register() {
        return Robolectric.buildContentProvider(CalendarTestProvider.class).create(CalendarContract.AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        // create(null) gives an in-memory database that is discarded with the provider, so each
        // registration starts with empty tables.
        db = SQLiteDatabase.create(null);
        // Columns other than _id have no declared type, so SQLite stores each value with whatever
        // type the ContentValues supply.
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name, account_type, name,"
                + " calendar_displayName, ownerAccount, calendar_access_level, visible, sync_events, calendar_timezone)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id, title, description,"
                + " dtstart, dtend, eventTimezone, hasAlarm)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id, minutes, method)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table is the first path segment, so .../events queries the events table. In
        // .../events/5 the trailing id is not applied as a filter.
        return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(uri.getPathSegments().get(0), null, values);
        // insertOrThrow throws on failure rather than returning -1. clearQuery drops any query
        // parameters before the new row id is appended, giving for example .../calendars/1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete change nothing and always report zero rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
