/*
 * Stores app-local records in one SQLite database: download paths keyed by link URL, a single
 * saved user, product QR-code details keyed by product id, and a short history of picked
 * addresses. Each public method opens the database with getWritableDatabase, runs its statements,
 * then closes the cursor and the database before returning, so no connection stays open between
 * calls. Lookups return an empty string when no row matches. The save methods either look for an
 * existing row and then update or insert, or delete the old rows first.
 */
package com.jp.mt.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jp.mt.ui.main.bean.CityLocal;

import java.util.ArrayList;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context) {
        // The database name and version are fixed here; raising the version number makes Android
        // call onUpgrade on the next open of an older file.
        super(context, "mtdatabase", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Download has no key or unique constraint, so one row per linkUrl holds only because
        // saveDownload updates matching rows instead of inserting again; rate gets its default 0
        // since no method here writes it.
        String sql = "CREATE TABLE IF NOT EXISTS Download(dataID varchar(50),linkUrl varchar(400),downloadPath varchar(400)," +
                "rate integer NOT NULL DEFAULT (0))";
        sqLiteDatabase.execSQL(sql);

        // saveUser deletes every row before inserting, so this table holds at most one user.
        sql = "CREATE TABLE IF NOT EXISTS Users(account varchar(50),password varchar(50),userInfo varchar(2000))";
        sqLiteDatabase.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS ProductQrCode(dataID varchar(50),title varchar(400),price real NOT NULL DEFAULT (0)," +
                "userId integer NOT NULL DEFAULT (0),filePath varchar(400),url varchar(2000))";
        sqLiteDatabase.execSQL(sql);

        // The autoincrement id grows with each insert, which gives getRecentAddresses its
        // newest-first order.
        sql = "CREATE TABLE IF NOT EXISTS AddressLogs(id integer PRIMARY KEY autoincrement,province varchar(50),city varchar(50),county varchar(50),address varchar(400))";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Every statement in onCreate is CREATE TABLE IF NOT EXISTS, so an upgrade adds any
        // missing tables while existing tables keep their rows and columns unchanged.
        onCreate(sqLiteDatabase);

        String sql = "CREATE TABLE IF NOT EXISTS ProductQrCode(dataID varchar(50),title varchar(400),price real NOT NULL DEFAULT (0)," +
                "userId integer NOT NULL DEFAULT (0),filePath varchar(400),url varchar(2000))";
        sqLiteDatabase.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS AddressLogs(id integer PRIMARY KEY autoincrement,province varchar(50),city varchar(50),county varchar(50),address varchar(400))";
        sqLiteDatabase.execSQL(sql);
    }

    public String getDownloadPath(String linkUrl) {
        SQLiteDatabase db = getWritableDatabase();
        // If several rows share the linkUrl, moveToFirst reads only the first; the method returns
        // null when the stored path is null and "" when there is no row.
        Cursor cursor = db.rawQuery("select downloadPath from Download where  linkUrl=?", new String[]{linkUrl});
        String downloadPath = "";
        if (cursor.moveToFirst()) {
            downloadPath = cursor.getString(cursor.getColumnIndex("downloadPath"));
        }
        cursor.close();
        db.close();
        return downloadPath;
    }

    /**
     * Returns at most six addresses, newest first. Example: saving A, then B, then A again yields
     * [A, B], because saveAddressLog removed the first A and gave the new one a higher id.
     */
    public ArrayList<CityLocal> getRecentAddresses() {
        ArrayList<CityLocal> linkedList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select  province,city,county from AddressLogs order by id desc limit 6", new String[]{});
        if (cursor.moveToFirst()) {
            do {
                String province = cursor.getString(cursor.getColumnIndex("province"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String county = cursor.getString(cursor.getColumnIndex("county"));
                linkedList.add(new CityLocal(province, city, county));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return linkedList;
    }

    public void saveAddressLog(String province, String city, String county) {
        SQLiteDatabase db = getWritableDatabase();
        //如果之前存在,则删除
        db.execSQL("delete from AddressLogs where province=? and city=? and county=?", new Object[]{province, city, county});
        // Because the old copy was deleted just before, this insert moves a repeated address to
        // the newest id instead of adding a duplicate.
        db.execSQL("insert into AddressLogs (province,city,county) values(?,?,?)", new Object[]{province, city, county});
        db.close();
    }

    public void saveDownload(String dataID, String linkUrl, String downloadPath) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select dataID from Download where  linkUrl=?", new String[]{linkUrl});
        // The lookup only decides update versus insert; the update rewrites every row that has
        // this linkUrl.
        if (cursor.moveToFirst()) {
            db.execSQL("update Download set dataID=?,downloadPath=? where linkUrl=?", new Object[]{dataID, downloadPath, linkUrl});
        } else {
            db.execSQL("insert into Download (dataID,linkUrl,downloadPath) values(?,?,?)", new Object[]{dataID, linkUrl, downloadPath});
        }
        cursor.close();
        db.close();
    }

    public boolean isProductQrCodeChanged(String dataID, String title, float price, int userId, String url) {
        SQLiteDatabase db = getWritableDatabase();
        // With no stored row for dataID the result stays true, so a product that has never been
        // saved counts as changed.
        boolean isChanged = true;
        Cursor cursor = db.rawQuery("select * from ProductQrCode where  dataID=?", new String[]{dataID});
        if (cursor.moveToFirst()) {
            String _title = cursor.getString(cursor.getColumnIndex("title"));
            float _price = cursor.getFloat(cursor.getColumnIndex("price"));
            int _userId = cursor.getInt(cursor.getColumnIndex("userId"));
            String _url = cursor.getString(cursor.getColumnIndex("url"));
            // Price and userId must match exactly, while a stored null title or url counts as
            // matching any value. Example: stored (null, 9.9, 3, "u") against ("T", 9.9f, 3, "u")
            // gives false, meaning not changed.
            if ((_title == null || _title.equals(title)) && _price == price && _userId == userId && (_url == null || _url.equals(url))) {
                isChanged = false;
            }
        }
        cursor.close();
        db.close();
        return isChanged;
    }

    //取得关联二维码图片本地路径地址
    public String getQrCodeFilePath(String goodsId) {
        // Reads the filePath that saveProductQrCode stored for this product id, or "" when there
        // is no row.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select filePath from ProductQrCode where  dataID=?", new String[]{goodsId});
        String filePath = "";
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        }
        cursor.close();
        db.close();
        return filePath;
    }

    public void saveProductQrCode(String dataID, String title, float price, int userId, String filePath, String url) {
        SQLiteDatabase db = getWritableDatabase();
        // Upsert keyed by dataID: an existing row has all five other columns replaced, otherwise a
        // full new row is inserted.
        Cursor cursor = db.rawQuery("select dataID from ProductQrCode where  dataID=? ", new String[]{dataID});
        if (cursor.moveToFirst()) {
            db.execSQL("update ProductQrCode set title=?,price=?,userId=?,filePath=?,url=? where dataID=?",
                    new Object[]{title, price, userId, filePath, url, dataID});
        } else {
            db.execSQL("insert into ProductQrCode (dataID,title,price,userId,filePath,url) values(?,?,?,?,?,?)",
                    new Object[]{dataID, title, price, userId, filePath, url});
        }
        cursor.close();
        db.close();
    }

    public String getUserInfo() {
        SQLiteDatabase db = getWritableDatabase();
        // No filter is needed because saveUser keeps only one row, so the first row is the most
        // recently saved user.
        Cursor cursor = db.rawQuery("select userInfo from Users", new String[]{});
        String userInfo = "";
        if (cursor.moveToFirst()) {
            userInfo = cursor.getString(cursor.getColumnIndex("userInfo"));
        }
        cursor.close();
        db.close();
        return userInfo;
    }

    public void saveUser(String account, String password, String userInfo) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing the table first makes saving a user replace the previous one rather than add to
        // it.
        db.execSQL("delete from Users;");
        db.execSQL("insert into Users (account,password,userInfo) values(?,?,?)", new Object[]{account, password, userInfo});
        db.close();
    }


}
