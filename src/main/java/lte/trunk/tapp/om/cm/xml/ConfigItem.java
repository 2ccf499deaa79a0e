/*
 * Holds one configuration parameter as read from or written to the XML: its string attributes, an
 * owned value range, any list of allowed values, and a selection flag that decides whether
 * exportXML writes it.
 */
package lte.trunk.tapp.om.cm.xml;

import java.util.ArrayList;

public class ConfigItem {
	
	private String mKey;
	private String mEn;
	private String mCn;
    private String mType;
    private String mLength;
    private String mValue;
    
    private String mReadonly;
    private String mLicense;
    
    private ConfigValueRange mRange;
    private ArrayList<ConfigValueList> mList;

    /**
     * Starts false; exportXML neither writes nor counts an item left unselected.
     */
    private boolean isSelect = false;
    
	/**
	 * Package-private, so items are created inside this package, as the SAX handler does; the
	 * range and list start empty so setRange and addList never work on null.
	 */
	ConfigItem() {
		mRange = new ConfigValueRange();
		mList = new ArrayList<ConfigValueList>();
	}
	
	public String getKey() {
		return mKey;
	}
	public void setKey(String key) {
		this.mKey = key;
	}


	public String getCn() {
		return mCn;
	}


	public void setCn(String cn) {
		this.mCn = cn;
	}

	public String getLength() {
		return mLength;
	}


	public void setLength(String length) {
		this.mLength = length;
	}


	public String getValue() {
		return mValue;
	}


	public void setValue(String value) {
		this.mValue = value;
	}

	/**
	 * Copies min and max into the range this item already owns instead of keeping the argument, so
	 * the item keeps its own range object.
	 */
	public void setRange(ConfigValueRange range) {
		this.mRange.setMin(range.getMin());
		this.mRange.setMax(range.getMax());
	}
	
	public ConfigValueRange getRange() {
		return mRange;
	}


	@Override
	public String toString() {
		return "mKey = " + mKey + "\t" + " ; " +
				"mCn = " + mCn + "\t" + " ; " +
				"mRange " +mRange.toString() + "\t" + " ; " +
				"mValue = "+mValue
				;
	}


	public String getType() {
		return mType;
	}


	public void setType(String type) {
		this.mType = type;
	}


	public String getReadonly() {
		return mReadonly;
	}


	public void setReadonly(String readonly) {
		this.mReadonly = readonly;
	}


	/**
	 * Returns the live list, so callers that modify it change this item.
	 */
	public ArrayList<ConfigValueList> getList() {
		return mList;
	}


	public void addList(ConfigValueList list) {
		this.mList.add(list);
	}


	public String getEn() {
		return mEn;
	}


	public void setEn(String en) {
		this.mEn = en;
	}


	public String getLicense() {
		return mLicense;
	}


	public void setLicense(String license) {
		this.mLicense = license;
	}


	public boolean isSelect() {
		return isSelect;
	}


	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}


	
	
}
