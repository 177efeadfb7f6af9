/*
 * Exercises the form inputs one at a time against the fields of Holder, with no shell running.
 * Each input is built on a field, its document text is replaced as typing would, and getValue
 * shows what the input would store. enter then presses Enter, and the accepted value becomes the
 * fallback for later text that is out of range or does not parse. The file chooser tests click the
 * select button and approve a file in the real dialog. StatusLogger is checked for its percentage
 * arithmetic and its argument checks.
 */
package net.dortefen.jig;

import static net.dortefen.jig.Shells.dialog;
import static net.dortefen.jig.Shells.edt;
import static net.dortefen.jig.Shells.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.dortefen.jig.input.DayInput;
import net.dortefen.jig.input.DoubleInput;
import net.dortefen.jig.input.FileInput;
import net.dortefen.jig.input.FileInput.SuffixFilter;
import net.dortefen.jig.input.FloatInput;
import net.dortefen.jig.input.IntegerInput;
import net.dortefen.jig.input.LongInput;
import net.dortefen.jig.input.StringInput;
import net.dortefen.jig.input.UUIDInput;
import net.dortefen.jig.input.UUIDInputList;
import net.dortefen.jig.input.ValidatedInput;

/**
 * The rules that the form inputs, the file choosers and StatusLogger rest on.
 */
public class RulesTest {

	/**
	 * One field per input type under test, looked up by name through field.
	 */
	static class Holder {
		int intField;
		Integer integerField;
		long longField;
		Float floatField;
		double doubleField;
		String string;
		UUID uuid;
		List<UUID> uuids;
		Date day;
		File file;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Holder holder = new Holder();

	private Field field(String name) throws Exception {
		return Holder.class.getDeclaredField(name);
	}

	/**
	 * Replaces the input's text as typing does and returns the value it gives.
	 */
	private static Object type(ValidatedInput<?> input, String text) throws Exception {
		Document document = input.getDocument();
		// Clearing first makes the inserted text replace everything instead of being added in
		// front of the old text.
		document.remove(0, document.getLength());
		document.insertString(0, text, null);
		return input.getValue();
	}

	/**
	 * Types the text and presses Enter, which makes its value the last accepted one.
	 */
	private static void enter(ValidatedInput<?> input, String text) throws Exception {
		type(input, text);
		input.postActionEvent();
	}

	@Test
	public void numbersKeepTheirRangeAndFallBackToThePreviousValue() throws Exception {
		// Range 1..10, not nullable: typed 7 is taken, while 11, "x" and "" fall back to the
		// entered 5, and only Enter wrote 5 into the field.
		IntegerInput primitive = new IntegerInput(holder, field("intField"), false, 1, 10);
		enter(primitive, "5");
		assertEquals(7, type(primitive, "7"));
		assertEquals(5, type(primitive, "11"));
		assertEquals(5, type(primitive, "x"));
		assertEquals(5, type(primitive, ""));
		assertEquals(5, holder.intField);
		// After focus loss, the text is expected back at the accepted "5", with the background at
		// 255,230,230.
		primitive.focusLost(null);
		assertEquals("5", primitive.getText());
		assertEquals(new Color(255, 230, 230), primitive.getBackground());

		// Nullable and unbounded: empty text gives null, and the field is expected to hold null as
		// well.
		IntegerInput nullable = new IntegerInput(holder, field("integerField"), true);
		enter(nullable, "3");
		assertNull(type(nullable, ""));
		assertNull(holder.integerField);

		// Bounds are inclusive: 100 is accepted at the top, and -1, below 0, falls back to 50.
		LongInput longInput = new LongInput(holder, field("longField"), false, 0, 100);
		enter(longInput, "50");
		assertEquals(100L, type(longInput, "100"));
		assertEquals(50L, type(longInput, "-1"));

		// A single space counts as empty and gives null on this nullable input; 1.5, above the
		// bound, falls back to 0.5.
		FloatInput floatInput = new FloatInput(holder, field("floatField"), true, 0, 1);
		enter(floatInput, "0.5");
		assertEquals(1f, type(floatInput, "1"));
		assertEquals(0.5f, type(floatInput, "1.5"));
		assertNull(type(floatInput, " "));

		// -1 is accepted as the lower bound; 2 and empty text both fall back, since this input is
		// not nullable.
		DoubleInput doubleInput = new DoubleInput(holder, field("doubleField"), false, -1, 1);
		enter(doubleInput, "0.25");
		assertEquals(-1.0, type(doubleInput, "-1"));
		assertEquals(0.25, type(doubleInput, "2"));
		assertEquals(0.25, type(doubleInput, ""));
	}

