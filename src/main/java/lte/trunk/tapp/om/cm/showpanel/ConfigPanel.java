/*
 * Implements the configuration-panel interface by handing display to ConfigShowPanel and file work
 * to ConfigXmlManager and ZipCompressor. Both configPanel variants build a new ConfigShowPanel,
 * from the bundled resource XML or from a caller's path, and only log the mode. Export goes from
 * generateConfigure into generateConfigureAggravation, which reads the items held statically by
 * the most recently built ConfigShowPanel. A panel should therefore be built, with valid inputs,
 * before exporting.
 */
package lte.trunk.tapp.om.cm.showpanel;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.prefs.InvalidPreferencesFormatException;

import javax.swing.JPanel;

import lte.trunk.tapp.om.cm.sdk.IConfigurePanel;
import lte.trunk.tapp.om.cm.utility.MyLog;
import lte.trunk.tapp.om.cm.utility.ZipCompressor;
import lte.trunk.tapp.om.cm.xml.ConfigItem;
import lte.trunk.tapp.om.cm.xml.ConfigXmlManager;

/**
 * <b>Description</b> The implementation class of the configuration panel <br>
 * 
 */
public class ConfigPanel implements IConfigurePanel {

    /**
     * Resolved from the classpath when the object is created; if the resource is absent,
     * getResource returns null and construction fails with a NullPointerException.
     */
    private final String mDefaultXmlPath = ConfigPanel.class.getResource("/res/configure.xml").toString();

    @Override
    public JPanel configPanel(String mode) throws Exception {
        MyLog.getLogger(getClass()).info("mode=" + mode);
        return new ConfigShowPanel(mDefaultXmlPath);
    }

    @Override
    public JPanel configPanel(String xmlPath, String mode) throws Exception {
        MyLog.getLogger(getClass()).info("xmlPath = " + xmlPath + "\uff0cmode=" + mode);
        return new ConfigShowPanel(xmlPath);
    }

    @Override
    public void generateConfigure(String zipPath) throws FileNotFoundException,
            InvalidPreferencesFormatException {
        // The count is only logged, and any exception from the export reaches the caller.
        Integer selectNum = generateConfigureAggravation(zipPath);
        MyLog.getLogger(getClass()).info("generateConfigure selectNum " + selectNum);

    }

    @Override
    public void upgradeXML(String oldXmlPath, String newXMlPath, String systemId) {
        MyLog.getLogger(getClass()).info("oldXmlPath = " + oldXmlPath + ", systemId=" + systemId);
        // A null result means the file could not be read; otherwise index 0 holds tab names and
        // later entries hold ConfigItem lists, which is why the loop below starts at 1.
        ArrayList<ArrayList> parameters = new ConfigXmlManager(oldXmlPath).getParameter();
        if (null == parameters) {
            MyLog.getLogger(getClass()).severe("Cannot read " + oldXmlPath + ", nothing is upgraded");
            return;
        }
        // An upgrade drops no item, so every item is written.
        for (int i = 1; i < parameters.size(); i++) {
            for (Object item : parameters.get(i)) {
                ((ConfigItem) item).setSelect(true);
            }
        }
        ConfigXmlManager.exportXML(parameters, newXMlPath);
    }

    @Override
    public Integer generateConfigureAggravation(String zipPath) throws FileNotFoundException,
            InvalidPreferencesFormatException {

        ZipCompressor zipCompressor = new ZipCompressor(zipPath);

        MyLog.getLogger(getClass()).info(
                "Absolute path of zip file is " + zipCompressor.getCompressAddress());

        // getParameters throws InvalidPreferencesFormatException while any field holds invalid
        // input, so then nothing is exported and compress below never runs.
        Integer selectNum = ConfigXmlManager.exportXML(ConfigShowPanel.getParameters());

        MyLog.getLogger(getClass()).info("generateConfigureAggravation selectNum " + selectNum);

        zipCompressor.compress();
        return selectNum;
    }

}
