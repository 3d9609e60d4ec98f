/*
 * Runs an unscored quiz that draws questions at random from every drama. onCreate readies the
 * database, resets all isDisplayed flags and shows one random row; next_click checks whether all
 * but one row have been shown, opens a closing dialog if so, then loads and flags another random
 * row. The drama name comes from column 1 of each row rather than from an intent extra, and the
 * answer text is kept in the id TextView as in Questions. No tally is kept, so nothing is written
 * to finalscore here.
 */
package com.milarel.android.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milarel.android.R;
import com.milarel.android.bal.QuizManager;
import com.milarel.android.dal.DBHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class RandomQuestions extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_random_questions);

		// Database preparation finishes before QuizManager runs queries; the helper is closed
		// because QuizManager opens its own.
		DBHelper myDbHelper = new DBHelper(this);
		try {
			myDbHelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();

		QuizManager qm = new QuizManager(this);
		// Unlike Questions, finalscore is not cleared, since this screen never writes to it.
		qm.setTable();
		RadioButton rd1 = (RadioButton) findViewById(R.id.option1);
		RadioButton rd2 = (RadioButton) findViewById(R.id.option2);
		RadioButton rd3 = (RadioButton) findViewById(R.id.option3);
		RadioButton rd4 = (RadioButton) findViewById(R.id.option4);
		ImageView image = (ImageView) findViewById(R.id.image);
		TextView question = (TextView) findViewById(R.id.question);

		// The first row is read without a getCount() check, so the dramas table must hold at least
		// one row; setTable() has just left every row unshown.
		Cursor c = qm.selectRandom();
		try {
			InputStream in = getAssets().open(c.getString(2));
			image.setImageDrawable(Drawable.createFromStream(in, null));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		question.setText(c.getString(3));
		rd1.setText(c.getString(5));
		rd2.setText(c.getString(6));
		rd3.setText(c.getString(7));
		rd4.setText(c.getString(9));
		// Column 1 holds the drama name, shown on screen because a random row can come from any
		// drama.
		String dramaname = c.getString(1);

		// mark the shown question as displayed
		qm.update(c.getInt(0));

		TextView dn = (TextView) findViewById(R.id.dramaname);
		dn.setText(dramaname);
		TextView id = (TextView) findViewById(R.id.id);
		id.setText(c.getString(4));
		c.close();

	}

	/**
	 * Unlike Questions.next_click, this neither disables Next nor records an answer; it only
	 * checks for the end and loads the next row.
	 */
	public void next_click(View v) {

		RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
		rg.clearCheck();

// For Score Page
		QuizManager qm = new QuizManager(this);
		// Checked before the next row is flagged: with 10 rows, the 9th press finds 9 flagged and
		// opens the dialog while the last row still loads behind it, and a 10th press finds 10
		// flagged, gets false and an empty cursor.
		boolean quizOver = qm.isRandomQuizOver();
	
		if (quizOver == true) {

			String remarks = getRemarks();

			AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
			newDialog.setTitle("Score");
			newDialog.setMessage(remarks+" \n\n(Want to Continue?)");
			newDialog.setPositiveButton("Drama List",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(RandomQuestions.this,DramaList.class);
							startActivity(i);
							finish();
						}
				});
			newDialog.setNegativeButton("Main Page",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Intent i = new Intent(RandomQuestions.this,MainActivity.class);
							startActivity(i);
							finish();
						}
					});
			newDialog.show();
		}
// For Questions UI
		RadioButton rd1 = (RadioButton) findViewById(R.id.option1);
		RadioButton rd2 = (RadioButton) findViewById(R.id.option2);
		RadioButton rd3 = (RadioButton) findViewById(R.id.option3);
		RadioButton rd4 = (RadioButton) findViewById(R.id.option4);
		ImageView image = (ImageView) findViewById(R.id.image);
		TextView question = (TextView) findViewById(R.id.question);
		Cursor c = qm.selectRandom();
		// Once the score dialog is closed with Back, the rows can run out.
		if (c.getCount() == 0) {
			c.close();
			return;
		}
		try {
			InputStream in = getAssets().open(c.getString(2));
			image.setImageDrawable(Drawable.createFromStream(in, null));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		question.setText(c.getString(3));
		rd1.setText(c.getString(5));
		rd2.setText(c.getString(6));
		rd3.setText(c.getString(7));
		rd4.setText(c.getString(9));
		TextView dn = (TextView) findViewById(R.id.dramaname);
		dn.setText(c.getString(1));
		TextView id = (TextView) findViewById(R.id.id);
		id.setText(c.getString(4));

		// Flags the row so selectRandom skips it and isRandomQuizOver counts it.
		qm.update(c.getInt(0));
		c.close();

	}

	public void onclick(View v) {

		RadioButton rd1 = (RadioButton) findViewById(R.id.option1);
		RadioButton rd2 = (RadioButton) findViewById(R.id.option2);
		RadioButton rd3 = (RadioButton) findViewById(R.id.option3);
		RadioButton rd4 = (RadioButton) findViewById(R.id.option4);
		TextView a = (TextView) findViewById(R.id.id);
		String answer = (String) a.getText();
		String user_answer = "";
		if (rd1.isChecked()) {
			user_answer = (String) rd1.getText();
		} else if (rd2.isChecked()) {
			user_answer = (String) rd2.getText();
		} else if (rd3.isChecked()) {
			user_answer = (String) rd3.getText();
		} else if (rd4.isChecked()) {
			user_answer = (String) rd4.getText();
		}

		answer.equals(user_answer);

	}

	/**
	 * nextInt(50) gives 0 to 49, so randnum is 5 to 54; with randnum 30, randnum == 0 and randnum
	 * <= 0 both fail and the else branch supplies the text, as it does for every value in that
	 * range.
	 */
	public String getRemarks() {
		String remarks = "";
		int randnum;
		Random r = new Random();
		randnum = r.nextInt(50)+5;
		if (randnum == 0)
			remarks = "Oops Sorry!! Try Again !!";
		else if (randnum <= 0 && randnum < 20) {
			if (randnum <= 20 && randnum < 35) {
				if (randnum <= 35 && randnum < 55)
					remarks ="GREAT !! DRAMAHOLIC !!";
				else
					remarks ="DRAMATIC !!! ";
			}
			else
				remarks = "Not Bad!! Want To Try Again? ";
		}
		else {
			remarks = "Not Bad!! Want To Try Again? ";
		}
		return remarks;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.question) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