	@Test
	public void textUuidsAndDaysParseOrFallBack() throws Exception {
		// The length bounds 2..4 count spaces: " ab " (4) is kept untrimmed, while "abcde" (5),
		// "a" (1) and the blank "  " all fall back to "abc".
		StringInput string = new StringInput(holder, field("string"), false, 2, 4);
		enter(string, "abc");
		assertEquals(" ab ", type(string, " ab "));
		assertEquals("abc", type(string, "abcde"));
		assertEquals("abc", type(string, "a"));
		assertEquals("abc", type(string, "  "));
		assertEquals("abc", holder.string);

		UUID a = UUID.randomUUID(), b = UUID.randomUUID();
		UUIDInput uuid = new UUIDInput(holder, field("uuid"));
		enter(uuid, "" + a);
		// A valid UUID is taken, unparsable text falls back to the entered one, and empty text
		// gives null.
		assertEquals(b, type(uuid, "" + b));
		assertEquals(a, type(uuid, "not-a-uuid"));
		assertNull(type(uuid, ""));

		UUIDInputList uuids = new UUIDInputList(holder, field("uuids"));
		// The list input reads the bracketed, comma-separated form that List.toString gives. Empty
		// text is an empty list rather than null, and one bad entry falls back to the whole last
		// entered list.
		assertEquals(Arrays.asList(a, b), type(uuids, "[" + a + ", " + b + "]"));
		assertEquals(Arrays.asList(), type(uuids, ""));
		enter(uuids, "[" + b + "]");
		assertEquals(Arrays.asList(b), type(uuids, "[oops]"));

		// GregorianCalendar months start at 0, so 11 is the twelfth month, matching the 12 in the
		// typed text.
		Date day = new GregorianCalendar(2024, 11, 31).getTime();
		DayInput dayInput = new DayInput(holder, field("day"));
		assertEquals(day, type(dayInput, "12/31/2024"));
		enter(dayInput, "12/31/2024");
		assertEquals(day, type(dayInput, "2024-12-31"));
		// The dashed year-month-day form also parses, and Enter then rewrites the text in
		// month/day/year form.
		dayInput.postActionEvent();
		assertEquals("12/31/2024", dayInput.getText());
		assertNull(type(dayInput, ""));
	}

	@Test
	public void suffixFilterAcceptsMatchesAndDefaults() throws Exception {
		// Suffixes are split at commas, trimmed and compared ignoring case, and the dot is
		// required, so "ajpg" fails. accept also takes the temporary directory, while matches
		// checks only the suffix and is false for null.
		SuffixFilter images = new SuffixFilter("jpg, JPEG");
		assertTrue(images.accept(new File("a.JPG")));
		assertTrue(images.accept(new File("b.jpeg")));
		assertFalse(images.accept(new File("ajpg")));
		assertTrue(images.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertTrue(images.matches(new File("c.Jpeg")));
		assertFalse(images.matches(null));
		// The first suffix listed is the default.
		assertEquals("jpg", images.getDefaultSuffix());

		// With the wildcard, accept takes x.any, but matches rejects it and there is no default
		// suffix.
		SuffixFilter all = new SuffixFilter("*");
		assertTrue(all.accept(new File("x.any")));
		assertFalse(all.matches(new File("x.any")));
		assertNull(all.getDefaultSuffix());
	}

	/**
	 * Picks the named file in the input's chooser and returns the file that the field then holds.
	 */
	private File choose(FileInput.Type type, String[] suffixes, String name) throws Exception {
		// The click is queued instead of run through edt because it shows the chooser, and edt
		// would wait for the chooser to close.
		FileInput input = new FileInput(holder, field("file"), type, suffixes);
		// A known earlier value shows whether approving replaced the file or cleared it.
		holder.file = new File("old");
		SwingUtilities.invokeLater(input.getSelectButton()::doClick);
		JFileChooser chooser = find(dialog(), JFileChooser.class).get(0);
		edt(() -> {
			chooser.setSelectedFile(new File(folder.getRoot(), name));
			chooser.approveSelection();
			return null;
		});
		// The chooser's listener ends on the Swing thread before this call runs there.
		return edt(() -> holder.file);
	}

	@Test
	public void choosersAddTheDefaultSuffixOrClear() throws Exception {
		File report = new File(folder.getRoot(), "report");
		// Save adds the first suffix to a name without one; with "*" or no suffixes, the name is
		// kept as chosen.
		assertEquals(new File(folder.getRoot(), "report.txt"), choose(FileInput.Type.Save, new String[] { "txt" }, "report"));
		assertEquals(report, choose(FileInput.Type.Save, new String[] { "*" }, "report"));
		assertEquals(report, choose(FileInput.Type.Save, new String[0], "report"));
		// Approving a file that does not exist in Open mode is expected to clear the field rather
		// than keep "old".
		assertNull(choose(FileInput.Type.Open, new String[] { "txt" }, "missing.txt"));
	}

	@Test
	public void statusLoggerTruncatesClampsAndRejects() {
		StatusLogger status = new StatusLogger();
		// 2 of 3 is 66.67 percent, truncated to 66; progress 5 of 3 is clamped to 100; negative
		// progress and a zero maximum throw IllegalArgumentException.
		status.setProgressMax(3);
		status.setProgress(2);
		assertEquals(66, status.getPercentComplete());
		status.setProgress(5);
		assertEquals(100, status.getPercentComplete());
		assertThrows(IllegalArgumentException.class, () -> status.setProgress(-1));
		assertThrows(IllegalArgumentException.class, () -> status.setProgressMax(0));
	}
}
