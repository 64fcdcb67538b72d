/*
 * Shows one message screen with an image, a title and a description. These come straight from
 * intent extras when a strTitle extra is present, or otherwise from looking up an ID in the
 * msgs.xml asset. The ID path also writes flags to the shared preferences file and may reveal
 * extra buttons. It then parses the XML into the msg_title, msg_desc and msg_art fields, which
 * onCreate copies into the views. Most button handlers take the clicked View, play a click sound,
 * store a response string under onResumeResponse and close the activity.
 */
package selraNo.toucher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MsgScreen extends Activity {

    /**
     * The two notification services below open a preferences file by this same name, so bVolumeOn,
     * read here, sits in the file they use.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    SharedPreferences settings;
    /**
     * Holds at most one player, because StartSoundEffect releases any previous one before creating
     * the next.
     */
    MediaPlayer mp_sound_effect;
    Document msgs_doc;

    /**
     * Value that endActivity stores under onResumeResponse; it stays info unless the looked-up ID
     * is people_stats.
     */
    String result = "info";
    String strID = "none";

    /**
     * These three are set only by ParseMsgXML and stay empty if the XML has no matching title,
     * desc or art element.
     */
    String msg_title = "";
    String msg_desc = "";
    String msg_art = "";


    final String MSGS_XML_FILE_NAME = "msgs.xml";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_screen);

        settings = getSharedPreferences(PREFS_NAME, 0);

        ImageView iv = (ImageView) findViewById(R.id.msg_image);
        TextView mTitle = (TextView) findViewById(R.id.msg_title);
        TextView mDesc = (TextView) findViewById(R.id.msg_desc);

        // A non-null strTitle selects direct display: strArt must be a drawable resource name, no
        // XML is read and no preference is written.
        if(getIntent().getStringExtra("strTitle") != null) {
            mTitle.setText(getIntent().getStringExtra("strTitle"));
            // getIdentifier resolves the name at runtime and yields 0 when no drawable of that
            // name exists in this package.
            iv.setImageResource(getResources().getIdentifier(getIntent().getStringExtra("strArt") ,"drawable", getPackageName()));

            mDesc.setText(getIntent().getStringExtra("strDesc"));
        }else{

            String strID = getIntent().getStringExtra("strID");

            // Written on every ID lookup, before the ID-specific branches; for ID people_stats the
            // key is show_people_stats.
            settings.edit().putBoolean("show_" + strID, false).apply();

            // The three promo IDs are matched ignoring case; they only change button visibility
            // and the close label, and still reach the XML lookup below.
            if (strID.equalsIgnoreCase("promo_dg")
                    || strID.equalsIgnoreCase("promo_zh")
                    || strID.equalsIgnoreCase("promo_dc")) {
                final TextView button_get_library = (TextView) findViewById(R.id.button_get_library);
                final TextView button_close = (TextView) findViewById(R.id.btnClose);

                button_get_library.setVisibility(View.VISIBLE);
                button_close.setText("Later");

            }else if (strID.equalsIgnoreCase("ways_for_coins_ranger_unlock")) {

                // The purchase flag is stored as soon as this message opens, whether or not the
                // unlock button is ever pressed.
                settings.edit().putBoolean("bPurchased_racv1", true).apply( );

                final TextView button_play_unlock = (TextView) findViewById(R.id.button_play_unlock);
                final TextView button_close = (TextView) findViewById(R.id.btnClose);

                button_play_unlock.setText("Unlock Ranger's Choice 1 NOW!");

                button_play_unlock.setVisibility(View.VISIBLE);
                button_close.setText("Later");

            }else if (strID.equalsIgnoreCase("ways_for_coins_rogue_unlock")) {

                settings.edit().putBoolean("bPurchased_rcv1", true).apply( );

                final TextView button_play_unlock_rogue = (TextView) findViewById(R.id.button_play_unlock_rogue);
                final TextView button_close = (TextView) findViewById(R.id.btnClose);

                button_play_unlock_rogue.setText("Unlock Rogue's Choice 1 NOW!");

                button_play_unlock_rogue.setVisibility(View.VISIBLE);
                button_close.setText("Later");

            }else if (strID.equalsIgnoreCase("people_stats")) {

                // Stored right away and also kept in result, so closing through endActivity writes
                // people_stats a second time instead of info.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("onResumeResponse", "people_stats").apply();
                result = "people_stats";

            }

            // Runs after the branches for every ID, so a screen with extra buttons still gets its
            // text and image from the XML.
            LookupMsgInfo(strID);

            iv.setImageResource(getResources().getIdentifier(msg_art ,"drawable", getPackageName()));
            mTitle.setText(msg_title);
            mDesc.setText(msg_desc);
        }



    }


    /**
     * Reparses the asset on every call, then collects all elements whose tag name equals the ID.
     * For an entry like <people_stats><title>...</title></people_stats>, the title child is then
     * reached by the recursive walk in ParseMsgXML.
     */
    public void LookupMsgInfo(String strID)
    {
        openXMLMsg();

        NodeList NodeListFound;
        NodeListFound = msgs_doc.getElementsByTagName(strID);

        ParseMsgXML(NodeListFound);

    }

    /**
     * Opens the promo screen with sales disallowed and closes this one without writing
     * onResumeResponse or playing a sound.
     */
    public void btnOpenPromoScreen(View v)
    {

        OpenPromoScreen(false);

        finish();
    }

    public void OpenPromoScreen(Boolean bSaleAllowed)
    {
        Intent intent = new Intent(this, PromoScreen.class);
        intent.putExtra("bSaleAllowed", bSaleAllowed);
        startActivity(intent);

    }


    /**
     * Walks the list and every descendant depth-first. Each element named title, desc or art,
     * ignoring case, overwrites its field, so when several match, the one visited last wins.
     */
    public void ParseMsgXML(NodeList nodeList)
    {

        if (nodeList != null )
            for (int i=0; i <nodeList.getLength(); i++)
            {
                Node subNode = nodeList.item(i);

                if (subNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    if ( subNode.getNodeName().equalsIgnoreCase("title"))
                        msg_title = subNode.getTextContent();
                    else if ( subNode.getNodeName().equalsIgnoreCase("desc"))
                        msg_desc = subNode.getTextContent();
                    else if ( subNode.getNodeName().equalsIgnoreCase("art"))
                        msg_art = subNode.getTextContent();

                }



                // Recursing into children is what reaches the title, desc and art elements nested
                // under the ID element.
                if (subNode.hasChildNodes() )
                    ParseMsgXML(subNode.getChildNodes());

            }

    }



    /**
     *       //XML PARSING
     */
    private void openXMLMsg()
    {

        // Parser and I/O errors are printed and not rethrown, so msgs_doc keeps whatever value it
        // had before the call.
        try {
            DocumentBuilderFactory dbf =
                    DocumentBuilderFactory.newInstance();
            // Validation against a DTD is turned off; the document only has to be well-formed.
            dbf.setValidating(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream is = getApplicationContext().getAssets().open(MSGS_XML_FILE_NAME);
            // The inner finally closes the asset stream whether or not parsing throws.
            try {
                msgs_doc = db.parse(new InputSource(is));
            } finally {
                is.close();
            }

        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

    }




    /**
     * Writes result, either info or people_stats, depending on the ID handled in onCreate.
     */
    public void endActivity(View v)
    {
        StartSoundEffect("button");
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        final SharedPreferences.Editor editor = settings.edit();

        editor.putString("onResumeResponse", result).apply();

        finish();
    }

    public void goToSeries(View v)
    {
        StartSoundEffect("button");
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        final SharedPreferences.Editor editor = settings.edit();

        editor.putString("onResumeResponse", "go_to_wc_series").apply();

        finish();
    }

    public void playUnlock(View v)
    {
        StartSoundEffect("button");
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        final SharedPreferences.Editor editor = settings.edit();

        editor.putString("onResumeResponse", "unlock_and_start_rac1").apply();

        finish();
    }

    public void playUnlockRogue(View v)
    {
        StartSoundEffect("button");
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        final SharedPreferences.Editor editor = settings.edit();

        editor.putString("onResumeResponse", "unlock_and_start_rcv1").apply();

        finish();
    }



    public void openLibrary(View v) {
        // A market: scheme URI; which app, if any, opens it depends on what is installed on the
        // device.
        String libraryLink = "market://details?id=com.example.samplestudio";

        openHyperlink(libraryLink);
    }

    public void openHyperlink(String strLink)
    {
        StartSoundEffect("button");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));

    }




    /**
     * Returns without sound when bVolumeOn is false, and a missing key counts as true; unknown
     * sound names fall back to the click sound.
     */
    private void StartSoundEffect(String strSoundToPlay)
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        if (settings.getBoolean("bVolumeOn", true) == false)
            return;

        if (mp_sound_effect != null)
        {
            // dispose old player
            mp_sound_effect.release();
            mp_sound_effect = null;
        }

        if (strSoundToPlay.equalsIgnoreCase("button"))
        {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        }
        else if (strSoundToPlay.equalsIgnoreCase("achievement_small"))
        {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_small);
        }
        else if (strSoundToPlay.equalsIgnoreCase("achievement_large"))
        {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_large);
        }else if (strSoundToPlay.equalsIgnoreCase("coins"))
        {
            mp_sound_effect = MediaPlayer.create(this, R.raw.coins);
        }
        else
        {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        }


        //Start playing the sound
        mp_sound_effect.start();


        // Each player releases itself once playback ends, so a finished sound frees its resources
        // without waiting for the next call.
        mp_sound_effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }



}
