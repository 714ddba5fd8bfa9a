/*
 * Shows a browsable list of food additives loaded once from an XML resource, with an icon and
 * label for each entry's type, warning level and children rating. loadData fills adData in
 * document order, and the main spinner is built from that list, so a spinner position equals an
 * adData index that renderAdditive can draw. A digit search, fed by on-screen buttons or hardware
 * keys, jumps the main spinner to the first matching code. A text search over names and codes
 * fills a second spinner with its matches. The fields searchString, input and fullFunc hold the
 * typed prefix, the active mode and the screen-size decision.
 */
package com.galtelin.android.wa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class wa extends Activity {

    /**
     * The preference file and key for the acceptance flag. This class only reads the flag, and a
     * missing key counts as not accepted.
     */
    private static final String PREFERENCES_EULA = "eula";
    private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";
    
    /**
     * The main spinner lists every loaded additive, and its positions match adData indices.
     */
    private Spinner sp;
    /**
     * The result spinner for text search stays hidden until a search finds matches. Its positions
     * map to adData through the indices list built in executeStringSearch.
     */
    private Spinner resp;
    private TextView myText;
    /**
     * This label shows the current search input or the result heading.
     */
    private TextView mySearchText;

    private TextView myType;
    private TextView myWarning;
    private TextView myChildren;
    private ImageView myPicWarning;
    private ImageView myPicType;
    private ImageView myPicChildren;
    /**
     * Holds the additives in XML document order. loadData fills it once, before the spinners are
     * populated. Spinner positions and search results both index into it.
     */
    private List<Additive> adData = new ArrayList<Additive>();
    /**
     * True when the screen is large enough for the digit buttons. It is set in onCreate and read
     * by the menu to allow or refuse switching the search mode.
     */
    private Boolean fullFunc;
    
    /**
     * The digit prefix typed so far in numeric search. executeSearch appends to it and drops a
     * digit that gives no match. Backspace, DEL and mode switches empty it.
     */
    private String searchString = "";
    /**
     * Holds only the literals "numeric" or "string". The == comparisons elsewhere match because
     * equal string literals share one interned instance.
     */
    private String input = "numeric"; // "string"
    /**
     * Scratch values carried between parser events in loadData. The attributes come from an item
     * start tag and the text from a text event, and all of them are combined at the next end tag.
     */
    private String tNum;
    private String tName;
    private String tType; // 1 - colour, ...
    private String tChildren;
    private String tWarning;
    private String tText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Until the flag is stored as true, showNotes opens the notes screen and finishes this
        // activity. The rest of onCreate still runs afterwards, because finish does not return
        // early.
        final SharedPreferences preferences = getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
        final boolean accepted = preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false);
        if (accepted==false) {
            showNotes();
        }

        sp  = (Spinner) findViewById(R.id.mySpinner);
        resp  = (Spinner) findViewById(R.id.resultSpinner);
        mySearchText = (TextView)findViewById(R.id.mySearchText);
        myText = (TextView)findViewById(R.id.myText);
        myType = (TextView)findViewById(R.id.myType);
        myWarning = (TextView)findViewById(R.id.myWarning);
        myChildren = (TextView)findViewById(R.id.myChildren);
        myPicWarning = (ImageView)findViewById(R.id.myPicWarning);
        myPicType = (ImageView)findViewById(R.id.myPicType);
        myPicChildren = (ImageView) findViewById(R.id.myPicChildren);

        // The physical display size in pixels is used both for widget widths and for choosing the
        // full or reduced layout.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // disabling input screen
        View vInput  = findViewById(R.id.input);
        vInput.setVisibility(View.GONE);
        TextView vInput2 = (TextView)findViewById(R.id.entry);
        // adjusting widgets dimensions to display size
        vInput2.setWidth(metrics.widthPixels/4*3);
        // The text field takes three quarters of the width and the button one quarter. Division
        // comes first, so a 480-pixel width gives 480/4*3 = 360 for the field and 120 for the
        // button.
        Button vButton = (Button)findViewById(R.id.buttonEnter);
        vButton.setWidth(metrics.widthPixels/4);

        // The text-search button reads the entry field at click time, so whatever is typed then is
        // searched.
        vButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeStringSearch(vInput2.getText().toString());
            }
        });

        // loading database
        loadData();

        // adjusting layout
        LinearLayout scrollHolder = (LinearLayout)findViewById(R.id.scrollHolder);
        // Fresh params built here replace the layout's own params for the two holders. Their
        // margins are chosen by screen size below.
        LinearLayout.LayoutParams scrollHolderParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonsHolder = (LinearLayout)findViewById(R.id.buttonsHolder);
        LinearLayout.LayoutParams buttonsHolderParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));

        // Pixel area decides the mode. A 240x320 screen gives 76800, which is below the limit, so
        // the buttons are hidden. A 320x480 screen gives exactly 153600, which is not below, so
        // the full layout is used.
        if ((metrics.widthPixels*metrics.heightPixels)<153600) {  // LVHGA or lower
            fullFunc = false;            
            buttonsHolder.setVisibility(View.GONE);
            scrollHolderParams.setMargins(0, 0, 0, 0); // left, top, right, bottom
            buttonsHolderParams.setMargins(0, 0, 0, 0); // left, top, right, bottom
        } else {
            fullFunc = true;
            buttonsHolder.setVisibility(View.VISIBLE);
            // The scroll area keeps a 50-pixel bottom margin, and the button row is pulled up by
            // the same 50 pixels, so the row overlaps that reserved strip.
            scrollHolderParams.setMargins(0, 0, 0, 50); // left, top, right, bottom
            buttonsHolderParams.setMargins(0, -50, 0, 0); // left, top, right, bottom
        }
        
    	scrollHolder.setLayoutParams(scrollHolderParams);
    	buttonsHolder.setLayoutParams(buttonsHolderParams);

        // The result spinner stays hidden until a text search finds matches.
        resp.setVisibility(View.GONE);
        ArrayAdapter<String> dynAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        
        // populating spinner...
        sp.setAdapter(dynAdapter);
        // Entries are added in adData order, which keeps each spinner position equal to the adData
        // index that renderAdditive expects.
        for (Additive item : adData){
            dynAdapter.add(item.getSpinnerText());
        }

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            // This fires on user picks and after the setSelection calls in executeSearch,
            // rendering the additive at that position.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                renderAdditive(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        
