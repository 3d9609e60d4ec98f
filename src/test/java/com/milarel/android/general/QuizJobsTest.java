/*
 * Robolectric tests that drive the activities by clicking their buttons and check what they show
 * against the shipped quiz.db. rowOf finds the answer and drama of the question on screen by
 * matching its text, so each check relies on that text being in the dramas table. Within one test,
 * the database and the latest dialog carry over between runs. Each run therefore expects one more
 * saved score row, and it calls ShadowDialog.reset so the next run's dialog checks see only new
 * dialogs.
 */
package com.milarel.android.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milarel.android.R;
import com.milarel.android.bal.ScoreCardManager;
import com.milarel.android.dal.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

	/**
	 * The four answer buttons, which are checked in this order.
	 */
	private static final int[] OPTIONS = { R.id.option1, R.id.option2, R.id.option3, R.id.option4 };

	/** Clicks the i-th button of an activity whose layout is one LinearLayout of buttons. */
	private static void clickButton(Activity a, int i) {
		// android.R.id.content is the frame holding the inflated layout, and child 0 is the
		// layout's root.
		ViewGroup content = a.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(i).performClick();
	}

	private static String startedClass(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call uses up one started
		// activity.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** The shipped row of the question on screen: its answer and its drama name. */
	private static Cursor rowOf(Activity a) {
		// Opens quiz.db through the base helper, so the test reads the same file the screens use.
		SQLiteDatabase db = new DBHelper(a).getReadableDatabase();
		Cursor c = db.rawQuery("select answer, name from dramas where question = ?",
				new String[] { ((TextView) a.findViewById(R.id.question)).getText().toString() });
		// Fails the test when no row has the on-screen question text; if several rows match, the
		// first one is used.
		assertTrue(c.moveToNext());
		return c;
	}

	@Test
	public void launcherOpensDramaListAndRandomQuiz() {
		// Resolves the launcher entry declared in the manifest.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.milarel.android");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		clickButton(main, 0);
		assertEquals(DramaList.class.getName(), startedClass(main));
		clickButton(main, 1);
		assertEquals(RandomQuestions.class.getName(), startedClass(main));
	}

	@Test
	public void dramaListOpensEachDramaQuiz() {
		// Listed in the order of the drama list's buttons, so button i should pass names[i] as the
		// "dramaname" extra.
		String[] names = { "bashar momin", "pyare afzal", "zindagi gulzar hai", "humsafar", "bulbulay" };
		DramaList list = Robolectric.buildActivity(DramaList.class).setup().get();
		for (int i = 0; i < names.length; i++) {
			clickButton(list, i);
			Intent started = shadowOf(list).getNextStartedActivity();
			assertEquals(names[i], started.getStringExtra("dramaname"));
			Questions q = Robolectric.buildActivity(Questions.class, started).setup().get();
			// The first question shown must belong to the drama that was picked.
			assertEquals(names[i], rowOf(q).getString(1));
			assertEquals(names[i], ((TextView) q.findViewById(R.id.dramaname)).getText());
		}
	}

	/** Answers that many questions, the first one wrong, each after tapping right then wrong. */
	private Questions dramaQuiz(int questions) {
		// Builds a new Questions screen for "humsafar" each time this method is called.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Questions.class)
				.putExtra("dramaname", "humsafar");
		Questions q = Robolectric.buildActivity(Questions.class, intent).setup().get();
		assertNotNull(((ImageView) q.findViewById(R.id.image)).getDrawable());
		assertEquals("humsafar", ((TextView) q.findViewById(R.id.dramaname)).getText());
		for (int n = 1; n <= questions; n++) {
			assertNull(ShadowDialog.getLatestDialog());
			// Next stays disabled until an option has been chosen.
			assertFalse(q.findViewById(R.id.next).isEnabled());
			String answer = rowOf(q).getString(0);
			RadioButton right = null, wrong = null;
			// Leaves right on the option matching the answer and wrong on the last non-matching
			// option.
			for (int id : OPTIONS) {
				RadioButton option = q.findViewById(id);
				if (answer.equals(option.getText().toString()))
					right = option;
				else
					wrong = option;
			}
			right.performClick();
			wrong.performClick();
			(n > 1 ? right : wrong).performClick();
			assertTrue(q.findViewById(R.id.next).isEnabled());
			q.findViewById(R.id.next).performClick();
			// After question n the tally is n-1, for example 0 after question 1 and 7 after
			// question 8, and after question 9 it reads 0.
			assertEquals(n < 9 ? n - 1 : 0, new ScoreCardManager(q).getscore("humsafar").getInt(0));
		}
		return q;
	}

	@Test
	public void dramaQuizScoresRightChoicesAndEndsInScoreDialog() {
		String[] buttons = { DramaList.class.getName(), MainActivity.class.getName() };
		for (int run = 1; run <= 2; run++) {
			// This leaves the tally at 1, so the first check of 0 in the next quiz shows that a
			// new screen starts from zero.
			dramaQuiz(2);
			Questions q = dramaQuiz(9);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// The score is 8 of 9 because only question 1 ended wrong.
			assertEquals("Your score is 8 out of 9.\nNot bad Champ. Try Again !! \n\n(Want to Continue?)",
					shadowOf(dialog).getMessage().toString());
			SQLiteDatabase db = new DBHelper(q).getReadableDatabase();
			// The saved rows add up across runs, so the count is 1 after the first run and 2 after
			// the second.
			assertEquals(run, DatabaseUtils.longForQuery(db,
					"select count(*) from score where user_id = 2 and score = 8 and dramaname = 'humsafar'", null));
			dialog.getButton(run == 1 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			// Runs the posted click handling before the started activity is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(buttons[run - 1], startedClass(q));
			assertTrue(q.isFinishing());
			ShadowDialog.reset();
		}
		// Back closes the dialog; Next past the last question then keeps the screen.
		Questions q = dramaQuiz(9);
		// Cancelling works like pressing back on the dialog.
		ShadowDialog.getLatestDialog().cancel();
		for (int n = 1; n <= 2; n++) {
			q.findViewById(R.id.option1).performClick();
			q.findViewById(R.id.next).performClick();
		}
		assertFalse(q.isFinishing());
	}

	@Test
	public void randomQuizShowsEveryQuestionOnceThenClosingDialog() {
		String[] buttons = { DramaList.class.getName(), MainActivity.class.getName() };
		for (int run = 1; run <= 2; run++) {
			RandomQuestions rq = Robolectric.buildActivity(RandomQuestions.class).setup().get();
			Set<String> questions = new HashSet<>();
			Set<String> dramas = new HashSet<>();
			// Keeps pressing Next until the end-of-quiz dialog appears.
			while (ShadowDialog.getLatestDialog() == null) {
				questions.add(((TextView) rq.findViewById(R.id.question)).getText().toString());
				String drama = rowOf(rq).getString(1);
				dramas.add(drama);
				assertEquals(drama, ((TextView) rq.findViewById(R.id.dramaname)).getText());
				rq.findViewById(R.id.next).performClick();
			}
			// 54 distinct question texts, spread over 5 dramas.
			assertEquals(54, questions.size());
			assertEquals(5, dramas.size());
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// The remark must start with a non-space character and end in " \n\n(Want to
			// Continue?)".
			assertTrue(shadowOf(dialog).getMessage().toString().matches("\\S.* \n\n\\(Want to Continue\\?\\)"));
			dialog.getButton(run == 1 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(buttons[run - 1], startedClass(rq));
			ShadowDialog.reset();
		}
		RandomQuestions rq = Robolectric.buildActivity(RandomQuestions.class).setup().get();
		while (ShadowDialog.getLatestDialog() == null)
			rq.findViewById(R.id.next).performClick();
		ShadowDialog.getLatestDialog().cancel();
		rq.findViewById(R.id.next).performClick();
		assertFalse(rq.isFinishing());
	}
}
