/*
 * Runs a scored quiz for the one drama named by the dramaname extra. onCreate readies the
 * database, resets every row's isDisplayed flag, empties the finalscore tally and shows the first
 * question; onclick notes whether the chosen option is right, and next_click stores that result,
 * checks whether the quiz is over and then loads the next question. The answer text travels
 * through the id TextView: it is written from column 4 when a question loads and read back in
 * onclick. Each shown row is flagged so ListQuestions does not pick it again within a run.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milarel.android.R;
import com.milarel.android.bal.QuizManager;
import com.milarel.android.bal.ScoreCardManager;
import com.milarel.android.dal.DBHelper;

import java.io.IOException;
import java.io.InputStream;

public class Questions extends Activity {

	// Whether the checked option is the answer; next_click scores it.
	private boolean correct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		setContentView(R.layout.activity_questions);
		String dramaname = getIntent().getExtras().getString("dramaname");

		// The database is prepared and opened once here and the helper closed again before any
		// manager call, since QuizManager and ScoreCardManager open their own helper instances.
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
		// Resets the displayed flag of every drama's rows, so a new run starts with all questions
		// available.
		qm.setTable();
		// Clears a tally left by a quiz that was not finished.
		new ScoreCardManager(this).clearAll();
		
		RadioButton rd1 = (RadioButton) findViewById(R.id.option1);
		RadioButton rd2 = (RadioButton) findViewById(R.id.option2);
		RadioButton rd3 = (RadioButton) findViewById(R.id.option3);
		RadioButton rd4 = (RadioButton) findViewById(R.id.option4);
		ImageView image = (ImageView) findViewById(R.id.image);
		TextView question = (TextView) findViewById(R.id.question);
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
		Button next = (Button) findViewById(R.id.next);

		// Columns used below: 0 is the row id passed to update(), 2 the asset path of the image, 3
		// the question text, 4 the answer text, and 5, 6, 7 and 9 the four option labels.
		Cursor c = qm.ListQuestions(dramaname);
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
		// Next stays disabled until onclick enables it, so correct is set from an option chosen
		// for the current question before next_click reads it.
		next.setEnabled(false);

		// mark the shown question as displayed
		qm.update(c.getInt(0));

		TextView dn = (TextView) findViewById(R.id.dramaname);
		dn.setText(dramaname);
		TextView id = (TextView) findViewById(R.id.id);
		id.setText(c.getString(4));
		c.close();
		
	}

	/**
	 * The previous answer is scored before isQuizOver is read, so the last answer is counted in
	 * the tally the dialog reports.
	 */
	public void next_click(View v) {

		RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
		rg.clearCheck();
		
		Button next = (Button) findViewById(R.id.next);
		next.setEnabled(false);

		String dramaname = getIntent().getExtras().getString("dramaname");
		QuizManager qm = new QuizManager(this);
		if (correct)
			new ScoreCardManager(this).insertscore(1, dramaname);
		boolean quizOver = qm.isQuizOver(dramaname);
// For Score Page 
		if (quizOver == true){
			ScoreCardManager scm = new ScoreCardManager(this);
			Cursor result = scm.getscore(dramaname);
			Cursor totalresult = scm.getTotal(dramaname);
			// score is the number of correct answers recorded by next_click, not a sum of points.
			int score = Integer.parseInt(result.getString(0));
			// The quiz ends with two of the drama's rows not asked.
			int total = Integer.parseInt(totalresult.getString(0)) - 2;
			result.close();
			totalresult.close();
			// The result is saved before clearAll empties the tally it was read from.
			scm.actualScore(2,score,dramaname);
			String remarks = getRemarks(score);
			
			scm.clearAll();

			// The dialog does not block: after show() returns the method goes on to load another
			// question behind it, and both buttons leave this screen with finish().
			AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
			newDialog.setTitle("Score");
			newDialog.setMessage("Your score is " + score + " out of "
					+ total + ".\n"+remarks+" \n\n(Want to Continue?)");
			newDialog.setPositiveButton("Drama List",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(Questions.this, DramaList.class);
							startActivity(i);
							finish();
						}
					});
			newDialog.setNegativeButton("Main Page",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Intent i = new Intent(Questions.this,
									MainActivity.class);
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
		Cursor c = qm.ListQuestions(dramaname);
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
		TextView id = (TextView) findViewById(R.id.id);
		id.setText(c.getString(4));

		// Flagging the row after it is shown keeps ListQuestions and isQuizOver in step with what
		// the player has seen.
		qm.update(c.getInt(0));
		c.close();
		
	}
	
	/**
	 * Called on each option selection. It enables Next and notes whether the checked text equals
	 * the stored answer text; next_click records one finalscore row for it.
	 */
	public void onclick(View v) {
		
		RadioButton rd1 = (RadioButton) findViewById(R.id.option1);
		RadioButton rd2 = (RadioButton) findViewById(R.id.option2);
		RadioButton rd3 = (RadioButton) findViewById(R.id.option3);
		RadioButton rd4 = (RadioButton) findViewById(R.id.option4);
		Button next = (Button) findViewById(R.id.next);
		TextView a = (TextView) findViewById(R.id.id);
		String answer = (String) a.getText();
		String user_answer = "";
		if (rd1.isChecked()) {
			next.setEnabled(true);
			user_answer = (String) rd1.getText();
		} else if (rd2.isChecked()) {
			next.setEnabled(true);
			user_answer = (String) rd2.getText();
		} else if (rd3.isChecked()) {
			next.setEnabled(true);
			user_answer = (String) rd3.getText();
		} else if (rd4.isChecked()) {
			next.setEnabled(true);
			user_answer = (String) rd4.getText();
		}
		
		// The match is by text, so an option whose label equals the stored answer counts whichever
		// button holds it.
		correct = answer.equals(user_answer);
	
	}
	
	/**
	 * Maps the tally to a message: 0 gets the try-again line, 9 or more the top line, and anything
	 * else, including 1 to 8, the middle one; a score of 5 reaches the last branch.
	 */
	public String getRemarks(int score){
		String remarks="";
		if(score==0)
			remarks = "Don't Be Disappointed. Try Again !!";
		else if(score >= 9){
			remarks ="Woot Woot !! Dramaholic !! ";
		}
		else {
			remarks ="Not bad Champ. Try Again !!";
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
