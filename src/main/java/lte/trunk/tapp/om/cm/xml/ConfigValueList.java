package lte.trunk.tapp.om.cm.xml;

/**
 * One entry of a list parameter, read from an element with an id attribute inside valuelist.
 */
public class ConfigValueList {
	
	private String mId;
	private String mEn;
	private String mCn;
	private String mValue;
	
	public String getId() {
		return mId;
	}


	public void setId(String id) {
		this.mId = id;
	}


	public String getEn() {
		return mEn;
	}


	public void setEn(String en) {
		this.mEn = en;
	}


	public String getCn() {
		return mCn;
	}


	public void setCn(String cn) {
		this.mCn = cn;
	}


	public String getValue() {
		return mValue;
	}


	public void setValue(String value) {
		this.mValue = value;
	}
}
