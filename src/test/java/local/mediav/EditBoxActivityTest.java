/*
 * Robolectric tests of the text-entry path. MyNativeActivity.ShowEditBox starts EditBoxActivity
 * for a result, and the test builds that activity from the captured intent and drives its
 * AlertDialog buttons. It then hands the result back to the main activity with receiveResult,
 * after which GetEditBoxText and IsOpenEditBox report what the engine would read. The fields are
 * filled by open, so open must run before any of them is used. removeEmoji is also checked
 * directly on UTF-16BE bytes.
 */
package local.mediav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditBoxActivityTest {
	private MyNativeActivity main;
	private ShadowActivity.IntentForResult started;
	private EditBoxActivity box;
	private AlertDialog dialog;
	private EditText field;

	/**
	 * titleno picks the dialog title string. The tests expect typed text to be cut to eight
	 * characters, which matches the 8 passed to ShowEditBox.
	 */
	private void open(final int titleno) {
		main = Robolectric.setupActivity(MyNativeActivity.class);
		MyNativeActivity.ShowEditBox(0, 0, 100, 20, "", "", 8, main, "", titleno);
		started = shadowOf(main).getNextStartedActivityForResult();
		box = Robolectric.buildActivity(EditBoxActivity.class, started.intent).setup().get();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		field = dialog.findViewById(R.id.editText);
	}

	private void press(final int button, final String text) {
		field.setText(text);
		dialog.getButton(button).performClick();
	}

	@Test
	public void acceptedTextReturnsToTheEngine() {
		open(171);
		assertTrue(MyNativeActivity.IsOpenEditBox());
		// The edit box, the player and the web view are started with request codes 2, 1 and 0, as
		// the tests check.
		assertEquals(2, started.requestCode);
		assertEquals(EditBoxActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(main.getString(R.string.message_input171), shadowOf(dialog).getTitle().toString());

		// The first positive click does not close the box: the field shows the text cut to eight
		// characters and the activity stays open. Only the second click finishes it.
		press(AlertDialog.BUTTON_POSITIVE, "Alexandria");
		assertEquals("Alexandr", field.getText().toString());
		assertFalse(box.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(box.isFinishing());

		// Feeds EditBoxActivity's result back to MyNativeActivity as the platform would, which
		// stores the text and marks the box closed.
		shadowOf(main).receiveResult(started.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
		assertEquals("Alexandr", MyNativeActivity.GetEditBoxText());
		assertFalse(MyNativeActivity.IsOpenEditBox());
	}

	/**
	 * Round-trips through UTF-16BE bytes because removeEmoji takes and returns a byte array in
	 * that encoding.
	 */
	private static String filter(final EditBoxActivity box, final String text) {
		return new String(box.removeEmoji(text.getBytes(StandardCharsets.UTF_16BE)), StandardCharsets.UTF_16BE);
	}

	@Test
	public void removeEmojiDropsTheListedCharacters() {
		final EditBoxActivity box = new EditBoxActivity();
		// The surrogate pair for U+1F600 is dropped whole, not one half of it.
		assertEquals("ab", filter(box, "a\uD83D\uDE00b"));
		// Only some symbols are listed: U+2600 and U+2603 go, while U+263B and U+21A8 stay.
		assertEquals("\u263B\u21A8", filter(box, "\u2600\u263B\u2603\u21A8"));
		// The combining keycap U+20E3 is removed, and the digit before it stays.
		assertEquals("1", filter(box, "1\u20E3"));
		// Private-use characters are removed, both in the BMP and as the surrogate pair for
		// U+F0000.
		assertEquals("a", filter(box, "a\uE000\uF8FF\uDB80\uDC00"));
		// Braces and backslash are stripped too, not only emoji.
		assertEquals("ab", filter(box, "{a\\b}"));
	}

	@Test
	public void emptyTextIsNeverAccepted() {
		open(179);
		// The positive button with empty text leaves the activity running.
		press(AlertDialog.BUTTON_POSITIVE, "");
		assertFalse(box.isFinishing());
	}

	@Test
	public void cancelOnlyClearsTheField() {
		open(545);
		// The negative button clears the field instead of dismissing, and the dialog and activity
		// remain.
		press(AlertDialog.BUTTON_NEGATIVE, "Alex");
		assertEquals("", field.getText().toString());
		assertTrue(dialog.isShowing());
		assertFalse(box.isFinishing());
	}

	@Test
	public void unknownTitleNumberGivesAnEmptyTitle() {
		// 1 matches no title string, so the title is empty.
		open(1);
		assertEquals("", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void canceledResultEmptiesTheText() {
		open(370);
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("editboxtext", "Alex"));
		assertEquals("Alex", MyNativeActivity.GetEditBoxText());
		// A canceled result with no data resets the text to empty instead of keeping the earlier
		// Alex.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals("", MyNativeActivity.GetEditBoxText());
		assertFalse(MyNativeActivity.IsOpenEditBox());
	}
}
