/*
 * Builds a Swing panel with one tab per parameter group read from a configuration XML, and keeps
 * the parsed items in static fields so export code can read them without a panel reference. The
 * constructor stores the ConfigXmlManager result in sParameters, clears sErrorMessages and asks
 * genParameterPanel for a five-column grid per group. Listeners on each row write edits straight
 * into the shared ConfigItem objects: the checkbox sets the select flag, the combo box stores an
 * index and the text fields store text. Text listeners also record or remove an error per item
 * key, and getParameters refuses to return while any error is recorded.
 */
package lte.trunk.tapp.om.cm.showpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.InvalidPreferencesFormatException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import lte.trunk.tapp.om.cm.utility.MyLog;
import lte.trunk.tapp.om.cm.xml.ConfigItem;
import lte.trunk.tapp.om.cm.xml.ConfigValueList;
import lte.trunk.tapp.om.cm.xml.ConfigXmlManager;

/**
 * <b>Description</b> The implementation class of the configuration panel <br>
 * 
 */
public class ConfigShowPanel extends JPanel {

    private static final long SERIAL_VERSION_UID = 1L;

    /**
     * Index 0 is the list of tab names, English and Chinese in turn; each later index is the list
     * of ConfigItem objects for one tab. Each constructor replaces it, so only the latest panel's
     * items are seen by getParameters.
     */
    private static ArrayList<ArrayList> sParameters; // The object used to save the parameters in
                                                     // the XML file

    private static String sLanguage = null; // Language of the current page displayed

    // load system default locale
    private Locale myLocale = Locale.getDefault();
    // load internationalization configuration
    private ResourceBundle bundle = ResourceBundle.getBundle("res/strings", myLocale);

    // Error messages of the currently invalid inputs, keyed by item key
    private static HashMap<String, String> sErrorMessages = new HashMap<String, String>();

    /**
     * Constructor Function:configure panel construction with the given configure xml
     * <p>
     * <p>
     * 
     * @param xmlPath configure xml path
     */
    public ConfigShowPanel(String xmlPath) {
        // A 1x1 grid lets the single tabbed pane fill the whole panel.
        super(new GridLayout(1, 1));

        MyLog.getLogger(getClass()).info("xmlPath = " + xmlPath);
        ConfigXmlManager configXmlManager = new ConfigXmlManager(xmlPath);
        // The listeners created below keep references to these same ConfigItem objects, which is
        // how edits reach the list that export reads.
        sParameters = configXmlManager.getParameter();
        // The errors of an earlier panel's fields can no longer be cleared, so they are dropped.
        sErrorMessages.clear();
        JTabbedPane tabbedPane = new JTabbedPane();
        ArrayList parameterList = null;
        ArrayList menuNames = null;

        // First element holds the tab names: English and Chinese in turn
        menuNames = sParameters.get(0);
        // Tab i uses sParameters.get(i); with three entries in sParameters there are two tabs.
        for (int i = 1; i < sParameters.size(); i++) {

            JPanel panel = new JPanel();
            // Placing the grid at PAGE_START keeps rows at their preferred height at the top
            // instead of stretching them over the scroll area.
            panel.setLayout(new BorderLayout());
            parameterList = sParameters.get(i);
            JPanel tempPanel = genParameterPanel(parameterList);
            panel.add(tempPanel, BorderLayout.PAGE_START);

            JScrollPane pane = new JScrollPane(panel);
            // Only the language part of the locale is compared, so zh_CN or zh_TW both match "zh"
            // and en_US matches "en". A locale in any other language matches neither branch and
            // adds no tab.
            if (myLocale.toString().split("_")[0].equals(Locale.CHINA.toString().split("_")[0])) {
                // Tab 1 takes name 1 and tab 2 takes name 3, the second entry of each pair.
                tabbedPane.addTab((String) menuNames.get((i - 1) * 2 + 1), null, pane, "");
            } else if (myLocale.toString().split("_")[0]
                    .equals(Locale.ENGLISH.toString().split("_")[0])) {
                // Tab 1 takes name 0 and tab 2 takes name 2, the first entry of each pair.
                tabbedPane.addTab((String) menuNames.get((i - 1) * 2), null, pane, "");
            }
        }

        // The fixed preferred size is what pack uses when the panel sits in a frame.
        tabbedPane.setPreferredSize(new Dimension(1000, 700));
        // Scroll layout keeps all tabs in one run with scroll arrows instead of wrapping them into
        // rows.
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        this.add(tabbedPane);

        tabbedPane.setTabPlacement(JTabbedPane.LEFT);
    }

