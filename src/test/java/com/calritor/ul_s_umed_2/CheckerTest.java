/*
 * Drives MainActivity through its static views and fields, the way a user would: adding names by
 * the Done key, the add image or a dropdown suggestion, searching the chosen names for
 * interactions, opening a result's details, resetting, and hiding the keyboard on an outside
 * touch. Each test gets a fresh activity from openChecker, and helpers read lists back as strings,
 * with result rows as drug+interacting. Expectations rest on the shipped database, such as its ten
 * names and Warfarin's three pairs. The last test calls DatabaseHandler directly, including saving
 * and deleting rows.
 */
package com.calritor.ul_s_umed_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The checker's jobs on the shipped drug database, through MainActivity as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class CheckerTest {

	private MainActivity main;

	@Before
	public void openChecker() {
		// A fresh activity per test, so each test starts with empty lists and the full set of
		// names.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void typeAndPressDone(String name) {
		MainActivity.auto_search.setText(name);
		// Sends the Done action straight to the field, as the keyboard would, without any key
		// events.
		MainActivity.auto_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private void choose(String... names) {
		for (String name : names) {
			typeAndPressDone(name);
		}
	}

	private static List<String> items(Adapter adapter) {
		List<String> items = new ArrayList<>();
		// A null adapter, as before a list is filled, yields an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Result rows are HashMaps and come back as drug+interacting, e.g. Warfarin+Aspirin;
			// chosen names and suggestions are plain strings.
			items.add(item instanceof HashMap ? ((HashMap<?, ?>) item).get("drug") + "+" + ((HashMap<?, ?>) item).get("interacting") : (String) item);
		}
		return items;
	}

	private static List<String> chosen() {
		return items(MainActivity.listView.getAdapter());
	}

	private List<String> search() {
		main.btn_search.performClick();
		return items(MainActivity.listView2.getAdapter());
	}

	private static String dialogText(int id) {
		// Reads from the most recently created dialog, so call it only after the dialog in
		// question is shown.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void addsWithDoneAddImageOrSuggestion() {
		typeAndPressDone("Warfarin");
		MainActivity.auto_search.setText("Aspirin");
		main.img_add.performClick();
		MainActivity.auto_search.setText("Sild");
		// Idling the main looper lets the filtering for Sild finish, so the first dropdown item is
		// Sildenafil.
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity.auto_search.showDropDown();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);

		assertEquals(Arrays.asList("Warfarin", "Aspirin", "Sildenafil"), chosen());
		assertEquals("", MainActivity.auto_search.getText().toString());
		List<String> offered = items(main.dataAdapter);
		// Chosen names leave the suggestions while other names such as Clopidogrel stay.
		assertFalse(offered.contains("Warfarin") || offered.contains("Aspirin") || offered.contains("Sildenafil"));
		assertTrue(offered.contains("Clopidogrel"));
		assertTrue(main.btn_search.isEnabled() && main.btn_reset.isEnabled());
	}

	@Test
	public void addRefusesEmptyFieldAndUnknownName() {
		typeAndPressDone("");
		assertEquals("The field is empty!", dialogText(R.id.lbl_message));
		MainActivity.auto_search.setText("Paracetamol");
		main.img_add.performClick();
		assertEquals("Sorry! 'Paracetamol' is not in our database!", dialogText(R.id.lbl_message));
		assertTrue(chosen().isEmpty());
		// Search and reset stay disabled while nothing has been chosen.
		assertFalse(main.btn_search.isEnabled() || main.btn_reset.isEnabled());
	}

	@Test
	public void deleteImageRemovesItsRowAndClearsResults() {
		choose("Warfarin", "Aspirin");
		assertEquals(1, search().size());
		ListView list = MainActivity.listView;
		// getView builds row 0, Warfarin, with its delete image, and clicking that image acts on
		// this row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
		assertEquals(Arrays.asList("Aspirin"), chosen());
		assertTrue(items(MainActivity.listView2.getAdapter()).isEmpty());
	}

	@Test
	public void searchOneDrugFindsBothSidesOfItsPairs() {
		choose("Warfarin");
		// One chosen drug lists every pair it appears in, here in the order given.
		assertEquals(Arrays.asList("Warfarin+Aspirin", "Warfarin+Fluconazole", "Warfarin+Amiodarone"), search());
		main.btn_reset.performClick();
		choose("Amiodarone");
		// Amiodarone matches in the interacting column, so both sides of each pair are searched.
		assertEquals(Arrays.asList("Warfarin+Amiodarone", "Simvastatin+Amiodarone"), search());
		// One-drug searches show no dialog.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void searchTwoDrugsListsThePairOrCautions() {
		choose("Aspirin", "Warfarin");
		// Choosing Aspirin before Warfarin still finds the Warfarin+Aspirin row.
		assertEquals(Arrays.asList("Warfarin+Aspirin"), search());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		main.btn_reset.performClick();
		choose("Warfarin", "Sildenafil");
		assertTrue(search().isEmpty());
		// A pair with no row gives an empty list and a caution dialog.
		assertEquals("No significant interactions found", dialogText(R.id.lbl_header));
		assertEquals("Caution is always advised with multiple medications.", dialogText(R.id.lbl_message));
	}

	@Test
	public void searchThreeDrugsListsEachPairOnceAndCautionsOnce() {
		choose("Sildenafil", "Nitroglycerin", "Clarithromycin");
		// Of the three possible pairs only two have rows, and a single dialog is shown for the
		// whole search.
		assertEquals(Arrays.asList("Sildenafil+Nitroglycerin", "Sildenafil+Clarithromycin"), search());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void tappedResultShowsItsDetailsUntilOk() {
		choose("Clopidogrel");
		search();
		ListView results = MainActivity.listView2;
		// performItemClick takes the row view, which getView builds here.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("Clopidogrel", dialogText(R.id.lbl_drug_txt));
		assertEquals("Omeprazole", dialogText(R.id.lbl_interacting_txt));
		assertEquals("Reduced antiplatelet effect of clopidogrel", dialogText(R.id.lbl_effect_txt));
		assertEquals("Omeprazole inhibits CYP2C19, which converts clopidogrel to its active metabolite", dialogText(R.id.lbl_mechanism_txt));
		assertEquals("Major", dialogText(R.id.lbl_significance_txt));
		assertTrue(dialogText(R.id.lbl_recommendation_txt).startsWith("Avoid the combination"));

		detail.findViewById(R.id.btn_ok).performClick();
		assertFalse(detail.isShowing());
		// A null view is enough for a second tap, which opens a new dialog rather than the
		// dismissed one.
		results.performItemClick(null, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog() != detail && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void resetClearsListsAndOffersEveryNameAgain() {
		int all = main.dataAdapter.getCount();
		choose("Warfarin", "Aspirin");
		search();
		// Text left in the field is cleared by reset too.
		MainActivity.auto_search.setText("Sim");
		main.btn_reset.performClick();
		assertTrue(chosen().isEmpty());
		assertTrue(items(MainActivity.listView2.getAdapter()).isEmpty());
		assertEquals("", MainActivity.auto_search.getText().toString());
		// The shipped database offers ten names.
		assertEquals(10, all);
		assertEquals(all, main.dataAdapter.getCount());
		assertFalse(main.btn_search.isEnabled() || main.btn_reset.isEnabled());
	}

	@Test
	public void touchOutsideFocusedFieldHidesKeyboard() {
		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		MainActivity.auto_search.requestFocus();
		// Set so that getCurrentFocus returns the field during the touches below.
		shadowOf(main).setCurrentFocus(MainActivity.auto_search);
		imm.showSoftInput(MainActivity.auto_search, 0);
		int[] at = new int[2];
		MainActivity.auto_search.getLocationOnScreen(at);

		// A touch 2 px inside the field keeps the keyboard; one 50 px below its bottom edge hides
		// it.
		touch(at[0] + 2, at[1] + 2);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		touch(at[0] + 2, at[1] + MainActivity.auto_search.getHeight() + 50);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	private void touch(float x, float y) {
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void openingCopiesDatabaseToExternalStorage() {
		File copy = new File(Environment.getExternalStorageDirectory(), Constants.DB_NAME);
		// The copy on external storage has the same length as the app's database file.
		assertEquals(main.getDatabasePath(Constants.DB_NAME).length(), copy.length());
		assertTrue(copy.length() > 0);
	}

	@Test
	public void handlerQueriesSavesAndDeletesOnShippedFile() {
		DatabaseHandler db = MainActivity.dbHandler;
		assertEquals("2023-11-20", db.getDate());
		assertEquals(3, db.getCursorDrugs("Warfarin").size());
		assertEquals("2", db.getCursorInteracting("Fluconazole").get("id"));
		// Ids come back as strings.
		assertEquals("6", db.getCursorInteractingDrugs("Sildenafil", "Nitroglycerin").get("id"));
		assertEquals("1", db.getTwoDrugandInteractionNoDialog("Aspirin", "Warfarin").get(0).get("id"));
		assertTrue(db.getTwoDrugandInteractionNoDialog("Warfarin", "Sildenafil").isEmpty());
		// The NoDialog variant shows no dialog even when the pair has no row.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		db.Save_Drug("20", "Spironolactone", "Lisinopril", "Hyperkalaemia", "Both lower potassium excretion", "Major", "Monitor serum potassium", "2022-06-01");
		assertEquals("20", db.getCursorInteractingDrugs("Spironolactone", "Lisinopril").get("id"));
		assertEquals("Hyperkalaemia", db.getSelectedDrugs("20").get(0).get("effect"));
		// After the save, getDate reports the new row's date.
		assertEquals("2022-06-01", db.getDate());

		// Deleting empties the drug rows, after which getDate gives null.
		db.delete_drug();
		assertTrue(db.getAllDrugs().isEmpty());
		assertNull(db.getDate());
	}
}
