/*
 * Keeps artist records in one SQLite table, Artists, keyed by artistId, with name, stars, favorite
 * flag and image text. SQLiteOpenHelper creates the table on first open and, when the version
 * rises, drops it and rebuilds it empty, losing all saved rows. Rows are written from and read
 * into LibraryUserTopArtist objects. Each method gets the database from the helper on its own, so
 * callers need no set-up order.
 */
package com.app.coda.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.coda.Models.LibraryUserTopArtist;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Coda";

    // Artists table name
    private static final String TABLE_ARTIST = "Artists";

    // Artists table column names
    private String KEY_ID = "artistId";
    /**
     * These names must match the columns built in onCreate; renaming one affects only new
     * databases, so existing ones would fail their queries unless DATABASE_VERSION is raised to
     * rebuild the table.
     */
    private String KEY_NAME = "artistName";
    private String KEY_STARS = "artistStars";
    private String KEY_FAVSTATUS = "isFavorite";
    private String KEY_ARTISTIMAGE = "artistImage";

    public DatabaseHandler(Context context) {
        // With version 1 the database is created once, and onUpgrade runs only when
        // DATABASE_VERSION is raised above the stored one.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // artistId is the INTEGER PRIMARY KEY, so it serves as the row id and no two rows can
        // share it; the other columns are plain TEXT.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_ARTIST + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_STARS + " TEXT,"
                + KEY_FAVSTATUS + " TEXT," + KEY_ARTISTIMAGE + " TEXT," + KEY_NAME + " TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTIST);

        // Create tables again
        onCreate(db);
    }

    public void addArtist(LibraryUserTopArtist song) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, song.getArtistName());
        values.put(KEY_STARS, song.getArtistStars());
        values.put(KEY_ARTISTIMAGE, song.getArtistImage());
        values.put(KEY_FAVSTATUS, song.getIsFavorite());
        values.put(KEY_ID, song.getArtistId());
        // Inserting Row
        db.insert(TABLE_ARTIST, null, values);
        db.close(); // Closing database connection
    }

    public LibraryUserTopArtist getArtists(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        LibraryUserTopArtist artist = null;

        // The id is passed as a bound argument, not put into the SQL text; a null id turns into
        // the text "null" and matches no row.
        Cursor cursor = db.query(TABLE_ARTIST, new String[]{KEY_ID, KEY_NAME, KEY_STARS, KEY_ARTISTIMAGE, KEY_FAVSTATUS}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // Returns null when no row has this id, so callers must handle a missing artist.
        if (cursor != null && cursor.moveToFirst()) {
            artist = new LibraryUserTopArtist();
            artist.setArtistImage(cursor.getString(cursor.getColumnIndex(KEY_ARTISTIMAGE)));
            artist.setIsFavorite(cursor.getString(cursor.getColumnIndex(KEY_FAVSTATUS)));
            artist.setArtistName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            // The integer key comes back as text, for example 42 becomes "42".
            artist.setArtistId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
            artist.setArtistStars(cursor.getString(cursor.getColumnIndex(KEY_STARS)));
        }
        return artist;
    }

    // Getting All Contacts
    public List<LibraryUserTopArtist> getAllContacts() {
        // Returns an empty list, never null, when the table has no rows.
        List<LibraryUserTopArtist> contactList = new ArrayList<LibraryUserTopArtist>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ARTIST;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                LibraryUserTopArtist contact = new LibraryUserTopArtist();
                contact.setArtistImage(cursor.getString(cursor.getColumnIndex(KEY_ARTISTIMAGE)));
                contact.setIsFavorite(cursor.getString(cursor.getColumnIndex(KEY_FAVSTATUS)));
                contact.setArtistName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                contact.setArtistId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                contact.setArtistStars(cursor.getString(cursor.getColumnIndex(KEY_STARS)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateContact(LibraryUserTopArtist artist) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Every column is overwritten, so fields left null on the artist become NULL in the row.
        values.put(KEY_NAME, artist.getArtistName());
        values.put(KEY_STARS, artist.getArtistStars());
        values.put(KEY_ARTISTIMAGE, artist.getArtistImage());
        values.put(KEY_FAVSTATUS, artist.getIsFavorite());
        values.put(KEY_ID, artist.getArtistId());

        // updating row
        return db.update(TABLE_ARTIST, values, KEY_ID + " = ?",
                new String[]{String.valueOf(artist.getArtistId())});
    }

    // Deleting single contact
    public void deleteContact(String artist_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that is not in the table removes nothing and raises no error.
        db.delete(TABLE_ARTIST, KEY_ID + " = ?",
                new String[]{artist_id});
        db.close();
    }


    // Getting contacts Count
    public int getContactsCount() {
        // Counts by loading every row rather than using COUNT(*); the cursor is closed before the
        // count is returned.
        String countQuery = "SELECT  * FROM " + TABLE_ARTIST;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
