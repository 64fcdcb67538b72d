/*
 * Holds the game's running state for an activity that also listens for rewarded video ads. It
 * keeps per-stat integers, a resume bookmark and per-volume death counters read from
 * SharedPreferences, plus three DOM documents parsed from asset XML files. LoadAllStatsIntoMemory
 * builds preference keys from an optional prefix and the current volume, and falls back to
 * starting values when a key is missing. Each openXML method parses one named asset into its own
 * Document field, and ReturnRichText turns a node list into HTML-tagged text. The settings and
 * file-name fields must be assigned before these methods are called.
 */
package selraNo.toucher;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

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

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Asset paths read by openXML, openXMLRewards and openXMLVolumeInfo respectively; each must
     * hold a valid asset name before its matching method is called.
     */
    String INPUT_XML_FILE_NAME;
    String REWARDS_XML_FILE_NAME;
    String VOLUME_INFO_XML_FILE_NAME;

    /**
     * Filled by the three open methods; each stays null until its parse succeeds, and a failed
     * parse leaves it unchanged.
     */
    Document doc;
    Document rewards_doc;
    Document volume_info_doc;
    /**
     * LoadAllStatsIntoMemory reads every value from here without a null check, so it must be set
     * before that method runs.
     */
    SharedPreferences settings;
    /**
     * Current stat values, each loaded from a key built as prefix + "saved" + stat name + volume,
     * such as "savedLifewcv1".
     */
    int dLife;
    int dSanity;
    int dManna;
    int dMorale;
    int dGold;
    int dInfection;
    int dPopularity;
    int dBullets;
    int dHumanity;
    int dMoxie;
    int dCool;
    int dRatings;
    int dMoney;
    int dRage;
    int dFuel;
    int dPower;
    int dSpecial1;
    int dHeroism;
    int iTotalRestarts;
    int iChoicesSinceBack;
    /**
     * Volume id appended to every per-volume key; LoadAllStatsIntoMemory sets it only when given
     * an empty prefix, otherwise the existing value is used as is.
     */
    String strCurrentVolume;
    /**
     * Scene id to resume at; it is "intro" until stats are loaded, then the saved bookmark or a
     * per-volume default.
     */
    String strBookmark = "intro";

    // strVolume is a key prefix; when empty, the current volume is read from settings first
    private void LoadAllStatsIntoMemory(String strVolume) {
        // With an empty prefix the key is just "currentVolume", defaulting to "wcv1"; with a
        // non-empty prefix this branch is skipped, so strCurrentVolume must already hold a volume
        // or the keys below end in "null".
        if (strVolume.isEmpty()) {
            strCurrentVolume = settings.getString(strVolume + "currentVolume","wcv1");
        }

        // Example: prefix "" and stored volume "wcv2" give key "savedLifewcv2"; if that key is
        // absent, ReturnStartingStatValue("life") supplies the value instead.
        dLife = settings.getInt(strVolume + "savedLife" + strCurrentVolume, ReturnStartingStatValue("life"));
        dSanity = settings.getInt(strVolume + "savedSanity" + strCurrentVolume, ReturnStartingStatValue("sanity"));
        dManna = settings.getInt(strVolume + "savedManna" + strCurrentVolume, ReturnStartingStatValue("manna"));
        dMorale = settings.getInt(strVolume + "savedMorale" + strCurrentVolume, ReturnStartingStatValue("morale"));
        dGold = settings.getInt(strVolume + "savedGold" + strCurrentVolume, ReturnStartingStatValue("gold"));
        dInfection = settings.getInt(strVolume + "savedInfection" + strCurrentVolume, ReturnStartingStatValue("infection"));
        dPopularity = settings.getInt(strVolume + "savedPopularity" + strCurrentVolume, ReturnStartingStatValue("popularity"));
        dBullets = settings.getInt(strVolume + "savedBullets" + strCurrentVolume, ReturnStartingStatValue("bullets"));
        dHumanity = settings.getInt(strVolume + "savedHumanity" + strCurrentVolume, ReturnStartingStatValue("humanity"));
        dMoxie = settings.getInt(strVolume + "savedMoxie" + strCurrentVolume, ReturnStartingStatValue("moxie"));
        dCool = settings.getInt(strVolume + "savedCool" + strCurrentVolume, ReturnStartingStatValue("cool"));
        dRatings = settings.getInt(strVolume + "savedRatings" + strCurrentVolume, ReturnStartingStatValue("ratings"));
        dMoney = settings.getInt(strVolume + "savedMoney" + strCurrentVolume, ReturnStartingStatValue("money"));
        dRage = settings.getInt(strVolume + "savedRage" + strCurrentVolume, ReturnStartingStatValue("rage"));
        dFuel = settings.getInt(strVolume + "savedFuel" + strCurrentVolume, ReturnStartingStatValue("fuel"));
        dPower = settings.getInt(strVolume + "savedPower" + strCurrentVolume, ReturnStartingStatValue("power"));
        dSpecial1 = settings.getInt(strVolume + "savedSpecial1" + strCurrentVolume, ReturnStartingStatValue("special1"));
        dHeroism = settings.getInt(strVolume + "savedHeroism" + strCurrentVolume, ReturnStartingStatValue("heroism"));
        // The restart count uses the prefix but no volume suffix, so every volume shares one
        // counter.
        iTotalRestarts = settings.getInt(strVolume + "iTotalRestarts", 0);
        strBookmark = settings.getString(strVolume + "savedBookmark" + strCurrentVolume, "none");
        // "none" means no bookmark was saved; the first volume then resumes at "firstChoice" and
        // every other volume at "intro", with both comparisons ignoring case.
        if (strBookmark.equalsIgnoreCase("none")) {
            if (strCurrentVolume.equalsIgnoreCase("wcv1")) {
                strBookmark = "firstChoice";
            } else {
                strBookmark = "intro";
            }
        }

        // From here on the keys ignore both strVolume and strCurrentVolume, so these values are
        // global to the preferences file whatever prefix was passed.
        iChoicesSinceBack = settings.getInt("iChoicesSinceBack", 0);

        dDeaths_WCV1 = settings.getInt("dDeaths_WCV1", 0);
        dDeaths_WCV2 = settings.getInt("dDeaths_WCV2", 0);
        dDeaths_WCV3 = settings.getInt("dDeaths_WCV3", 0);
        dDeaths_WCV4 = settings.getInt("dDeaths_WCV4", 0);
        dDeaths_WCV5 = settings.getInt("dDeaths_WCV5", 0);
        dDeaths_WCV6 = settings.getInt("dDeaths_WCV6", 0);

        dDeaths_RCV1 = settings.getInt("dDeaths_RCV1", 0);
        dDeaths_RCV2 = settings.getInt("dDeaths_RCV2", 0);
        dDeaths_RCV3 = settings.getInt("dDeaths_RCV3", 0);

        dDeaths_ZHV1 = settings.getInt("dDeaths_ZHV1", 0);
        dDeaths_ZHV2 = settings.getInt("dDeaths_ZHV2", 0);
        dDeaths_ZHV3 = settings.getInt("dDeaths_ZHV3", 0);
        dDeaths_ZHV4 = settings.getInt("dDeaths_ZHV4", 0);
        dDeaths_ZHV5 = settings.getInt("dDeaths_ZHV5", 0);
        dDeaths_ZHV6 = settings.getInt("dDeaths_ZHV6", 0);
        dDeaths_ZHV7 = settings.getInt("dDeaths_ZHV7", 0);
        dDeaths_ZHV8 = settings.getInt("dDeaths_ZHV8", 0);
        dDeaths_ZHV9 = settings.getInt("dDeaths_ZHV9", 0);
        dDeaths_ZHV10 = settings.getInt("dDeaths_ZHV10", 0);

        dDeaths_DCV1 = settings.getInt("dDeaths_DCV1", 0);
        dDeaths_DCV2 = settings.getInt("dDeaths_DCV2", 0);
        dDeaths_DCV3 = settings.getInt("dDeaths_DCV3", 0);
        dDeaths_DCV4 = settings.getInt("dDeaths_DCV4", 0);

        dDeaths_SCV1 = settings.getInt("dDeaths_SCV1", 0);

        dDeaths_BBP1 = settings.getInt("dDeaths_BBP1", 0);
        dDeaths_BBP2 = settings.getInt("dDeaths_BBP2", 0);

        dDeaths_WSV1 = settings.getInt("dDeaths_WSV1", 0);
        dDeaths_WSV2 = settings.getInt("dDeaths_WSV2", 0);
        dDeaths_WSV3 = settings.getInt("dDeaths_WSV3", 0);
        dDeaths_WSV4 = settings.getInt("dDeaths_WSV4", 0);
        dDeaths_WSV5 = settings.getInt("dDeaths_WSV5", 0);
        dDeaths_WSV6 = settings.getInt("dDeaths_WSV6", 0);

        dDeaths_MM1 = settings.getInt("dDeaths_MM1", 0);

        dDeaths_JJ1 = settings.getInt("dDeaths_JJ1", 0);

        dDeaths_BHC = settings.getInt("dDeaths_BHC", 0);

        dDeaths_PCV1 = settings.getInt("dDeaths_PCV1", 0);

    }

    /**
     * Death counters, one per volume id, each read from a preference key spelled exactly like the
     * field name and defaulting to 0.
     */
    int dDeaths_WCV1;
    int dDeaths_WCV2;
    int dDeaths_WCV3;
    int dDeaths_WCV4;
    int dDeaths_WCV5;
    int dDeaths_WCV6;

    int dDeaths_RCV1;
    int dDeaths_RCV2;
    int dDeaths_RCV3;

    int dDeaths_ZHV1;
    int dDeaths_ZHV2;
    int dDeaths_ZHV3;
    int dDeaths_ZHV4;
    int dDeaths_ZHV5;
    int dDeaths_ZHV6;
    int dDeaths_ZHV7;
    int dDeaths_ZHV8;
    int dDeaths_ZHV9;
    int dDeaths_ZHV10;

    int dDeaths_DCV1;
    int dDeaths_DCV2;
    int dDeaths_DCV3;
    int dDeaths_DCV4;

    int dDeaths_SCV1;

    int dDeaths_BBP1;
    int dDeaths_BBP2;

    int dDeaths_WSV1;
    int dDeaths_WSV2;
    int dDeaths_WSV3;
    int dDeaths_WSV4;
    int dDeaths_WSV5;
    int dDeaths_WSV6;

    int dDeaths_MM1;

    int dDeaths_JJ1;
    int dDeaths_BHC;

    int dDeaths_PCV1;


    /**
     * Parses INPUT_XML_FILE_NAME from the app's assets into doc; any parse, read or configuration
     * error is only printed, so callers must allow for doc still holding its old value or null.
     */
    private void openXML() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // With validation off, the file only has to be well-formed; it is not checked against
            // a DTD.
            dbFactory.setValidating(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputStream is = getApplicationContext().getAssets().open(INPUT_XML_FILE_NAME);
            doc = dBuilder.parse(new InputSource(is));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as openXML, but reads REWARDS_XML_FILE_NAME into rewards_doc, with errors
     * likewise only printed.
     */
    private void openXMLRewards() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setValidating(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputStream is = getApplicationContext().getAssets().open(REWARDS_XML_FILE_NAME);
            rewards_doc = dBuilder.parse(new InputSource(is));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as openXML, but reads VOLUME_INFO_XML_FILE_NAME into volume_info_doc, with errors
     * likewise only printed.
     */
    private void openXMLVolumeInfo() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setValidating(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputStream is = getApplicationContext().getAssets().open(VOLUME_INFO_XML_FILE_NAME);
            volume_info_doc = dBuilder.parse(new InputSource(is));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    // Joins run/italic/bold child elements into an HTML-formatted string
    private String ReturnRichText(NodeList sceneChildren) {
        String strTemp = "";
        // Only element children are used; bare text between them and elements with any other name
        // are skipped, and getTextContent also pulls in the text of all nested descendants.
        for (int i = 0; i < sceneChildren.getLength(); i++) {
            Node tempNode = sceneChildren.item(i);
            if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
                if (tempNode.getNodeName().equals("run")) {
                    String strTemp2 = tempNode.getTextContent();
                    strTemp2.trim();
                    // Run text is appended without tags, so consecutive runs join with no
                    // separator unless their own text contains spaces.
                    strTemp = strTemp + strTemp2;
                } else if (tempNode.getNodeName().equals("italic")) {
                    String strTemp2 = tempNode.getTextContent();
                    strTemp2.trim();
                    // Example: children run "A", italic "b", bold "c" produce "A<i>b</i><b>c</b>";
                    // an empty list produces "".
                    strTemp = strTemp + "<i>" + strTemp2 + "</i>";
                } else if (tempNode.getNodeName().equals("bold")) {
                    String strTemp2 = tempNode.getTextContent();
                    strTemp2.trim();
                    strTemp = strTemp + "<b>" + strTemp2 + "</b>";
                }
            }
        }
        return strTemp;
    }
}
