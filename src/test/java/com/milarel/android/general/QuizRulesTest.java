/*
 * Checks the quiz rules below the screens: remarks chosen by score, the per-drama tally and
 * clearing it, the priority filter on drama questions, and the asset being copied only once.
 * Before each test createDatabase puts the shipped file in place, and it does nothing if a file is
 * already there.
 */
package com.milarel.android.general;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.milarel.android.bal.QuizManager;
import com.milarel.android.bal.ScoreCardManager;
import com.milarel.android.dal.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void shipDatabase() throws Exception {
		// Runs before any manager opens the file, so SQLiteOpenHelper does not create a new empty
		// database in its place.
		new DBHelper(app).createDatabase();
	}

	@Test
	public void remarksFollowScore() {
		// Built without any lifecycle; getRemarks needs no views.
		Questions q = new Questions();
		assertEquals("Don't Be Disappointed. Try Again !!", q.getRemarks(0));
		assertEquals("Woot Woot !! Dramaholic !! ", q.getRemarks(9));
	}

	@Test
	public void tallyIsPerDramaAndClearedForAll() {
		ScoreCardManager scm = new ScoreCardManager(app);
		scm.insertscore(1, "humsafar");
		scm.insertscore(1, "bulbulay");
		assertEquals(1, scm.getscore("humsafar").getInt(0));
		assertEquals(11, scm.getTotal("humsafar").getInt(0));
		scm.clearAll();
		// clearAll resets every drama, so the 1 inserted for bulbulay reads 0.
		assertEquals(0, scm.getscore("bulbulay").getInt(0));
	}

	@Test
	public void dramaQuizTakesOnlyPriorityZero() {
		new DBHelper(app).getWritableDatabase().execSQL(
				"update dramas set priority = 1 where name = ? and _id <> 1", new Object[] { "humsafar" });
		Cursor c = new QuizManager(app).ListQuestions("humsafar");
		assertEquals(1, c.getInt(0));
	}

	@Test
	public void shippedDatabaseIsCopiedOnlyOnce() throws Exception {
		new ScoreCardManager(app).insertscore(1, "humsafar");
		// The second copy is skipped because the file exists, so the inserted 1 remains.
		new DBHelper(app).createDatabase();
		assertEquals(1, new ScoreCardManager(app).getscore("humsafar").getInt(0));
	}
}
