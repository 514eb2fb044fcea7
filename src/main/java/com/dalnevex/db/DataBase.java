/*
 * Keeps one shared SQLite store for three kinds of cached records: news items, calendar events and
 * rank entries. Callers get the object from getInstance and then use one insert method and one
 * find method per table. Every insert runs a single REPLACE in its own transaction. Every method
 * opens the database from the shared helper and closes it before returning, so no call keeps a
 * connection open between calls. Failures are caught and printed. Inserts then return without
 * writing, and finds return whatever rows they had read before the error.
 */
package com.dalnevex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalnevex.bean.TBusinessEventItem;
import com.dalnevex.bean.TNewsItem;
import com.dalnevex.bean.TRankItem;

import java.util.ArrayList;

public class DataBase {


    private static final String TAG = "DataBase";
    /**
     * Both fields are static, so every caller shares one instance and one helper for the whole
     * process.
     */
    private static DataBase single = null;
    private static DatabaseHelper dbHelper = null;
    private Context context;
    /**
     * The helper is built with this name and schema version 1.
     */
    private String dbName = "microMarking-02";

    private DataBase(Context c) {
        this.context = c;


        if (dbHelper == null) {
            // The helper is built from the application context, not the passed one, so the shared
            // static helper outlives any single screen that asked for it.
            dbHelper = new DatabaseHelper(context.getApplicationContext(), dbName, null, 1);
        }
    }

    /**
     * 静态工厂方法
     */
    public static synchronized DataBase getInstance(Context context) {
//        单例模式
        if (single == null || dbHelper == null) {
            // A new instance is made on the first call, and again if the helper is ever null.
            // Otherwise every caller gets the same object.
            single = new DataBase(context);
        }
        return single;
    }

    //新闻表操作开始
    public void insertNews(TNewsItem newsItem) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // REPLACE deletes any row that conflicts on a unique key before inserting. The _id
            // column gets the current time in milliseconds, not a value from the item.
            String sql = "replace into TNewsItem(_id,ID,Title,Content,Author,DateTime,Type,LinkUrl) values(?,?,?,?,?,?,?,?)";
            Object[] mValue = new Object[]{System.currentTimeMillis(), newsItem.getID(),
                    newsItem.getTitle(), newsItem.getContent(), newsItem.getAuthor(),
                    newsItem.getDateTime(), newsItem.getType(), newsItem.getLinkUrl()};
            db.execSQL(sql, mValue);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // When execSQL throws, setTransactionSuccessful is skipped, so endTransaction below
            // rolls the insert back.
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // The database is closed after each insert. A later call has to reopen it through the
            // helper.
            db.close();
        }
    }

    public ArrayList<TNewsItem> findAllNews() {
        ArrayList<TNewsItem> res = new ArrayList<TNewsItem>();
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        try {
            // The select order must match the cursor indexes read below: ID at 0 through LinkUrl
            // at 6. There is no ORDER BY, so rows come back in whatever order SQLite returns them.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT ID,Title,Content,Author,DateTime,Type,LinkUrl " +
                    "FROM TNewsItem ",null);

            while (cursor.moveToNext()) {

                int ID = cursor.getInt(0);
                String Title = cursor.getString(1);
                String Content = cursor.getString(2);
                String Author = cursor.getString(3);
                String DateTime = cursor.getString(4);
                String Type = cursor.getString(5);
                String LinkUrl = cursor.getString(6);
                res.add(new TNewsItem(ID,Title,Content,Author,DateTime,Type,LinkUrl));
            }
            cursor.close();
        } catch (Exception e) {
            // Items added before an exception stay in the list, so a failure part way through
            // returns a partial result rather than an empty one.
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        return res;
    }
    //新闻表操作结束

    //财经日历开始
    public void insertBusinessEvent(TBusinessEventItem tBusinessEventItem) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "replace into TBusinessEventItem(_id,ID,DateTime,Country,Content,PreValue,GuessValue,CurValue) values(?,?,?,?,?,?,?,?)";
            // Null text fields are stored as empty strings, so later reads of these columns give
            // "" instead of null. News inserts do not do this.
            Object[] mValue = new Object[]{System.currentTimeMillis(), tBusinessEventItem.getID(),
                    tBusinessEventItem.getDateTime()==null?"":tBusinessEventItem.getDateTime(),
                    tBusinessEventItem.getCountry()==null?"":tBusinessEventItem.getCountry(),
                    tBusinessEventItem.getContent()==null?"":tBusinessEventItem.getContent(),
                    tBusinessEventItem.getPreValue()==null?"":tBusinessEventItem.getPreValue(),
                    tBusinessEventItem.getGuessValue()==null?"":tBusinessEventItem.getGuessValue(),
                    tBusinessEventItem.getCurValue()==null?"":tBusinessEventItem.getCurValue()};
            db.execSQL(sql, mValue);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public ArrayList<TBusinessEventItem> findAllBusinessEvent() {
        ArrayList<TBusinessEventItem> res = new ArrayList<TBusinessEventItem>();
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        try {
            // The newest rows come first, because rows are sorted by ID descending.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT ID,DateTime,Country,Content,PreValue,GuessValue,CurValue " +
                    "FROM TBusinessEventItem ORDER BY ID DESC",null);

            while (cursor.moveToNext()) {

                int ID = cursor.getInt(0);
                String DateTime = cursor.getString(1);
                String Country = cursor.getString(2);
                String Content = cursor.getString(3);
                String PreValue = cursor.getString(4);
                String GuessValue = cursor.getString(5);
                String CurValue = cursor.getString(6);
                res.add(new TBusinessEventItem(ID,DateTime,Country,Content,PreValue,GuessValue,CurValue));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        return res;
    }
    //财经日历结束


    //盈利排名开始
    public void insertRank(String dateTime, TRankItem tRankItem) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "replace into TRankItem(_id,Ranking,Customer,ReturnRate,YearReturnRate,DateTime) values(?,?,?,?,?,?)";
            // The dateTime argument is stored in the DateTime column. findAllRank later uses that
            // value to select one batch of rankings.
            Object[] mValue = new Object[]{System.currentTimeMillis(), tRankItem.getRanking(),
                    tRankItem.getCustomer()==null?"":tRankItem.getCustomer(),
                    tRankItem.getReturnRate()==null?"":tRankItem.getReturnRate(),
                    tRankItem.getYearReturnRate()==null?"":tRankItem.getYearReturnRate(),
                    dateTime};
            db.execSQL(sql, mValue);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public ArrayList<TRankItem> findAllRank(String DateTime) {
        ArrayList<TRankItem> res = new ArrayList<TRankItem>();
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        try {
            // String.valueOf turns a null argument into the text "null", so a null DateTime
            // matches only rows stored with that literal text.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT Ranking,Customer,ReturnRate,YearReturnRate " +
                    "FROM TRankItem where DateTime=? ", new String[]{String.valueOf(DateTime)});

            while (cursor.moveToNext()) {
                int Ranking = cursor.getInt(0);
                String Customer = cursor.getString(1);
                String ReturnRate = cursor.getString(2);
                String YearReturnRate = cursor.getString(3);
                res.add(new TRankItem(Ranking,Customer,ReturnRate,YearReturnRate));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        return res;
    }
    //盈利排名结束
}
