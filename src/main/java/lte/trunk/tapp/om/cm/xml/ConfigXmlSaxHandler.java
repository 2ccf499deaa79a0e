/*
 * Rebuilds the nested group list that exportXML writes, from SAX start-element events alone. Each
 * element is classified by the attribute it carries, checked in the order key, id, max, cn: an
 * item, a value list entry, the value range that completes the current item, or a group header.
 */
package lte.trunk.tapp.om.cm.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigXmlSaxHandler extends DefaultHandler {
	
	private ArrayList<ArrayList> mParameters = null;
	private ArrayList<ConfigItem> mItems = null;
	private ConfigItem mItem;
	private ArrayList<String> mParameterTypeNames = null;
	
	ConfigXmlSaxHandler() {
		super();
	}
	
	@Override
	public void startDocument() throws SAXException {
		mParameters = new ArrayList<ArrayList>();
		mParameterTypeNames = new ArrayList<String>();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attribute)
			throws SAXException {
			
		// Key is checked first because item elements also carry cn, and id comes before cn for the
		// same reason; elements with none of these, such as root and config, are ignored.
		if(-1 != attribute.getIndex(ConfigConstants.KEY)) {
			mItem = new ConfigItem();
			mItem.setKey(attribute.getValue(attribute.getIndex(ConfigConstants.KEY)));
			mItem.setEn(attribute.getValue(attribute.getIndex(ConfigConstants.EN)));
			mItem.setCn(attribute.getValue(attribute.getIndex(ConfigConstants.CN)));
			mItem.setType(attribute.getValue(attribute.getIndex(ConfigConstants.TYPE)));
			mItem.setLength(attribute.getValue(attribute.getIndex(ConfigConstants.LENGTH)));
			mItem.setReadonly(attribute.getValue(attribute.getIndex(ConfigConstants.READONLY)));
			mItem.setLicense(attribute.getValue(attribute.getIndex(ConfigConstants.LICENSE)));
			mItem.setValue(attribute.getValue(attribute.getIndex(ConfigConstants.VALUE)));
			
			
	
		} else if(-1 != attribute.getIndex(ConfigConstants.ID)) {
			ConfigValueList list = new ConfigValueList();
			list.setId(attribute.getValue(attribute.getIndex(ConfigConstants.ID)));
			list.setEn(attribute.getValue(attribute.getIndex(ConfigConstants.EN)));
			list.setCn(attribute.getValue(attribute.getIndex(ConfigConstants.CN)));
			list.setValue(attribute.getValue(attribute.getIndex(ConfigConstants.VALUE)));
			
			mItem.addList(list);
				
		}else if(-1 != attribute.getIndex(ConfigConstants.MAX)) {
			ConfigValueRange range = new ConfigValueRange();
			range.setMin(attribute.getValue(attribute.getIndex(ConfigConstants.MIN)));
			range.setMax(attribute.getValue(attribute.getIndex(ConfigConstants.MAX)));
			mItem.setRange(range);

			// The range element completes the item: it joins the current group and mItem is
			// cleared, so list entries must come before it.
			mItems.add(mItem);
			mItem = null;	
		}
		else if (-1 != attribute.getIndex(ConfigConstants.CN))  {
			// The previous group is stored only when the next header arrives; the null check skips
			// this for the first header, and the last group is stored at document end.
			if(null != mItems) {
				mParameters.add(mItems);
			}
			mItems = new ArrayList<ConfigItem>();
			mParameterTypeNames.add(attribute.getValue(attribute.getIndex(ConfigConstants.EN)));
			mParameterTypeNames.add(attribute.getValue(attribute.getIndex(ConfigConstants.CN)));
	
		}
		
	}
	

	@Override
	public void endDocument() throws SAXException {
		// Names go in at index 0 and the last group is appended: groups A and B give [[A.en, A.cn,
		// B.en, B.cn], A items, B items].
		mParameters.add(0, mParameterTypeNames);
		if(null != mItems) {
			mParameters.add(mItems);
		}

	}
	
	public ArrayList<ArrayList> getParameters() {
		return mParameters;
	}
	
}
