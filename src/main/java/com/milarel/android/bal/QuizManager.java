/*
 * Reads and flags quiz rows in the dramas table through a DBHelper database. Each query method
 * opens the helper itself, runs its SQL and closes the helper in a finally block, so callers do
 * not call open() or close() around them. The isDisplayed column is the shared state: update()
 * sets it to 1 for a shown row, the select methods pick only rows still at 0, setTable() puts
 * every row back to 0, and the two is...Over methods compare displayed and total counts.
 * Row-returning methods hand back a cursor already moved to its first row.
 */
package com.milarel.android.bal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.milarel.android.dal.DBHelper;

public class QuizManager {

	// Database fields
	private SQLiteDatabase database;
	private DBHelper Databasehelper;

	private static final String TBL_DRAMA = "dramas";

	public QuizManager() {
	}

	/**
	 * Only this constructor sets the helper that open() and close() dereference, so the
	 * no-argument form cannot run any query.
	 */
	public QuizManager(Context context) {
		Databasehelper = new DBHelper(context);
	}


	public void open() throws SQLException {
		database = Databasehelper.getWritableDatabase();
	}

	public void close() {
		Databasehelper.close();
	}

	/**
	 * Picks one unshown row from any drama; ORDER BY RANDOM() LIMIT 1 gives zero or one row, and
	 * RandomQuestions.next_click checks getCount() for the empty case.
	 */
	public Cursor selectRandom() {
		open();
		Cursor c = null;
		try {
			String sql = "select * from dramas "
					+ "WHERE isDisplayed = 0 ORDER BY  RANDOM() LIMIT 1 ";
			c = database.rawQuery(sql, null);
			if (c != null) {
				c.moveToNext();
			}	
		}
		finally {
		close();
		}
		return c;
	}
	
	
	/**
	 * Same as selectRandom but limited to rows whose name equals dramaname and whose priority is
	 * 0.
	 */
	public Cursor ListQuestions(String dramaname){
		open();
		Cursor c = null;
		try{
			String sql = "select * from dramas "
						+ "WHERE  name  = ? AND priority = 0 AND isDisplayed = 0 ORDER BY  RANDOM() LIMIT 1 ";
			c = database.rawQuery(sql, new String[] { String.valueOf(dramaname) });
			if (c != null) {
				c.moveToNext();
			}
		}
		finally{
		close();
		}
		return c;
	}
	
	public void update(int ID){
		open();
		try{
		String query = " update dramas set isDisplayed = 1 where _id = "+ ID ;
		database.execSQL(query);
		}
		finally{
			close();
		}
	}
	
	/**
	 * Counts are read as text and parsed. With 10 rows and 9 flagged, 9 == 10 - 1, so it returns
	 * true while one row is still unshown.
	 */
	public boolean isRandomQuizOver(){
		open();
		boolean result;
		try{
			String query = " select count(*) from dramas where isDisplayed = 1 ";
			Cursor c1 = database.rawQuery(query, null);
			String rowcount = "select count(*) from dramas ";
			Cursor c2 =database.rawQuery(rowcount, null);
			if(c1 == null && c2 == null)
					return false;
			else
				c1.moveToNext();
				c2.moveToNext();
			int count1 = Integer.parseInt(c1.getString(0));
			int count2 = Integer.parseInt(c2.getString(0));
			c1.close();
			c2.close();
			if ( count1 == (count2 - 1) )
				result = true;
			else
				result = false;
		}
		finally{
			close();
		}
		return result;
	}
	
	/**
	 * Per-drama check that ends two rows early: with 12 rows named dramaname and 10 flagged, 10 ==
	 * 12 - 2 gives true; Questions.next_click subtracts the same 2 from its total.
	 */
	public boolean isQuizOver(String dramaname){
		open();
		boolean result;
		try{
			String query = " select count(*) from dramas where name = ? and isDisplayed = 1 ";
			Cursor c1 = database.rawQuery(query, new String[] { String.valueOf(dramaname) });
			String rowcount = "select count(*) from dramas where name = ?";
			Cursor c2 =database.rawQuery(rowcount, new String[] { String.valueOf(dramaname) });
			if(c1 == null && c2 == null)
				return false;
			else
				c1.moveToNext();
				c2.moveToNext();
			int count1 = Integer.parseInt(c1.getString(0));
			int count2 = Integer.parseInt(c2.getString(0));
			c1.close();
			c2.close();
			if ( count1 == (count2 - 2) )
				result = true;
			else
				result = false;
		}
		finally{
			close();
		}
		return result;
	}
	public void setTable(){
		open();
		try{
			String query = " update dramas set isDisplayed = 0 where isDisplayed = 1 ";
			database.execSQL(query);
		}
		finally{
			close();
		}
	}
}
