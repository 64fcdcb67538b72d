/*
 * Turns a story section parsed from XML into on-screen content and records which choices readers
 * make. printSectionContent walks a DOM NodeList depth-first and appends paragraph, heading and
 * rich-text markup to the shared currentText string. Whenever a button, image or ending tag
 * appears, it first flushes that text through WriteTightText so the text sits above the control.
 * Choice buttons call RenderSection with the section name held in their tag, and for counted
 * choices they also call saveChoiceToFireStore, which reads strSectionNameTitan and
 * strChoiceTextTitan from fields set just before the call. A stats tag leads through
 * ShowStatsRelay to a per-volume method that fills the scoreboard from the current stat fields.
 */
package selraNo.toucher;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the reading state that the renderer, the click listeners and the scoreboards share. The
 * gathered text, display settings, current volume and the player's stats all live in fields rather
 * than being passed between methods, so the order of calls decides what each method sees.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Collection queried by name when a choice is counted; the writes that create or update counts
     * go through db.collection("choiceMadeFinal").
     */
    CollectionReference choiceMadeRef;
    /**
     * Preferences read and written here under "currentVolume", "iChoicesSinceBack" and the volume
     * code plus "_restarts"; edits use apply(), so the write happens in the background and the
     * click handler doesn't wait for it.
     */
    SharedPreferences settings;
    /**
     * Volume code such as "wcv1". It picks the stats screen in ShowStatsRelay, prefixes the
     * section name sent to Firestore and forms the restarts key, e.g. "wcv1_restarts".
     */
    String strCurrentVolume;
    /**
     * Only logged when a button handler fails, to show which section was being read at the time.
     */
    String strBookmark = "intro";
    /**
     * Counts button presses; choice clicks also persist it to settings, while the stats button
     * only raises the in-memory value.
     */
    int iChoicesSinceBack;

    ///LOCAL VARIABLES
    FirebaseFirestore db;
    /**
     * Set to true once a section shows a second choice at the same level of the XML.
     */
    Boolean bShowChoiceStats;
    /**
     * Text size handed to WriteText for every block of story text and for the spacer after images.
     */
    float fontSize;
    /**
     * Passed to Color.parseColor for every button, so it must be a colour string that method
     * accepts, such as "#FFFFFF"; anything else throws IllegalArgumentException while the section
     * is being built.
     */
    String buttonFontColor;
    /**
     * Gap below each button, in dp; ReturnDP turns it into pixels before it goes into the layout
     * margins.
     */
    int buttonBottomSpace;
    /**
     * HTML built up from p, large and richtext tags; it is written to the screen only when
     * WriteTightText runs before the next control.
     */
    String currentText;
    boolean bHasMultipleChoices;
    /**
     * Set by a choice click right before saveChoiceToFireStore, which reads these fields instead
     * of taking parameters.
     */
    String strSectionNameTitan, strChoiceTextTitan;

    /////////
    /////////
    ///////// STATS
    /////////
    /////////
    int dLife, dMorale, dManna, dGold;
    /**
     * Death totals per WCV volume; each WCV stats screen shows only the one that matches its own
     * volume.
     */
    int dDeaths_WCV1, dDeaths_WCV2, dDeaths_WCV3, dDeaths_WCV4, dDeaths_WCV5, dDeaths_WCV6;



    ///CONVERSION FROM DP TO PIXELS
    public int ReturnDP(int px)
    {
        // Multiplies by the screen density, e.g. 15 at density 1.5 gives 22.5, which the int cast
        // truncates to 22. Every call shown passes buttonBottomSpace, a dp value, despite the
        // parameter name.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (px * scale);
    }

    ///SAVE CHOICE STAT TO FIRESTORE
    public void saveChoiceToFireStore() {
        //Save the statistics about what the user chose to firestore

        // Create a query against the collection.
        Query query = choiceMadeRef.whereEqualTo("name", strSectionNameTitan).limit(1);
        Log.e("QUERY: ", strSectionNameTitan);
        // The query matches at most one document on the volume-prefixed name. It runs
        // asynchronously, and the callback reads strSectionNameTitan and strChoiceTextTitan again
        // when it fires rather than when the query was made.
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // An empty result means this name has never been counted, so a new document is
                // created with a count of 1.
                if (queryDocumentSnapshots.isEmpty())
                {
                    //if the array is empty, create a new document
                    Map<String, Object> data = new HashMap<>();
                    // The document stores the button text, the name the query matches on, and the
                    // starting count.
                    data.put("text", strChoiceTextTitan);
                    data.put("name", strSectionNameTitan);
                    data.put("count", 1);

                    // add() lets Firestore generate the document ID; only the name field ties
                    // later lookups back to this document.
                    db.collection("choiceMadeFinal")
                            .add(data)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                        Log.e("Database", "NEW RECORD ADDED with ID: " +
                                                documentReference.getId());
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                        // A failed add is only logged, so this press is not
                                        // counted and nothing retries it.
                                        Log.e("Database", "Error adding document", e);
                                }
                            });

                }
                else
                {
                    //if a document with this section name already exists
                    Log.e("ONSUCCESS: ", strSectionNameTitan);

                    // Because of limit(1), this list holds exactly one document here.
                    List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();

                    // Firestore returns whole numbers as Long, so the count written as int 1 comes
                    // back as a long. A document with no count field would give null here, and
                    // unboxing null throws.
                    long l_CurrentCount = (long) list.get(0).get("count");

                    // For example, a stored count of 4 becomes 5.
                    l_CurrentCount++;

                    // Builds a reference in "choiceMadeFinal" from the ID of the document the
                    // query returned.
                    DocumentReference dr = db.collection("choiceMadeFinal").document(list.get(0).getId());

                    if (dr == null)
                    {
                        Log.e("DR is NULL", "NULL!");
                        return;
                    }

                    // Writes the incremented value back as a plain field update; the new number
                    // was computed on this device from the value read above.
                    dr.update("count", l_CurrentCount)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.e("NEW DATABASE", "DocumentSnapshot successfully updated!");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("NEW DATABASE", "Error updating document", e);
                                }
                            });
                }


            }});
    }


    /////////////////////////////////////////
    /////////////////////////////////////////
    //          XML INTERPETER
    /////////////////////////////////////////
    /////////////////////////////////////////

    public void printSectionContent(NodeList n, String strSectionName) {
        // Counts choice elements at this level of the walk only; each recursive call starts its
        // own counter at 0.
        int counter = 0;
        // Text, buttons and images for the section are added to this layout in the order their
        // tags appear.
        LinearLayout layStoryContent = (LinearLayout) findViewById(R.id.layStoryContent);

        // Only the direct children are looped here; deeper nodes are reached by the recursive call
        // at the bottom of the loop, after their parent.
        for (int i = 0; i < n.getLength(); i++) {
            Node currentNode = n.item(i);

            // Text and comment nodes produce no output and fall through to the child check.
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                //Paragraphs
                if (currentNode.getNodeName().equals("p")) {
                    // A p tag adds its text plus two line breaks, so paragraphs are separated by a
                    // blank line.
                    String strParagraph = currentNode.getTextContent();
                    strParagraph.trim();
                    currentText = currentText + strParagraph + "<br/> <br/>";
                }
                //Heading paragraphs
                else if (currentNode.getNodeName().equals("large")) {
                    // A large tag wraps its text in h3 with no trailing breaks.
                    String strParagraph = currentNode.getTextContent();
                    strParagraph.trim();
                    currentText = currentText + "<h3>" +
                            strParagraph + "</h3>";
                }

                //HTML inside these tags will be copied directly into the body
                else if (currentNode.getNodeName().equals("richtext")) {

                    // For richtext, ReturnRichText builds markup from the child nodes, followed by
                    // the same two breaks as a paragraph.
                    currentText = currentText + ReturnRichText(currentNode.getChildNodes()) + "<br/> <br/>";
                }

                else if (currentNode.getNodeName().equals("book"))
                {
                    // Flushes the gathered text first so it appears above the button.
                    WriteTightText(layStoryContent);

                    //Add the text for this button
                    String strButtonText = ((Element) currentNode).getAttribute("text");

                    //Button that switches to the next book
                    Button btnChoice = new Button(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The left and top margins of -5 are raw pixels; only the bottom margin is
                    // converted through ReturnDP.
                    params.setMargins(-5,-5, 0, ReturnDP(buttonBottomSpace));
                    btnChoice.setLayoutParams(params);
                    // The link attribute rides in the tag, but the handler only logs it when
                    // opening fails.
                    btnChoice.setTag(((Element) currentNode).getAttribute("link"));
                    btnChoice.setText(strButtonText);
                    btnChoice.setTextColor(Color.parseColor(buttonFontColor));
                    btnChoice.setBackgroundColor(Color.DKGRAY);
                    btnChoice.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            String xText = (String) v.getTag();

                            try {
                                //Play button sound clip
                                StartSoundEffect("button");
                                //We are switching books here!
                                settings.edit().putString("currentVolume", "rcv1").apply();
                                // StartGame is called only after currentVolume has been set to
                                // "rcv1"; that value does not depend on the tag.
                                StartGame();
                            } catch (Exception e) {
                                // Any exception from the sound, the preference write or StartGame
                                // ends here with a log entry and a toast.
                                Log.e("Section of fail:", strBookmark);
                                Log.e("Failed next book opening:", xText);
                                SimpleToastMsg("Whoops! Opening the next book failed.");
                            }



                        }
                    });

                    //And add it to screen
                    layStoryContent.addView(btnChoice);

                }

                //This code sets potential links the user can press on and new page display to the user
                else if (currentNode.getNodeName().equals("choice")) {

                    // Flushes the gathered text before the choice button is added.
                    WriteTightText(layStoryContent);
                    //Once a second choice shows up in this block, the section has multiple choices: save it
                    if (++counter > 1)
                    {
                        // The second choice at one level marks the section as having several
                        // choices and saves it under "CurrentChoice". Resetting counter to 0 means
                        // that with four choices at one level, the save runs at the second and
                        // again at the fourth.
                        bShowChoiceStats = true;
                        saveGame(strSectionName, "CurrentChoice");
                        bHasMultipleChoices = true;
                        counter = 0;
                    }


                    /////////
                    //DISABLED BUTTONS
                    boolean bDisableButton = false;
                    ///////////


                    //Add the text for this button
                    String strButtonText = ((Element) currentNode).getAttribute("text");

                    // When getChoiceButtonDisabled returns true, the button gets the click handler
                    // below; when it returns false, the button is disabled and greyed out.
                    bDisableButton = getChoiceButtonDisabled((Element)currentNode);


                    Button btnChoice = new Button(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(-5,-5, 0, ReturnDP(buttonBottomSpace));
                    btnChoice.setLayoutParams(params);
                    // The tag holds the name attribute, which the click handler reads back as the
                    // section to render.
                    btnChoice.setTag(((Element) currentNode).getAttribute("name"));
                    btnChoice.setText(strButtonText);
                    btnChoice.setTextColor(Color.parseColor(buttonFontColor));
                    btnChoice.setBackgroundColor(Color.DKGRAY);

                    if (bDisableButton) {
                        //set current button to call this function which will figure out which section to call when it's pressed

                        btnChoice.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                //The tag holds the name of the section to go to
                                String xText = (String) v.getTag();
                                Button mnuButton = (Button) v;
                                // Counted and persisted before the try block, so a press is
                                // recorded even if rendering later throws.
                                iChoicesSinceBack++;
                                settings.edit().putInt("iChoicesSinceBack", iChoicesSinceBack).apply();

                                try {

                                    //Play button sound clip
                                    StartSoundEffect("button");

                                    //Record the choice unless the button says "Continue" or "Begin!"
                                    //or this volume has already been restarted.
                                    if (!mnuButton.getText().toString().equalsIgnoreCase("Continue")
                                            && !mnuButton.getText().toString().equalsIgnoreCase("Begin!")
                                            && settings.getInt(strCurrentVolume + "_restarts", 0) == 0)
                                    {
                                        // Reaching this point needs button text other than
                                        // "Continue" or "Begin!" in any letter case, and a
                                        // restarts count of 0 for the volume, e.g. "wcv1_restarts"
                                        // unset. Volume and section join with no separator: "wcv1"
                                        // and "cave" give "wcv1cave".
                                        strSectionNameTitan = strCurrentVolume + xText;
                                        strChoiceTextTitan = mnuButton.getText().toString();
                                        // This only starts the asynchronous count update;
                                        // RenderSection runs straight after, without waiting for
                                        // it.
                                        saveChoiceToFireStore();
                                    }

                                    //Render section!
                                    RenderSection(xText);
                                } catch (Exception e) {
                                    // Exceptions from the sound, the recording step or
                                    // RenderSection all end here with a toast.
                                    Log.e("Section:", strBookmark);
                                    Log.e("strType:", "Failed choice!");

                                    SimpleToastMsg("Whoops! Please try again.");
                                }

                            }
                        });
                    } else
                    {
                        // Disabled buttons keep their text but take no clicks, and GRAY replaces
                        // the DKGRAY set above.
                        btnChoice.setEnabled(false);
                        btnChoice.setBackgroundColor(Color.GRAY);
                    }
                    //And add it to screen
                    layStoryContent.addView(btnChoice);


                }
                else if (currentNode.getNodeName().equals("image")) {
                    // Flushes the gathered text before the image is added.
                    WriteTightText(layStoryContent);
                    //Image store address
                    Node src = ((Element) currentNode).getAttributeNode("source");
                    // getAttributeNode returns null when the tag has no source attribute, and
                    // getNodeValue would then throw.
                    ImageView im = ReturnScaledImage(src.getNodeValue());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, ReturnDP(buttonBottomSpace));
                    layStoryContent.addView(im);
                    // Writes a one-space text block after the image at the normal font size.
                    WriteText(" ", layStoryContent, fontSize);

                }

                ///////////////////////////////////
                ///////////////////////////////////
                ////////DEATH AND END TAGS
                ///////////////////////////////////
                ///////////////////////////////////
                else if (currentNode.getNodeName().equalsIgnoreCase("death")) {
                    // Each death tag acts only when its stat is below 1, i.e. zero or negative;
                    // otherwise it is skipped and the walk goes on. When it fires, the text is
                    // flushed, the scene is shown, and the return ends this level of the walk.
                    if (dLife < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("lifeZero");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("niceDeath")) {
                    if (dLife < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("niceDeath");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("lifeDeath")) {
                    // Tests the same stat and shows the same "lifeZero" scene as the death tag.
                    if (dLife < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("lifeZero");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("domination")) {
                    if (dMorale < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("domination");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("manaDeath")) {
                    if (dManna < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("manaDeath");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("moraleDeath")) {
                    // Tests dMorale like the domination tag but passes a different scene name.
                    if (dMorale < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("moraleDeath");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("startOver")) {
                    // Unlike the death tags, startOver needs no stat check and always shows its
                    // scene.
                    WriteTightText(layStoryContent);
                    ShowDeathScene("startOver");
                    return;
                }
                //End of volume: offer a button that shows the stats screen
                else if (currentNode.getNodeName().equalsIgnoreCase("stats")) {
                    WriteTightText(layStoryContent);
                    Button btnStats = new Button(this);
                    btnStats.setText("Show stats for this volume");
                    btnStats.setBackgroundColor(Color.DKGRAY);
                    btnStats.setTextColor(Color.parseColor(buttonFontColor));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(-5, 0, 0, ReturnDP(buttonBottomSpace));
                    btnStats.setLayoutParams(params);
                    btnStats.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            // Raises the count but, unlike the choice handler, does not write it
                            // to settings.
                            iChoicesSinceBack++;
                            ShowStatsRelay();
                        }
                    });

                    //And add it to screen
                    layStoryContent.addView(btnStats);
                    // Stops rendering the rest of this level; if this call was reached through
                    // recursion, the caller's loop still continues with its next sibling.
                    return;
                }
            } // end is element node
            // Check the children (which might not exist)
            if (currentNode.hasChildNodes()) {
                // if yes, recurse
                printSectionContent(currentNode.getChildNodes(), strSectionName);
            }

        } // end for loop
    }

    ///////////////////////////////////////////////////
    ////////////CLOSE CLOSE PARAGRAPH TAG IF MISSED////
    ///////////////////////////////////////////////////
    public void WriteTightText(LinearLayout layScrollContent) {
        //Remove the very last line break <br/> in the string
        //(or, if the buttons happen to be the first section of the file with no text at all,
        //we won't have an unecessary break in between the previous and current section)
        if (currentText.length() > 5) {
            // Drops the last six characters, so text ending in two breaks separated by a space
            // keeps one break. A string of five characters or fewer is left whole, which keeps the
            // substring end from going negative.
            currentText = currentText.substring(0, currentText.length() - 6);
        }

        //Print the current text we have collected so far to the screen. This
        //text then becomes the basis for the button prompt
        WriteText(currentText, layScrollContent, fontSize);

    }

    ///
    ///////////////////////////////////////
    ///////////////////////////////////////
    /////
    /////
    ///// POSTGAME
    ///// Picks the stats screen of the current volume
    /////
    /////
    ///////////////////////////////////////
    ///////////////////////////////////////
    public void ShowStatsRelay()
    {
        // Matching ignores case, so "WCV1" also reaches ShowStatsWCV1. A code not listed here
        // matches no branch and nothing is shown; a null strCurrentVolume would throw at this
        // first comparison.
        if (strCurrentVolume.equalsIgnoreCase("wcv1"))
        {
            ShowStatsWCV1();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv2"))
        {
            ShowStatsWCV2();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv3"))
        {
            ShowStatsWCV3();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv4"))
        {
            ShowStatsWCV4();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv5"))
        {
            ShowStatsWCV5();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv6"))
        {
            ShowStatsWCV6();
        }
        else if (strCurrentVolume.equalsIgnoreCase("rcv1"))
        {
            ShowStatsRCV1();
        }  else if (strCurrentVolume.equalsIgnoreCase("rcv2"))
        {
            ShowStatsRCV2();
        }   else if (strCurrentVolume.equalsIgnoreCase("rcv3"))
        {
            ShowStatsRCV3();
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv1"))
        {
            ShowStatsZHV1();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv2"))
        {
            ShowStatsZHV2();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv3"))
        {
            ShowStatsZHV3();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv4"))
        {
            ShowStatsZHV4();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv5"))
        {
            ShowStatsZHV5();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv6"))
        {
            ShowStatsZHV6();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv7"))
        {
            ShowStatsZHV7();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv8"))
        {
            ShowStatsZHV8();
        }   else if (strCurrentVolume.equalsIgnoreCase("zhv9"))
        {
            ShowStatsZHV9();
        }   else if (strCurrentVolume.equalsIgnoreCase("zhv10"))
        {
            ShowStatsZHV10();
        }
        else if (strCurrentVolume.equalsIgnoreCase("bbp1"))
        {
            ShowStatsBBP1();
        }  else if (strCurrentVolume.equalsIgnoreCase("bbp2"))
        {
            ShowStatsBBP2();
        }
        else if (strCurrentVolume.equalsIgnoreCase("bhc"))
        {
            ShowStatsBHC();
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv1"))
        {
            ShowStatsDCV1();
        }  else if (strCurrentVolume.equalsIgnoreCase("dcv2"))
        {
            ShowStatsDCV2();
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv3"))
        {
            ShowStatsDCV3();
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv4"))
        {
            ShowStatsDCV4();
        }
        else if (strCurrentVolume.equalsIgnoreCase("pcv1"))
        {
            ShowStatsPCV1();
        }
        else if (strCurrentVolume.equalsIgnoreCase("scv1"))
        {
            ShowStatsSCV1();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv1"))
        {
            ShowStatsWSV1();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv2"))
        {
            ShowStatsWSV2();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv3"))
        {
            ShowStatsWSV3();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv4"))
        {
            ShowStatsWSV4();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv5"))
        {
            ShowStatsWSV5();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv6"))
        {
            ShowStatsWSV6();
        }
        else if (strCurrentVolume.equalsIgnoreCase("mm1"))
        {
            ShowStatsMM1();
        } else if (strCurrentVolume.equalsIgnoreCase("jj1"))
        {
            ShowStatsJJ1();
        }
    } //END SHOWSTATSRELAY
    /**
     * Hides the other UI and shows the scoreboard layout. It then passes ShowScoreBoard four stat
     * slots, five titles built with numbers falling from 900 to 0, an intro text and a flag.
     */
    public void ShowStatsWCV1()
    {
        // Runs before the board is made visible, so the board is what remains on screen.
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        // Each stat takes a label, the current field value, a second number and a flag; this
        // screen orders the slots morale, gold, deaths.
        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV1, 0, true);
        ScoringStat gold = new ScoringStat("Gold", dGold, 1, true);
        // An empty label, zeros and false fill the fourth slot, the same filler the other WCV
        // screens use for unused slots.
        ScoringStat nullStat = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Loaded with Coin, Slayer of Evil", 900);
        ScoreBoard drunkenAnimist = new ScoreBoard("Wealthy and Cunning Adventure", 800);
        ScoreBoard novice = new ScoreBoard("Adventurer", 700);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Teeth", 600);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end! Well played. In only a few hours, tales of your deeds have spread throughout Ring City.";

        // The final true matches WCV2 through WCV5; only WCV6 passes false.
        ShowScoreBoard(morale, gold, deaths, nullStat, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);
    } //END WCV1 stat screen

    /**
     * Same layout as WCV1 but reads dDeaths_WCV2, and the title numbers fall from 750 to 0.
     */
    public void ShowStatsWCV2()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV2, 0, true);
        ScoringStat gold = new ScoringStat("Gold", dGold, 1, true);
        ScoringStat nullStat = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Deadly and Absurdly Handsome", 750);
        ScoreBoard drunkenAnimist = new ScoreBoard("Cunning AND Fetching Rogue", 550);
        ScoreBoard novice = new ScoreBoard("Cunning Rogue", 350);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Teeth", 150);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end of the chapter! Well played. Now you're a fugitive on the trail of your friend's killer.";
        ShowScoreBoard(morale, gold, deaths, nullStat, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);
    } //END WCV2 stat screen

    /**
     * Drops gold and moves deaths into the second slot, leaving two filler stats at the end.
     */
    public void ShowStatsWCV3()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV3, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        // Logs the deaths value the board is about to show.
        Log.w("dDeaths stat init", String.valueOf(dDeaths_WCV3));

        ScoreBoard expertWizard = new ScoreBoard("All-Powerful, Lord of Night", 1050);
        ScoreBoard drunkenAnimist = new ScoreBoard("Moon's Champion", 750);
        ScoreBoard novice = new ScoreBoard("Night Stalker", 450);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Fangs", 150);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end of the chapter! Well played. Now you're a fugitive on the trail of your friend's killer.";
        ShowScoreBoard(morale, deaths, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);
    } //END WCV3 stat screen

    /**
     * Morale's second number is 50 here; the stat named nullStat0 still carries the real "Deaths"
     * label and dDeaths_WCV4.
     */
    public void ShowStatsWCV4()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 50, true);
        ScoringStat nullStat0 = new ScoringStat("Deaths", dDeaths_WCV4, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("All-Powerful, Lord of Night", 950);
        ScoreBoard drunkenAnimist = new ScoreBoard("Moon's Champion", 650);
        ScoreBoard novice = new ScoreBoard("Night Stalker", 450);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Fangs", 150);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "Well played! As a vampire, you have managed to keep your demon from consuming what's left of your humanity while at the same time keeping alive. This is no easy task and tales of your exploits are emerging from the Duke's castle, to Drala's tower, to the swamps of the lizardmen.";

        ShowScoreBoard(morale, nullStat0, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);

    } //END WCV4 stat screen

    /**
     * Private, so only ShowStatsRelay reaches it; morale's second number is 40 and deaths come
     * from dDeaths_WCV5.
     */
    private void ShowStatsWCV5()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 40, true);
        ScoringStat nullStat0 = new ScoringStat("Deaths", dDeaths_WCV5, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Feared by dragons, loved by virgins", 1050);
        ScoreBoard drunkenAnimist = new ScoreBoard("Champion for virgins", 750);
        ScoreBoard novice = new ScoreBoard("Dragon slayer", 550);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Fangs", 250);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end of the chapter. Well played! As a vampire, you have managed to keep your demon from consuming what's left of your humanity while at the same time keeping alive and SLAYING A DRAGON!";

        ShowScoreBoard(morale, nullStat0, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);

    } //END WCV5 stat screen

    /**
     * Same slot layout as WCV4 and WCV5, with its own titles and dDeaths_WCV6.
     */
    private void ShowStatsWCV6()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat nullStat0 = new ScoringStat("Deaths", dDeaths_WCV6, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Mortal Admired by the Gods", 800);
        ScoreBoard drunkenAnimist = new ScoreBoard("Greatest Wizard of Our Time", 650);
        ScoreBoard novice = new ScoreBoard("Legendary Wizard", 450);
        ScoreBoard average = new ScoreBoard("Survivor of Hell", 250);
        ScoreBoard poor = new ScoreBoard("Hell's Trouser Wetter", 0);

        String strStatIntro = "You made it to the end of this adventure! You rule! It has been an epic journey and I appreciate you taking it all the way to the end. You have come a long way from slaying goblins in the forest and looting ruins. You have completed an evil-smiting rampage--demons, a dragon, and even a ruthless deity has fallen thanks to your wit. While you were at it, you managed to find the love of your life.";

        // The only screen here that passes false as the last argument.
        ShowScoreBoard(morale, nullStat0, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, false);

    } //END WCV6 stat screen

} //END MAIN ACTIVITY
