/*
 * Holds the shared string names of the configuration XML format, the file and resource paths used
 * when exporting and zipping it, and keys for labels and tips. The element and attribute names
 * here are what both the SAX reader and the XML writer match on, so renaming one changes the file
 * format in both directions.
 */
package lte.trunk.tapp.om.cm.xml;

public class ConfigConstants {
	
    public static final String EN = "en";
    public static final String CN = "cn";
    public static final String KEY = "key";
    public static final String TYPE = "type";
    public static final String LENGTH = "length";
    public static final String READONLY = "readonly";
    public static final String LICENSE = "license";
    public static final String VALUE = "value";
    public static final String ID = "id";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String VERSION = "version";
    /**
     * Written as the config element's version attribute on each export.
     */
    public static final String VERSION_No = "3.0";
    /**
     * Encoding name set on the XML transformer's output.
     */
    public static final String CODE = "UTF-8";
	
    public static final String ROOT = "root";
    public static final String CONFIG = "config";
    public static final String ITEM = "item";

    public static final String VALUERANGE = "valuerange";
    public static final String VALUELIST = "valuelist";
    
	public static final String STRING = "string";
	public static final String INT = "int";
	public static final String DOUBLE = "double";
	public static final String BOOL = "bool";
	public static final String LIST = "list";
	
	/**
	 * Default output path of the one-argument exportXML; relative, so it resolves against the
	 * working directory.
	 */
	public static final String EXPORT_XML_PATH = "configure.xml";
	public static final String EXPORT_ZIP_PATH = "configure.zip";
	/**
	 * Classpath resource path, hence the leading slash; ZIP_VERSION_DESC_NAME is its entry name
	 * inside the archive.
	 */
	public static final String VERSION_DESC_PATH = "/res/VersionDesc.xml";
	public static final String ZIP_VERSION_DESC_NAME = "VersionDesc.xml";
	/**
	 * Used both as the file ZipCompressor reads and as that file's entry name in the archive.
	 */
	public static final String ZIP_XML_FILE_NAME = "configure.xml";
	
	public static final String SERIAL_NUM = "Serial_No";
	public static final String PARAMETER_NAME = "Parameter_Name";
	public static final String VALUE_RANGE = "ValueRange";
	public static final String DEFAULT_VALUE = "Default_Value";
	public static final String REMARK = "Remark";
	
	public static final String VALUE_RANGE_UNIT = "valueRangeUnit";
	public static final String ON = "on";
	public static final String OFF = "off";
	public static final String INT_TIP_OUT_OF_RANGE = "intTipOutofRange";
	public static final String STRING_TIP_OUT_OF_RANGE = "stringTipOutofRange";
	public static final String TITLE = "title";
	public static final String EXPORT_SUCCESS_TIP = "exportSuccessTip";
	public static final String INPUT_NOT_VALID_TIP = "inputNotValidTip";

}