// ------------------ Handling buttons --------------------------------------------

        Button button1 = (Button)findViewById(R.id.button1);
        // Each digit button appends its digit to the numeric search, just as the matching hardware
        // key does in onKeyDown.
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("1");
            }
        });
        Button button2 = (Button)findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("2");
            }
        });
        Button button3 = (Button)findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("3");
            }
        });
        Button button4 = (Button)findViewById(R.id.button4);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("4");
            }
        });
        Button button5 = (Button)findViewById(R.id.button5);
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("5");
            }
        });
        Button button6 = (Button)findViewById(R.id.button6);
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("6");
            }
        });
        Button button7 = (Button)findViewById(R.id.button7);
        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("7");
            }
        });
        Button button8 = (Button)findViewById(R.id.button8);
        button8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("8");
            }
        });
        Button button9 = (Button)findViewById(R.id.button9);
        button9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("9");
            }
        });
        Button button0 = (Button)findViewById(R.id.button0);
        button0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                executeSearch("0");
            }
        });
        Button buttonBackspace = (Button)findViewById(R.id.buttonBackspace);
        // Backspace empties the whole search string, not just one digit. Passing the emptied
        // string makes executeSearch reset it and refresh the label.
        buttonBackspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
                searchString = "";
                executeSearch(searchString);
            }
        });
    }

    public void quitWA(){
        this.finish();
    }

    /**
     * Starts the notes activity and finishes this one, so opening notes from the menu also closes
     * the main screen.
     */
    public void showNotes(){ // Open notes window
        Intent backIntent = new Intent(this, eula.class);
        startActivity(backIntent);
        this.finish();
    }
    
    /**
     * The dialog title and message are resource strings parsed as HTML. The button's listener does
     * nothing, so pressing it only dismisses the dialog.
     */
    public void showAbout(){ // Open About box
        new AlertDialog.Builder(this)
        .setTitle(Html.fromHtml(getResources().getString(R.string.about_title))) 
        .setMessage(Html.fromHtml(getResources().getString(R.string.about_string)))    
        .setIcon(R.drawable.icon)     
        .setNegativeButton(getResources().getString(R.string.about_continue_button), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .show(); 
    }

    /**
     * Uses the same dialog pattern as showAbout, with the system requirement strings.
     */
    public void showSysReq(){ // Open System requirements box
        new AlertDialog.Builder(this)
        .setTitle(Html.fromHtml(getResources().getString(R.string.sysreq_title))) 
        .setMessage(Html.fromHtml(getResources().getString(R.string.sysreq_string)))    
        .setIcon(R.drawable.icon)     
        .setNegativeButton(getResources().getString(R.string.sysreq_continue_button), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .show(); 
    }

// ---------------- Options menu ------------------------------------
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        // Switching the search mode needs the full layout. On small screens a toast is shown
        // instead, and the mode stays numeric.
        case R.id.search:
            if (fullFunc) {
                switchSearchMode();
            } else {
                toastThis(getResources().getString(R.string.toast_functionality));
            }
            return true;
        case R.id.notes:
            showNotes();
            return true;
        case R.id.sysreq:
            showSysReq();
            return true;
            // Each handled item returns true to consume the selection. Unknown items return false,
            // so the platform can handle them.
            case R.id.about:
                showAbout();
                return true;
            case R.id.quit:
                quitWA();
            return true;
        default:
            return false;
        }
    }
    
