package lte.trunk.tapp.om.cm.sdk;

import java.io.FileNotFoundException;
import java.util.prefs.InvalidPreferencesFormatException;

import javax.swing.JPanel;

/**
 * Interface for configuration panel.<br>
 * 
 */
public interface IConfigurePanel {

	/**
	 * <b>Description</b> Get the default configuration panel<br>
	 * 
	 * @param mode
	 *            display mode
	 * @return JPanel JPanel
	 * @throws Exception
	 */
	JPanel configPanel(String mode) throws Exception;

	/**
	 * <b>Description</b> Get the configuration panel with the given XML path<br>
	 * 
	 * @param xmlPath
	 *            Path of configure XML
	 * @param mode
	 *            display mode
	 * @return JPanel JPanel
	 * @throws Exception
	 */
	JPanel configPanel(String xmlPath, String mode) throws Exception;

	/**
	 * <b>Description</b> Export the configuration into a zip file<br>
	 * 
	 * @param zipPath
	 *            Absolute path for exported zip file
	 * @throws FileNotFoundException,
	 *             InvalidPreferencesFormatException
	 */
	void generateConfigure(String zipPath) throws FileNotFoundException,
			InvalidPreferencesFormatException;

	/**
	 * <b>Description</b> Transform old version XMl to new version XML<br>
	 * 
	 * @param oldXmlPath
	 *            old version XMl
	 * @param newXMlPath
	 *            new version XML
	 * @param systemId
	 *            current systemId
	 */

	void upgradeXML(String oldXmlPath, String newXMlPath, String systemId);

	/**
	 * <b>Description</b> Export the configuration into a zip file<br>
	 * 
	 * @param zipPath
	 *            Absolute path for exported zip file
	 * @return Integer Number of exported configurations
	 * 
	 * @throws FileNotFoundException,
	 *             InvalidPreferencesFormatException
	 */
	Integer generateConfigureAggravation(String zipPath)
			throws FileNotFoundException, InvalidPreferencesFormatException;
}
