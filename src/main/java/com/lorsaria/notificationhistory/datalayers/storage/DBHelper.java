/*
 * Opens the app's SQLite database and defines its schema of three tables: a notification history
 * table and two tables that hold only package names. The column names are package-visible
 * constants shared with the query subclass. The constructor opens a writable connection at once,
 * so onCreate or onUpgrade runs during construction when needed, and subclasses then query through
 * the stored sqLiteDatabase field.
 */
package com.lorsaria.notificationhistory.datalayers.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorsaria.notificationhistory.utils.StaticData;

/**
 * DBhelper class for handling de db operation
 */


public class DBHelper extends SQLiteOpenHelper {

    static final String Title = "TITLE";
    static final String Message = "MESSAGE";
    static final String ReceivedTime = "RECEIVED_TIME";
    static final String IsRead = "IS_READ";
    static final String Id = "_ID";
    static final String AppName = "APP_NAME";
    static final String PackageName = "PACKAGE_NAME";
    /**
     * Writable connection opened once in the constructor; subclasses run all their queries through
     * it.
     */
    SQLiteDatabase sqLiteDatabase;


    public DBHelper(Context context) {
        super(context, StaticData.DATABASE_NAME, null, StaticData.DATABASE_VERSION);
        // Opening for writing triggers onCreate on first use, or onUpgrade when DATABASE_VERSION
        // is higher than the stored version.
        sqLiteDatabase=getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every table before recreating it, so all stored rows are lost on any
        // version change.
        dropTable(db);
        onCreate(db);
    }


    /**
     * drop table method that will drop table
     * @param db Sqlite database instance
     */
    private static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"NOTIFICATION_HISTORY_TABLE\"");
        db.execSQL("DROP TABLE IF EXISTS \"FAVOURITE_TABLE\"");
        db.execSQL("DROP TABLE IF EXISTS \"BLOCK_APPS_TABLE\"");
    }

    /**
     * method used to create table
     * @param db Sqlite db instance
     */
    private static void createTable(SQLiteDatabase db) {
        // Table and column names are double-quoted identifiers, and IF NOT EXISTS makes a repeated
        // call harmless.
        db.execSQL("CREATE TABLE "+"IF NOT EXISTS " + "\"NOTIFICATION_HISTORY_TABLE\" (" +
                "\"" + Id + "\" INTEGER PRIMARY KEY AUTOINCREMENT " + "," +
                "\"" + AppName + "\" TEXT" + "," +
                "\"" + PackageName + "\" TEXT" + "," +
                "\"" + Title + "\" TEXT" + "," +
                "\"" + Message + "\" TEXT" + "," +
                "\"" + ReceivedTime + "\" INTEGER" + "," +
                "\"" + IsRead + "\" INTEGER" +
                ");");

        // The favourite and block tables share one layout, an autoincrement id plus a package
        // name, with no uniqueness constraint on the package name.
        db.execSQL("CREATE TABLE "+"IF NOT EXISTS " + "\"FAVOURITE_TABLE\" (" +
                "\"" + Id + "\" INTEGER PRIMARY KEY AUTOINCREMENT " + "," +
                "\"" + PackageName + "\" TEXT" +
                ");");

        db.execSQL("CREATE TABLE "+"IF NOT EXISTS " + "\"BLOCK_APPS_TABLE\" (" +
                "\"" + Id + "\" INTEGER PRIMARY KEY AUTOINCREMENT " + "," +
                "\"" + PackageName + "\" TEXT" +
                ");");
    }

}