// ---------------- Parsing the XML file -------------------------------

    public void loadData(){
        // Reads the compiled additives XML resource with a pull parser. Each event is handled as
        // it arrives, and the scratch fields carry values from an item's start tag to its end tag.
        XmlResourceParser xpp = getResources().getXml(R.xml.additives);
        int eventType;
        try{
        eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {   // starts tag
                    // Only item tags set the attributes. Other start tags leave the scratch fields
                    // unchanged.
                    if (xpp.getName().equals("item")) {
                        tNum = xpp.getAttributeValue(null, "num");
                        tName = xpp.getAttributeValue(null, "name");
                        tType = xpp.getAttributeValue(null, "type");
                        tChildren = xpp.getAttributeValue(null, "children");
                        tWarning = xpp.getAttributeValue(null, "warning");
                    }
                } else if (eventType == XmlPullParser.TEXT) { // tag text
                    // Each text event overwrites the description, so the last text before an end
                    // tag is the one stored.
                    tText = xpp.getText();
                } else if(eventType == XmlPullParser.END_TAG) { // ends tag and puts it to database
                // Every end tag adds an entry, not only item end tags. The closing root tag
                // therefore adds one that repeats the last item's values. An item with child
                // elements would add extra entries.
                adData.add(new Additive(tNum, tName, tType, tChildren, tWarning, tText)) ;
                }
                eventType = xpp.next();
            }
            // Drops the entry added by the root end tag. This line runs only when parsing finished
            // without an exception.
            adData.remove(adData.size()-1); // removing the empty item
        } catch (XmlPullParserException e) {} 
        catch (IOException e) {}
        // The parser is closed whether or not parsing failed. On a parse or read error, adData
        // keeps whatever entries were added before it.
        xpp.close();
    }    

    /**
     * Sets three icon-and-label pairs and the description from the entry's string codes. A code
     * that matches no branch leaves that pair showing the previously rendered entry.
     */
    public void renderAdditive(int index){ // Show info about selected additive
        // checking and rendering picture for warning

        Additive current = adData.get(index);
        
        // Warning codes are compared as strings: "1", "2" and "3" pick the ok, attention and no
        // icons and texts.
        if (current.getWarning().equals("1")) {
            myPicWarning.setImageResource(R.drawable.icon_ok);
            myWarning.setText(getResources().getString(R.string.warning_ok));
        } else if (current.getWarning().equals("2")) {
            myPicWarning.setImageResource(R.drawable.icon_so);
            myWarning.setText(getResources().getString(R.string.warning_attention));
        } else if (current.getWarning().equals("3")) {
            myPicWarning.setImageResource(R.drawable.icon_no);
            myWarning.setText(getResources().getString(R.string.warning_no));
        }
        // checking and rendering picture for children
        if (current.getChildren().equals("1")) {
            myPicChildren.setImageResource(R.drawable.icon_children_ok);
            myChildren.setText(getResources().getString(R.string.children_ok));
        } else if (current.getChildren().equals("2")) {
            myPicChildren.setImageResource(R.drawable.icon_children_no);
            myChildren.setText(getResources().getString(R.string.children_no));
        }
        // checking and rendering picture for type
        if (current.getType().equals("1")) {
            // Type codes "1" through "11" each pick one category icon and label. Because the
            // comparison is by string, "01" would match none of them.
            myPicType.setImageResource(R.drawable.icon_colours);
            myType.setText(getResources().getString(R.string.type_colour));
        } else if (current.getType().equals("2")) {
            myPicType.setImageResource(R.drawable.icon_preservatives);
            myType.setText(getResources().getString(R.string.type_preservative));
        } else if (current.getType().equals("3")) {
            myPicType.setImageResource(R.drawable.icon_antioxidants);
            myType.setText(getResources().getString(R.string.type_antioxidant));
        } else if (current.getType().equals("4")) {
            myPicType.setImageResource(R.drawable.icon_emulsifiers);
            myType.setText(getResources().getString(R.string.type_emulsifier));
        } else if (current.getType().equals("5")) {
            myPicType.setImageResource(R.drawable.icon_sweeteners);
            myType.setText(getResources().getString(R.string.type_sweetener));
        } else if (current.getType().equals("6")) {
            myPicType.setImageResource(R.drawable.icon_regulators);
            myType.setText(getResources().getString(R.string.type_regulator));
        } else if (current.getType().equals("7")) {
            myPicType.setImageResource(R.drawable.icon_anticakings);
            myType.setText(getResources().getString(R.string.type_anticaking));
        } else if (current.getType().equals("8")) {
            myPicType.setImageResource(R.drawable.icon_stabilizers);
            myType.setText(getResources().getString(R.string.type_stabilizer));
        } else if (current.getType().equals("9")) {
            myPicType.setImageResource(R.drawable.icon_flavours);
            myType.setText(getResources().getString(R.string.type_flavour));
        } else if (current.getType().equals("10")) {
            myPicType.setImageResource(R.drawable.icon_antibiotics);
            myType.setText(getResources().getString(R.string.type_antibiotic));
        } else if (current.getType().equals("11")) {
            myPicType.setImageResource(R.drawable.icon_others);
            myType.setText(getResources().getString(R.string.type_other));
        }
        // checking and rendering text of infoush about additive
        myText.setText(current.getText());
    }

    /**
     * Shows a short toast with the given text on this activity.
     */
    public void toastThis(String message){
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this, message, duration);
        toast.show();
    }

