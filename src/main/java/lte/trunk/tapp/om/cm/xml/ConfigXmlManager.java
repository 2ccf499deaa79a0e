/*
 * Reads a configuration XML file into a nested list of parameter groups and writes such a list
 * back out as XML. Both directions share one shape: element 0 is a flat list of group names in en,
 * cn pairs, and each later element is the list of ConfigItem objects of one group, in file order.
 * getParameter leaves all element handling to ConfigXmlSaxHandler; exportXML builds a DOM tree and
 * serialises it with a Transformer, writing only selected items.
 */
package lte.trunk.tapp.om.cm.xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import lte.trunk.tapp.om.cm.utility.MyLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class ConfigXmlManager {
	
	private String mXmlPath;
	
	public ConfigXmlManager(String xmlPath) {
		MyLog.getLogger(getClass()).info("xmlPath = " + xmlPath);
		mXmlPath = xmlPath;
	}
	
	/**
	 * Returns null when the parser cannot be built or the file cannot be read or parsed, since the
	 * failure is only logged; callers must check for it.
	 */
	public ArrayList<ArrayList> getParameter()  {

		ArrayList<ArrayList> parameters = null;
		
        SAXParserFactory factory = SAXParserFactory.newInstance();


		try {
			// Enables secure processing and turns off external entities; if a feature is rejected
			// the error is printed, the later features in this block are skipped, and parsing
			// still goes ahead.
			factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing",  true);
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXNotRecognizedException e2) {
			e2.printStackTrace();
		} catch (SAXNotSupportedException e2) {
			e2.printStackTrace();
		} catch (ParserConfigurationException e2) {
			e2.printStackTrace();
		}
        

        SAXParser parser;
        try {
			parser = factory.newSAXParser();
			ConfigXmlSaxHandler handler = new ConfigXmlSaxHandler();
            // The handler fills its result during this call, so it is read only after parse
            // returns.
            parser.parse(mXmlPath, handler);
            parameters = handler.getParameters();

		} catch (Exception e) {
			MyLog.getLogger(getClass()).severe(e.toString());
			e.printStackTrace();
		}
			
		return parameters;
	}
	
	
	/**
	 * Writes to configure.xml in the working directory; see the two-argument form for the count it
	 * returns.
	 */
	public static Integer exportXML(ArrayList<ArrayList> parameterList)
	{
		return exportXML(parameterList, ConfigConstants.EXPORT_XML_PATH);
	}
	
	/**
	 * The same, written to xmlPath.
	 */
	public static Integer exportXML(ArrayList<ArrayList> parameterList, String xmlPath)
	{
		// Counts the selected items written; because it grows while the tree is built, a failure
		// when writing the file still returns the number of items selected.
		Integer count = 0;
		
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document = builder.newDocument();
			
			// create root
			Element root = document.createElement(ConfigConstants.ROOT);
			
			Element configElement = document.createElement(ConfigConstants.CONFIG);
			configElement.setAttribute(ConfigConstants.VERSION, ConfigConstants.VERSION_No);
			root.appendChild(configElement);
			// set format
			root.appendChild(document.createTextNode("\n"));
			configElement.appendChild(document.createTextNode("\n"));
			
			//create parameter
			for(int i=1; i < parameterList.size() ; i++) 
			{	
				// Group i takes its names from element 0 at indices (i-1)*2 and (i-1)*2+1: for i =
				// 2 these are indices 2 and 3, the second en, cn pair. A group element is written
				// even when none of its items are selected.
				Element itemElement = document.createElement(ConfigConstants.ITEM);
				itemElement.appendChild(document.createTextNode("\n"));
				itemElement.setAttribute(ConfigConstants.EN, parameterList.get(0).get((i-1) * 2).toString());
				itemElement.setAttribute(ConfigConstants.CN, parameterList.get(0).get((i-1) * 2 + 1).toString());
				ArrayList<ConfigItem> temp = parameterList.get(i);
				
				for(int j=0; j < parameterList.get(i).size(); j++) 
				{			
					Element myItemElement = document.createElement(ConfigConstants.ITEM);
					ConfigItem myConfigItem = temp.get(j);
					if(myConfigItem.isSelect())  {
						count++;
						myItemElement.setAttribute(ConfigConstants.KEY, myConfigItem.getKey());
						myItemElement.setAttribute(ConfigConstants.EN, myConfigItem.getEn());
						myItemElement.setAttribute(ConfigConstants.CN, myConfigItem.getCn());
						myItemElement.setAttribute(ConfigConstants.TYPE, myConfigItem.getType());
						myItemElement.setAttribute(ConfigConstants.LENGTH, myConfigItem.getLength());
						myItemElement.setAttribute(ConfigConstants.READONLY, myConfigItem.getReadonly());
						myItemElement.setAttribute(ConfigConstants.LICENSE, myConfigItem.getLicense());
						myItemElement.setAttribute(ConfigConstants.VALUE, myConfigItem.getValue());
							
						// set format
						myItemElement.appendChild(document.createTextNode("\n"));
						
						//create valuelist
						if (ConfigConstants.LIST.equals(myConfigItem.getType()))
						{
							// The value list is written before the value range because
							// ConfigXmlSaxHandler finishes an item when it meets the element
							// carrying max; entries placed after it would find no current item on
							// reading.
							Element myValueList = document.createElement(ConfigConstants.VALUELIST);
							myItemElement.appendChild(myValueList);
							// set format
							myValueList.appendChild(document.createTextNode("\n"));
							
							ArrayList<ConfigValueList> values = myConfigItem.getList();
							for(int k=0; k < values.size(); k++) {
								Element item = document.createElement(ConfigConstants.ITEM);
								ConfigValueList myConfigValueList = values.get(k);
								item.setAttribute(ConfigConstants.ID, myConfigValueList.getId());
								item.setAttribute(ConfigConstants.EN, myConfigValueList.getEn());
								item.setAttribute(ConfigConstants.CN, myConfigValueList.getCn());
								item.setAttribute(ConfigConstants.VALUE, myConfigValueList.getValue());
									

								myValueList.appendChild(item);
							}						
						}
						//create valuerange
						Element myValueRange = document.createElement(ConfigConstants.VALUERANGE);
						// Every selected item gets a value range whatever its type, since that
						// element is what makes the reader store the item.
						myValueRange.setAttribute(ConfigConstants.MIN , String.valueOf(myConfigItem.getRange().getMin()));
						myValueRange.setAttribute(ConfigConstants.MAX , String.valueOf(myConfigItem.getRange().getMax()));
						myItemElement.appendChild(myValueRange);
						
						itemElement.appendChild(myItemElement);
						itemElement.appendChild(document.createTextNode("\n"));
					}
					
				}
				
				configElement.appendChild(itemElement);
				configElement.appendChild(document.createTextNode("\n"));
			}
				
			// Serialises the element tree under root with default transformer settings apart from
			// the encoding, so the newline text nodes added above are the only layout.
			TransformerFactory tff = TransformerFactory.newInstance();
			Transformer tf = tff.newTransformer();
			DOMSource xmlSource = new DOMSource(root);
			tf.setOutputProperty(OutputKeys.ENCODING, ConfigConstants.CODE);
			// The file is closed, also when the transform fails.
			try (FileOutputStream fos = new FileOutputStream(xmlPath)) {
				StreamResult outputTarget = new StreamResult(fos);
				tf.transform(xmlSource, outputTarget);
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// On a builder failure nothing is written and 0 is returned, as no item was counted
			// yet.
			MyLog.getLogger(ConfigXmlManager.class).severe("exportXML: size" + parameterList.size());
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			MyLog.getLogger(ConfigXmlManager.class).severe(e.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			MyLog.getLogger(ConfigXmlManager.class).severe(e.toString());
		} catch (TransformerException e) {
			e.printStackTrace();
			MyLog.getLogger(ConfigXmlManager.class).severe(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.getLogger(ConfigXmlManager.class).severe(e.toString());
		}
	
		return count;
	}
}