    /**
     * Function:Generate the JPanel
     * <p>
     * 
     * @return JPanel
     */
    private JPanel genParameterPanel(ArrayList parameterList) {
        MyLog.getLogger(getClass()).info("");

        JPanel panel = new JPanel();
        int size = parameterList.size();
        // One header row plus one row per item, five columns each; with three items the grid is 4
        // by 5. Each row must add its five components in order: checkbox, name, range, value,
        // remark.
        panel.setLayout(new GridLayout(size + 1, 5));

        // Header texts come from the res/strings bundle; a missing key makes getString throw
        // MissingResourceException.
        JTextField tip0 = new JTextField(bundle.getString("Serial_No"));
        JTextField tip1 = new JTextField(bundle.getString("Parameter_Name"));
        JTextField tip2 = new JTextField(bundle.getString("ValueRange"));
        JTextField tip3 = new JTextField(bundle.getString("Default_Value"));
        JTextField tip4 = new JTextField(bundle.getString("Remark"));

        tip0.setEditable(false);
        tip0.setBackground(Color.LIGHT_GRAY);
        tip1.setEditable(false);
        tip1.setBackground(Color.LIGHT_GRAY);
        tip2.setEditable(false);
        tip2.setBackground(Color.LIGHT_GRAY);
        tip3.setEditable(false);
        tip3.setBackground(Color.LIGHT_GRAY);
        tip4.setEditable(false);
        tip4.setBackground(Color.LIGHT_GRAY);

        panel.add(tip0);
        panel.add(tip1);
        panel.add(tip2);
        panel.add(tip3);
        panel.add(tip4);
        for (int i = 0; i < size; i++) {
            ConfigItem configItem = (ConfigItem) parameterList.get(i);
            // The checkbox carries the 1-based serial number as its label and starts unchecked.
            JCheckBox checkBox = new JCheckBox(Integer.toString(i + 1));
            checkBox.setBorder(BorderFactory.createLineBorder(new Color(192, 192, 192)));
            checkBox.setBorderPainted(true);

            // The listener holds this row's ConfigItem, so toggling the box changes the select
            // flag of the object stored in sParameters.
            checkBox.addActionListener(new CheckBoxSelectListener(configItem));
            panel.add(checkBox);

            JTextField paramName = new JTextField();
            if (myLocale.toString().split("_")[0].equals(Locale.CHINA.toString().split("_")[0])) {
                paramName.setText(configItem.getCn());
            } else if (myLocale.toString().split("_")[0]
                    .equals(Locale.ENGLISH.toString().split("_")[0])) {
                paramName.setText(configItem.getEn());
            }
            paramName.setEditable(false);
            panel.add(paramName);

            // The range cell stays empty for bool and list items, which show their choices in the
            // combo box instead.
            JTextField paramRange = new JTextField();
            paramRange.setEditable(false);
            panel.add(paramRange);

            // The value cell is added by whichever branch matches the item's type.
            if ("bool".equals(configItem.getType()) || "list".equals(configItem.getType())) {
                // Display the bool and list types of parameters
                comboBoxParameter(panel, configItem);
            } else if ("string".equals(configItem.getType())) {
                // For string items the range is a length range, which is why a unit suffix from
                // the bundle is appended.
                String valueRangeUnitStr = bundle.getString("valueRangeUnit");// internationalization
                paramRange.setText(configItem.getRange() + valueRangeUnitStr);

                // Display string type of parameters
                textFiledParameter(panel, configItem);
            } else if ("int".equals(configItem.getType()) || "double".equals(configItem.getType())) {
                paramRange.setText(configItem.getRange().toString());
                // Display int of double type of parameters
                textFiledParameter(panel, configItem);
            }

            JTextField remark = new JTextField();
            remark.setEditable(false);
            panel.add(remark);
        }
        return panel;
    }

    /***
     * Function: Show string parameter
     * <p>
     * 
     * @param configItem field
     */
    private void textFiledParameter(JPanel panel, ConfigItem configItem) {
        // The field starts with the item's stored value.
        JTextField field = new JTextField(configItem.getValue());
        panel.add(field);
        // CaretListener fires on every caret move, including each keystroke and plain clicks, so
        // the value is checked and stored as the user types.
        field.addCaretListener(new MyCaretListener(configItem));
    }