// Search for additives
    public int getFirstAt(String sample){
        // sample - строка, содержащая код искомых добавок. Если в базе будут добавки, коды которых начинаются на цифры, следующие за этой строкой (например, добавка 110 в строке 11), то будет выдана первая из них.
        int positionIndex = 0;
        // Index 0 is read before the loop, so adData must be non-empty when this is called. The
        // loop replaces this value.
        Additive current = adData.get(positionIndex);

        Boolean found = false;
        // A null sample returns index 0 without searching.
        if (sample != null) {
            while ((!found) && (positionIndex < adData.size())){
                current = adData.get(positionIndex);
                // Matching starts at offset 1, skipping each code's first character. For code
                // "E110" and sample "11", "E110".startsWith("11", 1) is true. An empty sample
                // would match any code of length one or more.
                if (current.getNum().startsWith(sample, 1)) {
                    found = true;
                }
                positionIndex++;
            }
            if (found) {
                // The loop increments positionIndex past the match before it ends, so the match is
                // one position back.
                return positionIndex-1; // item found
            } else {
                return -1; // no item
            }
        } else {
            return 0;
        }

    }

    /**
     * Copies each character except 'e' and 'E'. For "e10" the result is "10", and an empty input
     * returns an empty string.
     */
    public String stripE(String numString){ // Removes latin 'e' symbol from string
        String outString = "";
        if (numString.length() > 0){
            for (int i = 0; i<numString.length(); i++) {
                if ((numString.charAt(i) != 'e')&&(numString.charAt(i) != 'E')) {
                    outString += numString.charAt(i);
                }
            }
            return(outString);
        } else {
            return(outString);
        }
    }

    public String getIndicesWith(String sample){ // Returns string with numbers of indices of additives thar contain substring 'sample' in their name or numeric code, divided with spaces.
        // sample - the string with codes. If database contains additives, which codes contain digits following this sample (например, добавка 110 в строке 11), it will be returned.
        // function returns strings with indices of all finded additives devided with space (ex. "0 2 5 9").
        String resultIndices = "";
        // As in getFirstAt, index 0 is read up front, so adData must not be empty.
        int positionIndex = 0;
        Additive current = adData.get(positionIndex);

        if (sample.length() > 0) {
            while (positionIndex < adData.size()){
                current = adData.get(positionIndex);
            	// The name test is a case-insensitive substring match. The code test looks for the
            	// lowercased sample, with e removed, inside the code as stored. For sample "e10"
            	// the code test searches for "10", which matches a code "E110".
            	if (current.getName().toLowerCase().contains(sample.toLowerCase()) || current.getNum().contains(stripE(sample.toLowerCase()))) {
    
                    // Each match appends its index and a space, so three hits give a string such
                    // as "0 2 5 " with a trailing space.
                    resultIndices += Integer.toString(positionIndex) + " "; // Item found
                }
                positionIndex++;
            }
            return (resultIndices);
        } else { // substring is empty
            // An empty sample returns the unchanged empty literal, the same instance that
            // executeStringSearch compares against.
            return (resultIndices);
        }
    }

    /**
     * Callers pass one digit to extend the search, or an empty string to reset it. The label is
     * refreshed in both cases.
     */
    public void executeSearch(String sString){ // Method of searching by numeric keys
        int resultIndex;
        if (sString.length() > 0) {
            searchString += sString; // Adding symbol to search string
            // With "1" already typed and "1" pressed, searchString becomes "11". The first code
            // whose characters after the first begin with 11 is then selected.
            resultIndex = getFirstAt(searchString);
            // getting first additive with this code in database
            if (resultIndex >= 0) {
                sp.setSelection(resultIndex);
            } else {
                // The toast quotes the full failed string, for example 119. The last digit is then
                // dropped below, returning searchString to 11.
                toastThis(getResources().getString(R.string.toast_notfound_n_start) + searchString + " "+ getResources().getString(R.string.toast_notfound_n_end));
                // removing the symbol that gave no match from the search string
                if (sString.length() > 0) {
                    searchString = searchString.substring(0, searchString.length()-1);
                }
            }
        } else { // If search string is epty, clean it
            searchString = "";
        }
        // The label shows the current prefix in bold, or empty brackets after a reset.
        String htmlString = getResources().getString(R.string.search_text_process) +" [ <b> " + searchString + " </b> ]:";
        mySearchText.setText(Html.fromHtml(htmlString));        
    }
    
    /**
     * Accepts three or more characters. Shorter input, or a search with no matches, clears
     * searchString and returns to the main spinner. When there are matches, the result spinner is
     * shown in the main spinner's place.
     */
    public void executeStringSearch(String sString){ // Method of searching by name or numeric code
        // getting list of additives by their names or codes
        final List<Integer> indices = new ArrayList<Integer>();
        String htmlString = getResources().getString(R.string.search_text_process) +" [ <b>" + sString + "</b> ]:";
        mySearchText.setText(Html.fromHtml(htmlString));
        // Length must exceed 2, so "ab" is refused and "abc" is searched.
        if (sString.length() > 2) { // searching string length
            String result = getIndicesWith(sString);
            // This reference comparison works because getIndicesWith returns the untouched ""
            // literal when nothing matched, and a newly concatenated string otherwise.
            if (result != "") {
                resp.setVisibility(View.VISIBLE);
                sp.setVisibility(View.GONE);
                
                // A new adapter for each search replaces the previous results.
                ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
                resp.setAdapter(resAdapter);

                // The splitter yields no empty piece after the trailing space in the result, so
                // every piece parses as an index.
                TextUtils.StringSplitter indiceSplit = new TextUtils.SimpleStringSplitter(' ');
                indiceSplit.setString(result);
                for (String s : indiceSplit) {
                    // indices records the adData index for each result position. For example,
                    // result "0 2 5 " gives indices [0, 2, 5], so result position 1 renders adData
                    // entry 2.
                    indices.add(Integer.decode(s));
                    resAdapter.add(adData.get(Integer.decode(s)).getSpinnerText());
                }
                // Replaces any listener from an earlier search. The captured indices list belongs
                // to this search.
                resp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        renderAdditive(indices.get(position));
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                htmlString = getResources().getString(R.string.search_text_results) +" [<b>" + sString + "</b>]:";
                mySearchText.setText(Html.fromHtml(htmlString));        
                
            } else {
                // Clearing searchString means a later numeric search starts from an empty prefix.
                searchString = "";
                toastThis(getResources().getString(R.string.toast_notfound_s_start) + " " + sString + " "+ getResources().getString(R.string.toast_notfound_s_end));
                sp.setVisibility(View.VISIBLE);
                resp.setVisibility(View.GONE);
            }
        } else { // Search strings is too short
            searchString = "";
            toastThis(getResources().getString(R.string.toast_incorrect_search));
            sp.setVisibility(View.VISIBLE);
            resp.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon shows the mode that a tap switches to: the text-search icon while numeric input
        // is active, and the numeric icon otherwise.
        if (input == "numeric"){
            menu.findItem(R.id.search).setIcon(R.drawable.menu_icon_search_string);
        } else {
            menu.findItem(R.id.search).setIcon(R.drawable.menu_icon_search_numeric);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggles between the digit row and the text entry row, clearing searchString either way.
     * Returning to numeric mode also restores the main spinner and resets the label.
     */
    public void switchSearchMode(){
        View vNumeric = findViewById(R.id.row);
        View vString  = findViewById(R.id.input);

        if (input == "numeric") {
            vNumeric.setVisibility(View.GONE);
            vString.setVisibility(View.VISIBLE);
            input = "string";
            searchString = "";
        } else {
            vNumeric.setVisibility(View.VISIBLE);
            vString.setVisibility(View.GONE);
            sp.setVisibility(View.VISIBLE);
            resp.setVisibility(View.GONE);
            input = "numeric";
            searchString = "";

            String htmlString = getResources().getString(R.string.search_text_process) +" [ <b>" + searchString + "</b> ]:";
            mySearchText.setText(Html.fromHtml(htmlString));
        }
    }

// ----------------------- Number keys --------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Hardware digit keys feed the same numeric search as the on-screen buttons.
        if (keyCode == KeyEvent.KEYCODE_1){
            executeSearch("1");
        } else if (keyCode == KeyEvent.KEYCODE_2){
            executeSearch("2");
        } else if (keyCode == KeyEvent.KEYCODE_3){
            executeSearch("3");
        } else if (keyCode == KeyEvent.KEYCODE_4){
            executeSearch("4");
        } else if (keyCode == KeyEvent.KEYCODE_5){
            executeSearch("5");
        } else if (keyCode == KeyEvent.KEYCODE_6){
            executeSearch("6");
        } else if (keyCode == KeyEvent.KEYCODE_7){
            executeSearch("7");
        } else if (keyCode == KeyEvent.KEYCODE_8){
            executeSearch("8");
        } else if (keyCode == KeyEvent.KEYCODE_9){
            executeSearch("9");
        } else if (keyCode == KeyEvent.KEYCODE_0){
            executeSearch("0");
        } else if (keyCode == KeyEvent.KEYCODE_DEL){
            // DEL clears the whole prefix, just as the backspace button does.
            searchString = "";
            executeSearch(searchString);
        }
        // Every key, handled or not, is also passed on to the default handling, so keys such as
        // back keep working.
        return super.onKeyDown(keyCode, msg);
    }
	
}
