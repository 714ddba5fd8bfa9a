/*
 * Drives the app end to end under Robolectric as a user would: it launches the manifest intent
 * through StartApp, accepts the licence, then clicks buttons, menu items, keys and spinners of the
 * wa activity. Each test then checks the resulting texts, icons, toasts and dialogs. Every action
 * helper idles the main looper afterwards, so posted work and listeners have run before the
 * asserts. Screen size comes from Config qualifiers: the w480dp-h800dp tests have the on-screen
 * digit keys and text search, while the default-size tests expect those to be hidden or refused.
 * The additive list is checked against res/xml/additives.xml, read straight from disk.
 */
package com.galtelin.android.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class WaTest {

    // ---------------- licence on first start ----------------

    @Test
    public void licenceOnFirstStartThenStraightToMainScreen() throws Exception {
        // On a fresh install the launcher activity finishes at once and hands over to eula instead
        // of staying on screen.
        Activity first = StartApp.launch(StartApp.launchIntent());
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(eula.class.getName(), next.getComponent().getClassName());

        Activity licence = StartApp.launch(next);
        // The licence string holds HTML. The view must show its rendered text, so the comparison
        // goes through Html.fromHtml and no tag may be left.
        String html = licence.getString(R.string.eula_string);
        assertEquals(Html.fromHtml(html).toString(), text(licence, R.id.notesText));
        assertFalse(text(licence, R.id.notesText).contains("<b>"));
        licence.findViewById(R.id.notesButton).performClick();
        assertTrue(licence.isFinishing());
        Activity main = StartApp.launch(shadowOf(licence).getNextStartedActivity());
        assertTrue(main instanceof wa);
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A second launch in the same test must go straight to wa, so the acceptance recorded by
        // the first click has to outlast those activities.
        Activity again = StartApp.launch(StartApp.launchIntent());
        assertTrue(again instanceof wa);
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---------------- browse the additives ----------------

    @Test
    public void listShowsEveryAdditiveAndPickingOneShowsItsDetails() throws Exception {
        wa main = openMain();
        Spinner list = main.findViewById(R.id.mySpinner);
        // The path is relative to the working directory, so the test must run from the module
        // root. Item i of the file must be entry i of the spinner.
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("res/xml/additives.xml")).getElementsByTagName("item");
        assertEquals(items.getLength(), list.getCount());
        // These tables are indexed by the XML's 1-based attributes minus one. A value outside the
        // table's range throws ArrayIndexOutOfBoundsException and fails the test.
        int[] typeTexts = {R.string.type_colour, R.string.type_preservative, R.string.type_antioxidant,
                R.string.type_emulsifier, R.string.type_sweetener, R.string.type_regulator,
                R.string.type_anticaking, R.string.type_stabilizer, R.string.type_flavour,
                R.string.type_antibiotic, R.string.type_other};
        int[] typeIcons = {R.drawable.icon_colours, R.drawable.icon_preservatives, R.drawable.icon_antioxidants,
                R.drawable.icon_emulsifiers, R.drawable.icon_sweeteners, R.drawable.icon_regulators,
                R.drawable.icon_anticakings, R.drawable.icon_stabilizers, R.drawable.icon_flavours,
                R.drawable.icon_antibiotics, R.drawable.icon_others};
        int[] warningTexts = {R.string.warning_ok, R.string.warning_attention, R.string.warning_no};
        int[] warningIcons = {R.drawable.icon_ok, R.drawable.icon_so, R.drawable.icon_no};
        int[] childrenTexts = {R.string.children_ok, R.string.children_no};
        int[] childrenIcons = {R.drawable.icon_children_ok, R.drawable.icon_children_no};
        // From the last up, so that each pick moves the selection and every type, warning and
        // children value of the list is rendered once at least.
        for (int i = items.getLength() - 1; i >= 0; i--) {
            Element item = (Element) items.item(i);
            assertEquals(item.getAttribute("num") + " - " + item.getAttribute("name"), list.getItemAtPosition(i));
            select(list, i);
            // Example: type="3" gives index 2, so type_antioxidant and icon_antioxidants are
            // expected. warning="3" gives index 2, so warning_no and icon_no are expected.
            int type = Integer.parseInt(item.getAttribute("type")) - 1;
            int warning = Integer.parseInt(item.getAttribute("warning")) - 1;
            int children = Integer.parseInt(item.getAttribute("children")) - 1;
            assertEquals(main.getString(typeTexts[type]), text(main, R.id.myType));
            assertEquals(typeIcons[type], icon(main, R.id.myPicType));
            assertEquals(main.getString(warningTexts[warning]), text(main, R.id.myWarning));
            assertEquals(warningIcons[warning], icon(main, R.id.myPicWarning));
            assertEquals(main.getString(childrenTexts[children]), text(main, R.id.myChildren));
            assertEquals(childrenIcons[children], icon(main, R.id.myPicChildren));
            // The detail text must equal the element's whole text content, including any
            // whitespace it carries.
            assertEquals(item.getTextContent(), text(main, R.id.myText));
        }
    }

    // ---------------- search by code with the digit keys ----------------

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void digitKeysSelectTheAdditiveByItsCode() throws Exception {
        wa main = openMain();
        // At 480x800 dp the digit row is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.row).getVisibility());
        // The clicks build the code 102, which selects E102. The prompt echoes the digits typed so
        // far.
        press(main, R.id.button1, R.id.button0, R.id.button2);
        assertEquals("E102 - Tartrazine", selected(main, R.id.mySpinner));
        assertTrue(text(main, R.id.myText).startsWith("A synthetic lemon-yellow azo dye"));
        assertEquals("Search [ 102 ]:", text(main, R.id.mySearchText));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void codeRulesFirstPrefixAfterTheLetterNotFoundDropBackspaceAndLastEntry() throws Exception {
        wa main = openMain();
        // Here 32 is only a prefix, and the first code that starts with it, E320, is selected.
        press(main, R.id.button3, R.id.button2);
        assertEquals("E320 - Butylated hydroxyanisole", selected(main, R.id.mySpinner));
        // No code starts with 329, so the 9 is dropped with a toast and the entry stays 32.
        press(main, R.id.button9);
        assertEquals(main.getString(R.string.toast_notfound_n_start) + "329 "
                + main.getString(R.string.toast_notfound_n_end), ShadowToast.getTextOfLatestToast());
        assertEquals("Search [ 32 ]:", text(main, R.id.mySearchText));
        press(main, R.id.button2);
        assertEquals("E322 - Lecithins", selected(main, R.id.mySpinner));
        // Backspace after 322 empties the whole entry, as the bare prompt shows. Typing 951
        // afterwards starts a fresh code.
        press(main, R.id.buttonBackspace);
        assertEquals("Search [ ]:", text(main, R.id.mySearchText));
        press(main, R.id.button9, R.id.button5, R.id.button1);
        assertEquals("E951 - Aspartame", selected(main, R.id.mySpinner));
    }

    @Test
    public void phoneKeysSearchOnTheSmallScreenWithoutOnScreenKeys() throws Exception {
        wa main = openMain();
        // At the default size the on-screen keys are gone, so key codes are sent through the decor
        // view instead.
        assertEquals(View.GONE, main.findViewById(R.id.buttonsHolder).getVisibility());
        key(main, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_2);
        assertEquals("E621 - Monosodium glutamate", selected(main, R.id.mySpinner));
        // DEL then 3 reaches E300, not an E63x code, so DEL clears the whole entry just as the
        // backspace button does.
        key(main, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_3);
        assertEquals("E300 - Ascorbic acid", selected(main, R.id.mySpinner));
    }

    // ---------------- search by text ----------------

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void textSearchListsMatchesAndPickingOneShowsIt() throws Exception {
        wa main = openMain();
        // The search item swaps the digit row for the text input.
        menu(main, R.id.search);
        assertEquals(View.GONE, main.findViewById(R.id.row).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.input).getVisibility());
        // The upper-case entry finds lower-case names, so matching ignores case. Matches fill a
        // separate results spinner that replaces the main list and are listed in code order.
        search(main, "ACID");
        Spinner results = main.findViewById(R.id.resultSpinner);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mySpinner).getVisibility());
        assertEquals("Results for [ACID]:", text(main, R.id.mySearchText));
        assertEquals(Arrays.asList("E200 - Sorbic acid", "E300 - Ascorbic acid", "E330 - Citric acid"), items(results));
        // Position 2 is E330, so the details follow the results spinner as well as the main one.
        select(results, 2);
        assertTrue(text(main, R.id.myText).startsWith("An acid of citrus fruits"));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void textSearchByCodeLastEntryNoMatchTooShortAndBackToDigits() throws Exception {
        wa main = openMain();
        Spinner results = main.findViewById(R.id.resultSpinner);
        // The search item's icon flips with the mode: string icon while digits are active, numeric
        // icon once text search is on.
        assertEquals(R.drawable.menu_icon_search_string, menuIcon(main, R.id.search));
        menu(main, R.id.search);
        assertEquals(R.drawable.menu_icon_search_numeric, menuIcon(main, R.id.search));
        // An entry that names a code finds that one additive, even with a lower-case e. A name
        // finds its additive as well.
        search(main, "e330");
        assertEquals(Arrays.asList("E330 - Citric acid"), items(results));
        search(main, "aspartame");
        assertEquals(Arrays.asList("E951 - Aspartame"), items(results));

        // A miss toasts the entry between the two halves of the not-found message and brings the
        // main list back.
        search(main, "xyz");
        assertEquals(main.getString(R.string.toast_notfound_s_start) + " xyz "
                + main.getString(R.string.toast_notfound_s_end), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mySpinner).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        search(main, "acid");
        // A two-letter entry is refused as too short with its own toast, and the results shown for
        // acid are hidden again.
        search(main, "ab");
        assertEquals(main.getString(R.string.toast_incorrect_search), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mySpinner).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        search(main, "acid");
        // Toggling search off while results are shown restores the digit row, the main list and
        // the string icon.
        menu(main, R.id.search);
        assertEquals(View.VISIBLE, main.findViewById(R.id.row).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.input).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mySpinner).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(R.drawable.menu_icon_search_string, menuIcon(main, R.id.search));
    }

    @Test
    public void searchItemOnTheSmallScreenOnlyToasts() throws Exception {
        wa main = openMain();
        // At the default size the search item only toasts and never shows the input.
        menu(main, R.id.search);
        assertEquals(main.getString(R.string.toast_functionality), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.input).getVisibility());
    }

    // ---------------- notes, system requirements and about, quit ----------------

    @Test
    public void notesOpensTheLicenceAgainAndClosesTheMainScreen() throws Exception {
        wa main = openMain();
        // Notes finishes wa and starts eula, whose button leads back to a new wa.
        menu(main, R.id.notes);
        assertTrue(main.isFinishing());
        Activity licence = StartApp.launch(shadowOf(main).getNextStartedActivity());
        assertTrue(licence instanceof eula);
        licence.findViewById(R.id.notesButton).performClick();
        assertTrue(StartApp.launch(shadowOf(licence).getNextStartedActivity()) instanceof wa);
    }

    @Test
    public void sysreqAndAboutShowTheirDialogs() throws Exception {
        wa main = openMain();
        // Each row holds a menu item id, then the title, message and button string ids.
        int[][] dialogs = {
                {R.id.sysreq, R.string.sysreq_title, R.string.sysreq_string, R.string.sysreq_continue_button},
                {R.id.about, R.string.about_title, R.string.about_string, R.string.about_continue_button}};
        for (int[] expected : dialogs) {
            menu(main, expected[0]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Title and message are compared after Html.fromHtml, so the dialog must show rendered
            // text, not markup.
            assertEquals(Html.fromHtml(main.getString(expected[1])).toString(), shadowOf(dialog).getTitle().toString());
            String message = shadowOf(dialog).getMessage().toString();
            assertEquals(Html.fromHtml(main.getString(expected[2])).toString(), message);
            assertFalse(message.contains("<"));
            assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
            // The continue button is the negative one. Clicking it and idling the looper must
            // dismiss the dialog before the next row opens another.
            Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(main.getString(expected[3]), button.getText().toString());
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void quitClosesTheMainScreen() throws Exception {
        wa main = openMain();
        menu(main, R.id.quit);
        assertTrue(main.isFinishing());
        // Quit finishes wa without starting anything else.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---------------- helpers ----------------

    /** Starts the app as on a fresh install and accepts the licence, as a new user does. */
    static wa openMain() throws Exception {
        Activity first = StartApp.launch(StartApp.launchIntent());
        Activity licence = StartApp.launch(shadowOf(first).getNextStartedActivity());
        licence.findViewById(R.id.notesButton).performClick();
        // The cast fails if the licence button leads anywhere but wa.
        return (wa) StartApp.launch(shadowOf(licence).getNextStartedActivity());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int icon(Activity activity, int id) {
        // Robolectric records the resource id that a drawable was created from, so the result can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Object selected(Activity activity, int spinner) {
        return ((Spinner) activity.findViewById(spinner)).getSelectedItem();
    }

    static void press(Activity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
            // Idling after each click runs posted work, so one press is complete, toast included,
            // before the next starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void key(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Only ACTION_DOWN is sent, so the app has to act on the down event.
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks an item of the options menu through the window's panel, as a tap on it does. */
    static void menu(Activity activity, int item) {
        // This goes through the window's options panel rather than calling the activity's handler,
        // so the menu is created and prepared as it is for a tap.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The icon of an item of the options menu, opened as the menu key opens it. */
    static int menuIcon(Activity activity, int item) {
        // Opening the menu builds and prepares it, so the icon read below reflects the current
        // mode.
        activity.openOptionsMenu();
        // The panel state and its menu field are not public API, so they are reached by reflection
        // through Robolectric's helpers. This ties the helper to those internal names.
        Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
        Menu menu = ReflectionHelpers.getField(panel, "menu");
        int icon = shadowOf(menu.findItem(item).getIcon()).getCreatedFromResId();
        // Closing the menu leaves the window as it was, so later menu calls start from a closed
        // panel.
        activity.closeOptionsMenu();
        return icon;
    }

    static void search(Activity activity, String entry) {
        ((TextView) activity.findViewById(R.id.entry)).setText(entry);
        press(activity, R.id.buttonEnter);
    }

    static List<Object> items(Spinner spinner) {
        // Collects the entries in display order so a whole result list can be compared in one
        // assert.
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    static void select(Spinner spinner, int position) {
        // The item-selected callback is posted rather than called directly, so the looper is idled
        // for the listener to update the detail views.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
