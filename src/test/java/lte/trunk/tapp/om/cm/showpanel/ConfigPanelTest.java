/*
 * Exercises the configuration panel built by ConfigPanel, from its default XML or a given file,
 * the way a user does, and checks what it shows, how it validates input, what it exports and how
 * it upgrades older XML. Each test builds a panel first, because the values are read back through
 * the static ConfigShowPanel.getParameters, which answers for the most recent panel and throws
 * while any of its fields holds invalid input. Fields are edited and boxes clicked on the event
 * thread and waited for, so listeners finish before assertions run. The default locale is forced
 * to English per test, since names and titles follow it.
 */
package lte.trunk.tapp.om.cm.showpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lte.trunk.tapp.om.cm.xml.ConfigItem;
import lte.trunk.tapp.om.cm.xml.ConfigValueList;
import lte.trunk.tapp.om.cm.xml.ConfigXmlManager;

/**
 * Drives the panel as a user does: through ConfigPanel, clicking its checkboxes, typing into its
 * fields on the event thread and picking combo entries.
 */
public class ConfigPanelTest {

    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    /**
     * Captured when the test instance is created, before setUp changes the default, so tearDown
     * can restore whatever locale the run started with.
     */
    private final Locale mLocale = Locale.getDefault();

    /**
     * JUnit creates a new instance for each test method, so every test starts with a fresh
     * ConfigPanel.
     */
    private final ConfigPanel mConfigPanel = new ConfigPanel();

    @Before
    public void setUp() {
        // English names are expected by most assertions; chineseLocaleShowsChineseNames overrides
        // this inside its own body.
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
    }

    /**
     * The component of a row (0 is the first item) and column (0 checkbox, 1 name, 2 range, 3
     * editor) in a tab.
     */
    private static Component cell(JPanel panel, int tab, int row, int column) {
        // Each tab holds a scroll pane whose view is a page whose first child is the grid of rows.
        JScrollPane pane = (JScrollPane) tabs(panel).getComponentAt(tab);
        JPanel page = (JPanel) pane.getViewport().getView();
        // The index assumes five components per grid row, with one row of five ahead of item 0;
        // for row 1, column 3 this gives 5 * (1 + 1) + 3 = 13.
        return ((JPanel) page.getComponent(0)).getComponent(5 * (row + 1) + column);
    }

    private static JTabbedPane tabs(JPanel panel) {
        // The tabbed pane is taken to be the first child of the panel returned by configPanel.
        return (JTabbedPane) panel.getComponent(0);
    }

    private static void type(Component field, String text) throws Exception {
        // invokeAndWait blocks until setText and the listeners it fires have run on the event
        // thread, so the background colour and stored value are current when checks follow.
        SwingUtilities.invokeAndWait(() -> ((JTextField) field).setText(text));
    }

