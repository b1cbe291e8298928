/*
 * Robolectric tests drive the app from its launcher intent through the home screen into each quiz.
 * They check question text, option labels, answer colours, the limits of navigation, dialogs, the
 * rate-us flows and that database connections are closed. Every test goes through open(), which
 * starts ApiHome, taps a topic, takes the intent it started and builds the quiz from that intent.
 * This exercises the real asset copy and the table names set on ApiHome. Views are read by id
 * through text() and color(), and dialogs through Robolectric's record of shown dialogs.
 */
package com.elnovio.upsc_cpf_ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.database.sqlite.SQLiteDebug;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	static final Uri STORE = Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac");

	/**
	 * Set by start() and read by open() and the back test, so it always holds the most recently
	 * started home screen.
	 */
	ApiHome home;

	/** Starts the app from its launcher intent, as a phone's home screen does. */
	ApiHome start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails if the manifest's launcher entry points anywhere but ApiHome.
		assertEquals(ApiHome.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the database copy in onCreate has happened
		// before any quiz opens.
		home = Robolectric.buildActivity(ApiHome.class, launch).setup().get();
		return home;
	}

	/** Taps a topic on the home screen and opens the quiz that it starts. */
	<T extends Activity> T open(Class<T> quiz, int topic) {
		start().findViewById(topic).performClick();
		// getNextStartedActivity removes the intent from the queue, so each tap must be read
		// exactly once.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(quiz.getName(), started.getComponent().getClassName());
		// The quiz is built from the started intent itself, so it receives whatever extras the
		// home screen put in it.
		return Robolectric.buildActivity(quiz, started).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int color(Activity activity, int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	static String shownMessage() {
		// Reads the newest alert dialog; if none was ever shown, getLatestAlertDialog gives null
		// and this throws.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@org.junit.Test
	public void startsOnHomeAndOpensEachQuizOnQuestionOne() {
		start();
		assertEquals("Percentage", text(home, R.id.topic1));
		assertEquals("Time and Work", text(home, R.id.topic2));

		Test quiz = open(Test.class, R.id.topic1);
		assertEquals("1", text(quiz, R.id.textView2));
		assertEquals("1 : What is 20% of 150?", text(quiz, R.id.textView1));
		assertEquals("25", text(quiz, R.id.button1));
		assertEquals("40", text(quiz, R.id.button4));

		Test2 quiz2 = open(Test2.class, R.id.topic2);
		assertEquals("1 : A can finish a work in 10 days and B in 15 days. In how many days can they finish it together?",
				text(quiz2, R.id.textView1));
	}

	@org.junit.Test
	public void answerPaintsChosenRedAndCorrectGreen() {
		Test quiz = open(Test.class, R.id.topic1);
		quiz.findViewById(R.id.button1).performClick();
		// Choosing the wrong option 1 paints it red and reveals option 2, the correct one, in
		// green.
		assertEquals(Color.RED, color(quiz, R.id.button1));
		assertEquals(Color.GREEN, color(quiz, R.id.button2));

		quiz.findViewById(R.id.button2).performClick();
		assertEquals(Color.GREEN, color(quiz, R.id.button2));
	}

	@org.junit.Test
	public void nextAndPreviousMoveOneQuestionAndStopAtTheEnds() {
		Test quiz = open(Test.class, R.id.topic1);
		// previous on question 1 leaves the quiz on question 1.
		quiz.previous(null);
		assertEquals("1", text(quiz, R.id.textView2));

		quiz.findViewById(R.id.button1).performClick();
		quiz.next(null);
		assertEquals("2 : A number increased by 25% gives 250. What is the number?", text(quiz, R.id.textView1));
		assertEquals("200", text(quiz, R.id.button1));
		// Moving to another question resets the option colours to grey.
		assertEquals(Color.GRAY, color(quiz, R.id.button1));
		assertEquals(Color.GRAY, color(quiz, R.id.button2));

		// From question 2, three moves stop at 4: the third next is a no-op at the last question
		// of this topic.
		quiz.next(null);
		quiz.next(null);
		quiz.next(null);
		assertEquals("4", text(quiz, R.id.textView2));
		assertEquals("1% decrease", text(quiz, R.id.button4));

		quiz.previous(null);
		assertEquals("3", text(quiz, R.id.textView2));
		assertEquals("20%", text(quiz, R.id.button3));
		// An empty list means no SQLite connection stays open, so every query made while moving
		// must close its database.
		assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.isEmpty());
	}

	@org.junit.Test
	public void solutionAndFormulaHelpShowTheTopicsDialogs() {
		Test quiz = open(Test.class, R.id.topic1);
		quiz.next(null);
		quiz.solutionShow(null);
		// The quiz is on question 2 after next, so its solution is shown.
		assertEquals("x x 1.25 = 250, so x = 250 / 1.25 = 200", shownMessage());

		quiz.help(null);
		List<?> shown = ShadowDialog.getShownDialogs();
		// Three dialogs in all: the solution at index 0, then help adds two formula dialogs at
		// indices 1 and 2.
		assertEquals(3, shown.size());
		assertEquals("x% of y = x / 100 x y", shadowOf((AlertDialog) shown.get(1)).getMessage().toString());
		assertEquals("Change % = (New - Old) / Old x 100", shownMessage());
	}

	@org.junit.Test
	public void informationRateUsOpensStoreOrToastsWithoutMarket() {
		Test quiz = open(Test.class, R.id.topic1);
		quiz.information(null);
		assertEquals("Aptitude Questions", shownMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's click handler is posted to the main looper, so it must be run before the
		// started intent is checked.
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getData());

		// With this check on, starting an intent that no activity resolves throws
		// ActivityNotFoundException. That sends rate-us down its toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		quiz.information(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
	}

	@org.junit.Test
	public void rateUsMenuItemOpensStore() {
		Test quiz = open(Test.class, R.id.topic1);
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(quiz).clickMenuItem(R.id.action_settings));
		assertEquals(STORE, shadowOf(quiz).getNextStartedActivity().getData());
	}

	@org.junit.Test
	public void backClosesQuizLeavingHome() {
		Test quiz = open(Test.class, R.id.topic1);
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
		// Back finishes only the quiz, so the home screen is still there underneath.
		assertFalse(home.isFinishing());
	}

	@org.junit.Test
	public void test2WalksItsOwnTopic() {
		Test2 quiz = open(Test2.class, R.id.topic2);
		quiz.findViewById(R.id.button3).performClick();
		assertEquals(Color.RED, color(quiz, R.id.button3));
		assertEquals(Color.GREEN, color(quiz, R.id.button2));

		quiz.next(null);
		assertEquals("2 : 12 men can build a wall in 20 days. How many days will 15 men take?", text(quiz, R.id.textView1));
		assertEquals(Color.GRAY, color(quiz, R.id.button3));
		quiz.previous(null);
		assertEquals("1", text(quiz, R.id.textView2));
		// Returning to question 1 gives option 1 the hom drawable, not a colour, so color() could
		// not read it.
		assertEquals(R.drawable.hom, shadowOf(quiz.findViewById(R.id.button1).getBackground()).getCreatedFromResId());
		assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.isEmpty());

		quiz.solutionShow(null);
		assertEquals("1/10 + 1/15 = 1/6 of the work a day, so 6 days", shownMessage());
		quiz.help(null);
		// Only two dialogs: the solution and a single help dialog, where Test shows two formulas.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals("A alone takes a days and B alone b days: together they take ab / (a + b) days", shownMessage());
	}
}
