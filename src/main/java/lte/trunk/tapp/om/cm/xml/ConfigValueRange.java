package lte.trunk.tapp.om.cm.xml;

/**
 * The bounds of one parameter, read from its valuerange element. Both are kept as strings: a
 * string parameter bounds its length, an int or double parameter its value.
 */
public class ConfigValueRange {
	
	private String mMin;
	private String mMax;
	
	public String getMin() {
		return mMin;
	}


	public void setMin(String min) {
		this.mMin = min;
	}


	public String getMax() {
		return mMax;
	}


	public void setMax(String max) {
		this.mMax = max;
	}


	/**
	 * The form shown in the range column of the panel.
	 */
	@Override
	public String toString() {
		return mMin + "~" + mMax;
	}
}