    /**
     * Function:Use combox to display the parameter information
     * <p>
     * 
     * @param configItem field
     */
    private void comboBoxParameter(JPanel panel, final ConfigItem configItem) {
        JComboBox combox = new JComboBox();// Initialize the combox
        // For bool items the entries are "on" at index 0 and "off" at index 1, so a stored value
        // of "0" shows on.
        if ("bool".equals(configItem.getType())) {
            combox.addItem(bundle.getString("on"));// internationalization
            combox.addItem(bundle.getString("off"));// internationalization
        } else if ("list".equals(configItem.getType())) {
            ArrayList configValueLists = configItem.getList();
            for (int i = 0; i < configValueLists.size(); i++) {
                combox.addItem(((ConfigValueList) configValueLists.get(i)).getValue());
            }
        }
        // The stored value must parse as an integer index within the entries: Integer.valueOf
        // throws NumberFormatException otherwise, and setSelectedIndex throws
        // IllegalArgumentException for an index outside -1 to size-1. Selecting before the
        // listener is added keeps this initial choice from being written back.
        combox.setSelectedIndex(Integer.valueOf(configItem.getValue()));
        panel.add(combox);

        // Add ItemListener to the combox
        combox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // A change of choice also fires DESELECTED for the old entry, which is ignored
                // here.
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    int selectedIndex = ((JComboBox) itemEvent.getSource())
                            .getSelectedIndex();
                    // The index is stored as text; choosing the second entry stores "1".
                    configItem.setValue(selectedIndex + "");
                    MyLog.getLogger(getClass()).info(
                            "value of "
                                    + ((JComboBox) itemEvent.getSource()).getSelectedItem()
                                    + " change to " + selectedIndex);
                }
            }
        });
    }

    /***
     * Function: Add listener to the JTextField
     */
    class MyCaretListener implements CaretListener {
        private ConfigItem configItem;
        private String defaultValue; // Record the default value of the item

        public MyCaretListener(ConfigItem configItem) {
            this.configItem = configItem;
            this.defaultValue = configItem.getValue();
        }

        @Override
        public void caretUpdate(CaretEvent caretUpdate) {
            // The event source is the field created in textFiledParameter.
            JTextField textField = (JTextField) caretUpdate.getSource();
            // Get the current value of the text field
            String fieldValue = textField.getText();
            String maxValue = configItem.getRange().getMax();
            String minValue = configItem.getRange().getMin();

            // Verify the validity of the input parameter
            if ("double".equals(configItem.getType())) {
                // A bad range bound or bad input both land in the catch, which records the generic
                // invalid-input message for this key.
                try {
                    double maxValueDouble = Double.parseDouble(maxValue);
                    double minValueDouble = Double.parseDouble(minValue);
                    // Save the current parameter value to parameter object
                    checkDoubleValueValid(Double.parseDouble(fieldValue), minValueDouble,
                            maxValueDouble, bundle.getString("intTipOutofRange"), fieldValue,
                            textField);
                } catch (NumberFormatException e) {
                    sErrorMessages.put(configItem.getKey(), bundle.getString("inputNotValidTip"));
                    MyLog.getLogger(getClass()).warning(bundle.getString("inputNotValidTip"));
                    showErrorBackground(textField);
                }
            } else {
                // These bounds are parsed outside any try, so for string and int items a
                // non-integer min or max throws from the listener.
                int maxValueInt = Integer.parseInt(maxValue);
                int minValueInt = Integer.parseInt(minValue);
                // String items are checked by length: with range 1 to 8, typing "abcdefghi"
                // (length 9) records an error.
                if ("string".equals(configItem.getType())) {
                    // Save the current parameter value to parameter object
                    checkStringValueValid(fieldValue.length(), minValueInt, maxValueInt,
                            bundle.getString("stringTipOutofRange"), fieldValue, textField);
                } else {
                    // If the text is not an integer, such as "" or "12a", an error is recorded and
                    // the item's value is left as it was.
                    try {
                        // Save the current parameter value to parameter object
                        checkIntValueValid(Integer.parseInt(fieldValue), minValueInt,
                                maxValueInt, bundle.getString("intTipOutofRange"), textField);
                    } catch (NumberFormatException e) {
                        sErrorMessages.put(configItem.getKey(),
                                bundle.getString("inputNotValidTip"));
                        MyLog.getLogger(getClass()).warning(
                                bundle.getString("inputNotValidTip"));
                        showErrorBackground(textField);
                    }
                }
            }
        }

        /***
         * Function: Check whether the value is valid and keep the value in memory
         */
        private void checkStringValueValid(int currentValueInt, int minValueInt, int maxValueInt,
                String errorMsg, String value, JTextField textField) {
            // The text is stored even when its length is out of range; the entry in sErrorMessages
            // is what stops export, not the stored value.
            configItem.setValue(value);
            if (currentValueInt < minValueInt || currentValueInt > maxValueInt) {
                sErrorMessages.put(configItem.getKey(), errorMsg);
                showErrorBackground(textField);
            } else {
                MyLog.getLogger(getClass()).info(
                        "value of " + configItem.getCn() + " change to " + value);
                sErrorMessages.remove(configItem.getKey());
                textField.setBackground(Color.WHITE);
            }
        }

        /***
         * Function: Check whether the value is valid and keep the value in memory
         */
        private void checkIntValueValid(int currentValueInt, int minValueInt, int maxValueInt,
                String errorMsg, JTextField textField) {
            // The parsed number is stored, so typing "007" stores "7" and "+5" stores "5".
            configItem.setValue(String.valueOf(currentValueInt));
            if (currentValueInt < minValueInt || currentValueInt > maxValueInt) {
                sErrorMessages.put(configItem.getKey(), errorMsg);
                showErrorBackground(textField);
            } else {
                sErrorMessages.remove(configItem.getKey());
                MyLog.getLogger(getClass()).info(
                        "value of " + configItem.getCn() + " change to " + currentValueInt);
                textField.setBackground(Color.WHITE);
            }
        }

        /***
         * Function: Check whether the value is valid and keep the value in memory
         */
        private void checkDoubleValueValid(double currentValueDouble, double minValueDouble,
                double maxValueDouble, String errorMsg, String value, JTextField textField) {
            // The raw text is stored, so "1.50" stays "1.50"; out-of-range values are stored too
            // and only blocked through sErrorMessages.
            configItem.setValue(value);
            if (currentValueDouble < minValueDouble || currentValueDouble > maxValueDouble) {
                sErrorMessages.put(configItem.getKey(), errorMsg);
                showErrorBackground(textField);
            } else {
                sErrorMessages.remove(configItem.getKey());
                MyLog.getLogger(getClass()).info(
                        "value of " + configItem.getCn() + " change to " + value);
                textField.setBackground(Color.WHITE);
            }
        }

        /***
         * Function: Mark the field when the value is invalid
         */
        private void showErrorBackground(JTextField textField) {
            textField.setBackground(Color.RED);
        }
    }

    /***
     * Listener for CheckBox
     * 
     */
    private class CheckBoxSelectListener implements ActionListener {
        ConfigItem mConfigItem = null;

        public CheckBoxSelectListener(ConfigItem configItem) {
            mConfigItem = configItem;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The item's select flag follows the checkbox state after the click.
            boolean selected = ((JCheckBox) e.getSource()).isSelected();
            MyLog.getLogger(ConfigXmlManager.class).info(
                    "mConfigItem key = " + mConfigItem.getCn() + "select = " + selected);
            if (mConfigItem == null) {
                return;
            }
            if (selected == true) {
                mConfigItem.setSelect(true);
            } else {
                mConfigItem.setSelect(false);
            }
        }
    };

    public static long getSerialversionuid() {
        return SERIAL_VERSION_UID;
    }

    /**
     * Returns the live static list, so later edits in the panel still reach a reference the caller
     * holds. Before any panel is built and with no errors recorded, it returns null.
     */
    public static ArrayList<ArrayList> getParameters() throws InvalidPreferencesFormatException {
        if (sErrorMessages.size() > 0) {
            // The message is the map's values in collection form, for example "[msgA, msgB]".
            throw new InvalidPreferencesFormatException(sErrorMessages.values().toString());
        } else {
            return sParameters;
        }
    }

    /**
     * sLanguage is only set and returned by this pair; panel building uses the default locale
     * instead.
     */
    public static String getsLanguage() {
        return sLanguage;
    }

    public static void setsLanguage(String sLanguage) {
        ConfigShowPanel.sLanguage = sLanguage;
    }

}
