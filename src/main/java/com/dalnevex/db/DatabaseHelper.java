package com.dalnevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the three cache tables DataBase reads and writes: news, calendar events and ranks.
 * _id is the insert time, written by DataBase; it is no key, so rows written in the same
 * millisecond are all kept.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TNewsItem(_id INTEGER, ID INTEGER, Title TEXT, Content TEXT,"
                + " Author TEXT, DateTime TEXT, Type TEXT, LinkUrl TEXT)");
        db.execSQL("CREATE TABLE TBusinessEventItem(_id INTEGER, ID INTEGER, DateTime TEXT,"
                + " Country TEXT, Content TEXT, PreValue TEXT, GuessValue TEXT, CurValue TEXT)");
        db.execSQL("CREATE TABLE TRankItem(_id INTEGER, Ranking INTEGER, Customer TEXT,"
                + " ReturnRate TEXT, YearReturnRate TEXT, DateTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