    private static void click(Component checkBox) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JCheckBox) checkBox).doClick());
    }

    private static void assertInvalid(Component field) {
        // Both signals of invalid input are checked: the red background and getParameters refusing
        // with InvalidPreferencesFormatException.
        assertEquals(Color.RED, field.getBackground());
        try {
            ConfigShowPanel.getParameters();
            fail("an invalid input must stop getParameters");
        } catch (InvalidPreferencesFormatException e) {
            // expected
        }
    }

    private static void assertValid(Component field) throws Exception {
        assertEquals(Color.WHITE, field.getBackground());
        // Completes without throwing only if no field of the panel is invalid, not just this one.
        ConfigShowPanel.getParameters();
    }

    private static ConfigItem item(int tab, int row) throws Exception {
        // Tab n sits at list index n + 1 because index 0 holds the group names, as
        // upgradeRewritesOldXmlInCurrentVersion shows with its en and cn pairs.
        return (ConfigItem) ConfigShowPanel.getParameters().get(tab + 1).get(row);
    }

    @Test
    public void defaultPanelShowsEachGroupAndItem() throws Exception {
        JPanel panel = mConfigPanel.configPanel("Single");

        assertEquals(2, tabs(panel).getTabCount());
        assertEquals("Basic", tabs(panel).getTitleAt(0));
        assertEquals("Advanced", tabs(panel).getTitleAt(1));
        assertEquals("Device name", ((JTextField) cell(panel, 0, 0, 1)).getText());
        assertEquals("1~16 characters", ((JTextField) cell(panel, 0, 0, 2)).getText());
        assertEquals("terminal", ((JTextField) cell(panel, 0, 0, 3)).getText());
        assertEquals("1~65535", ((JTextField) cell(panel, 0, 1, 2)).getText());
        assertEquals("On", ((JComboBox<?>) cell(panel, 0, 2, 3)).getSelectedItem());
        assertEquals("0.5~60.0", ((JTextField) cell(panel, 1, 0, 2)).getText());
        assertEquals("WARNING", ((JComboBox<?>) cell(panel, 1, 1, 3)).getSelectedItem());
    }

    @Test
    public void chineseLocaleShowsChineseNames() throws Exception {
        Locale.setDefault(Locale.CHINA);
        JPanel panel = mConfigPanel.configPanel("Single");

        assertEquals("基本参数", tabs(panel).getTitleAt(0));
        assertEquals("设备名称", ((JTextField) cell(panel, 0, 0, 1)).getText());
    }

    @Test
    public void panelFromGivenXml() throws Exception {
        File xml = mTemp.newFile("given.xml");
        Files.write(xml.toPath(), ("<root><config version=\"3.0\"><item en=\"Net\" cn=\"N\">"
                + "<item key=\"k\" en=\"Mtu\" cn=\"M\" type=\"int\" length=\"4\" readonly=\"0\""
                + " license=\"0\" value=\"1500\"><valuerange min=\"576\" max=\"9000\"/></item>"
                + "</item></config></root>").getBytes(StandardCharsets.UTF_8));

        JPanel panel = mConfigPanel.configPanel(xml.getPath(), "Single");

        assertEquals(1, tabs(panel).getTabCount());
        assertEquals("Net", tabs(panel).getTitleAt(0));
        assertEquals("Mtu", ((JTextField) cell(panel, 0, 0, 1)).getText());
        assertEquals("1500", ((JTextField) cell(panel, 0, 0, 3)).getText());
    }

    @Test
    public void typingChecksAndStoresInput() throws Exception {
        JPanel panel = mConfigPanel.configPanel("Single");
        Component name = cell(panel, 0, 0, 3);

        type(name, "");
        assertInvalid(name);
        type(name, "gateway");
        assertValid(name);
        assertEquals("gateway", item(0, 0).getValue());

        // Picking index 2 stores the string "2" as the item's value.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) cell(panel, 1, 1, 3)).setSelectedIndex(2));
        assertEquals("2", item(1, 1).getValue());
    }

    @Test
    public void inputRulesKeepBoundsInclusive() throws Exception {
        JPanel panel = mConfigPanel.configPanel("Single");
        Component name = cell(panel, 0, 0, 3);
        Component port = cell(panel, 0, 1, 3);
        Component interval = cell(panel, 1, 0, 3);

        // string: the bounds count characters
        type(name, "x");
        assertValid(name);
        // Sixteen characters is the upper bound of "1~16 characters" and is accepted; seventeen on
        // the next step is rejected.
        type(name, "x234567890123456");
        assertValid(name);
        type(name, "x2345678901234567");
        assertInvalid(name);
        // Restores a valid name before the port checks, since getParameters inside assertValid
        // would otherwise still throw because of this field.
        type(name, "terminal");

        // int
        type(port, "0");
        // Both neighbours just outside "1~65535" fail; 65535 itself passes and is stored.
        assertInvalid(port);
        type(port, "65536");
        assertInvalid(port);
        type(port, "65535");
        assertValid(port);
        assertEquals("65535", item(0, 1).getValue());

        // double
        type(interval, "0.4");
        // 0.4 is below 0.5; both ends 0.5 and 60.0 are accepted.
        assertInvalid(interval);
        type(interval, "60.0");
        assertValid(interval);
        type(interval, "0.5");
        assertValid(interval);
    }

    @Test
    public void textThatIsNoNumberIsRejected() throws Exception {
        JPanel panel = mConfigPanel.configPanel("Single");
        Component port = cell(panel, 0, 1, 3);
        Component interval = cell(panel, 1, 0, 3);
        // Held before any typing so the next checks can show that rejected text leaves the stored
        // value unchanged.
        ConfigItem intervalItem = item(1, 0);

        type(port, "80a");
        assertInvalid(port);
        type(interval, "fast");
        assertInvalid(interval);
        // "fast" was rejected, so the item still holds the default 2.5.
        assertEquals("2.5", intervalItem.getValue());

        // Both fields must be made valid before either assertValid, because getParameters fails
        // while any field is invalid.
        type(port, "80");
        type(interval, "3");
        assertValid(port);
        assertValid(interval);
    }

    @Test
    public void exportWritesCheckedItemsIntoZip() throws Exception {
        JPanel panel = mConfigPanel.configPanel("Single");
        // Checks the boxes of device name and log level; server port stays unchecked and must be
        // absent from the export.
        click(cell(panel, 0, 0, 0));
        click(cell(panel, 1, 1, 0));
        type(cell(panel, 0, 0, 3), "gateway");
        // The directories new/dir do not exist yet, so a passing export has created them.
        File zip = new File(mTemp.getRoot(), "new/dir/export.zip");

        // The result 2 matches the two checked items.
        assertEquals(Integer.valueOf(2), mConfigPanel.generateConfigureAggravation(zip.getPath()));

        try (ZipFile zipFile = new ZipFile(zip)) {
            String xml = new String(zipFile.getInputStream(zipFile.getEntry("configure.xml"))
                    .readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml.contains("<config version=\"3.0\">"));
            assertTrue(xml.contains("key=\"device_name\""));
            assertTrue(xml.contains("value=\"gateway\""));
            assertTrue(xml.contains("key=\"log_level\""));
            assertTrue(xml.contains("value=\"WARNING\""));
            assertFalse(xml.contains("key=\"server_port\""));
            // The archive carries a VersionDesc.xml entry beside configure.xml.
            assertTrue(zipFile.getEntry("VersionDesc.xml") != null);
        }
    }

    @Test
    public void exportStopsWhileAnInputIsInvalid() throws Exception {
        JPanel panel = mConfigPanel.configPanel("Single");
        Component port = cell(panel, 0, 1, 3);
        File zip = new File(mTemp.getRoot(), "invalid.zip");
        type(port, "65536");

        try {
            mConfigPanel.generateConfigure(zip.getPath());
            fail("an invalid input must stop the export");
        } catch (InvalidPreferencesFormatException e) {
            // The failed export leaves no zip behind.
            assertFalse(zip.exists());
        }

        // a new panel does not inherit the old panel's error
        mConfigPanel.configPanel("Single");
        // Building a new panel clears the earlier error, so this export succeeds on the same path.
        mConfigPanel.generateConfigure(zip.getPath());
        assertTrue(zip.exists());
    }

    @Test
    public void upgradeRewritesOldXmlInCurrentVersion() throws Exception {
        File old = mTemp.newFile("old.xml");
        // The old layout uses params, group, param, values, entry and range elements instead of
        // the current config, item, valuelist and valuerange.
        Files.write(old.toPath(), ("<params><group en=\"Basic\" cn=\"B\">"
                + "<param key=\"a\" en=\"A\" cn=\"A\" type=\"string\" length=\"8\" readonly=\"0\""
                + " license=\"0\" value=\"abc\"><range min=\"1\" max=\"8\"/></param>"
                + "<param key=\"b\" en=\"B\" cn=\"B\" type=\"int\" length=\"2\" readonly=\"0\""
                + " license=\"0\" value=\"7\"><range min=\"0\" max=\"10\"/></param></group>"
                + "<group en=\"More\" cn=\"M\"><param key=\"c\" en=\"C\" cn=\"C\" type=\"list\""
                + " length=\"1\" readonly=\"0\" license=\"0\" value=\"1\"><values>"
                + "<entry id=\"0\" en=\"x\" cn=\"x\" value=\"X\"/><entry id=\"1\" en=\"y\" cn=\"y\""
                + " value=\"Y\"/></values><range min=\"0\" max=\"1\"/></param></group></params>")
                .getBytes(StandardCharsets.UTF_8));
        File upgraded = new File(mTemp.getRoot(), "new.xml");

        mConfigPanel.upgradeXML(old.getPath(), upgraded.getPath(), "system");

        String xml = new String(Files.readAllBytes(upgraded.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<config version=\"3.0\">"));
        // Reading the rewritten file back checks the content, not only the version attribute.
        ArrayList<ArrayList> groups = new ConfigXmlManager(upgraded.getPath()).getParameter();
        // Index 0 holds each group's en and cn names in order, two entries per group.
        assertEquals("[Basic, B, More, M]", groups.get(0).toString());
        // ConfigItem.toString lists key, cn, range and value, so this pins both params of the
        // first group.
        assertEquals("[mKey = a\t ; mCn = A\t ; mRange 1~8\t ; mValue = abc, "
                + "mKey = b\t ; mCn = B\t ; mRange 0~10\t ; mValue = 7]", groups.get(1).toString());
        ConfigItem list = (ConfigItem) groups.get(2).get(0);
        assertEquals("0~1", list.getRange().toString());
        assertEquals("Y", ((ConfigValueList) list.getList().get(1)).getValue());
        // The upgraded file can be loaded by the panel and yields one tab per group.
        assertEquals(2, tabs(mConfigPanel.configPanel(upgraded.getPath(), "Single")).getTabCount());
    }

    @Test
    public void upgradeOfMissingFileWritesNothing() {
        File upgraded = new File(mTemp.getRoot(), "new.xml");

        mConfigPanel.upgradeXML(new File(mTemp.getRoot(), "none.xml").getPath(),
                upgraded.getPath(), "system");

        // With no source file the upgrade returns without creating the target.
        assertFalse(upgraded.exists());
    }
}
