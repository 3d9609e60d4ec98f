/*
 * Keeps a quiz's running tally in the finalscore table and its final result in the score table,
 * with the same open-per-call, close-in-finally pattern as QuizManager. Questions adds one
 * finalscore row per correct answer through insertscore, reads the tally with getscore and the
 * drama's row count with getTotal, saves the result with actualScore, then empties finalscore with
 * clearAll.
 */
package com.milarel.android.bal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.milarel.android.dal.DBHelper;

public class ScoreCardManager {
	private DBHelper dbHelper;
	private SQLiteDatabase database;

	public ScoreCardManager() {
	}

	public ScoreCardManager(Context context) {
		dbHelper = new DBHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertscore( int score , String drama_name){
		open();
		try{
			String sql = "insert into finalscore (score,dramaname) values("+ score +",?)";
			database.execSQL(sql, new Object[] { String.valueOf(drama_name) });
		}
		finally{
			close();
		}
	}
		
	/**
	 * Returns the number of tally rows for the drama, not a sum of their score column; three
	 * insertscore calls give 3 whatever score values were passed.
	 */
	public Cursor getscore(String drama_name){
		open();
		Cursor c = null;
		try{
	        String sql ="select count(*) from finalscore where dramaname = ?";
			c =  database.rawQuery(sql, new String[] { String.valueOf(drama_name) });
	        if (c != null) {
	            c.moveToNext();
		}
		}
		finally{
			close();
		}
		
		return c;
	}
	
	public Cursor getTotal(String drama_name){
		open();
		Cursor c = null;
		try{
	        String sql ="select count(*) from dramas where name = ?";
			c =  database.rawQuery(sql, new String[] { String.valueOf(drama_name) });
	        if (c != null) {
	            c.moveToNext();
		}
		}
		finally{
			close();
		}
		return c;
	}
	
	/**
	 * Deletes the tally rows of every drama, not only the current one.
	 */
	public void clearAll(){
		open();
		try{
			database.delete("finalscore", null, null);
		}
		finally{
			close();
		}
	}
	
	public void actualScore(int user_id, int score , String drama_name){
		open();
		try{
			String sql = "insert into score (user_id,score,dramaname) values("+user_id+" ," +score +", ?) ";
			database.execSQL(sql, new Object[] { String.valueOf(drama_name) });
		}
		finally{
			close();
		}
	}
}
