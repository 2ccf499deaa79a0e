/*
 * Starts a demo window with an Export button across the top and the default configuration panel
 * below it. Building the panel through IConfigurePanel fills the static state that export reads,
 * so export works on whatever the user has edited in that panel.
 */
package lte.trunk.tapp.om.cm.showpanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.prefs.InvalidPreferencesFormatException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lte.trunk.tapp.om.cm.sdk.IConfigurePanel;
import lte.trunk.tapp.om.cm.utility.MyLog;

/***
 * 
 * <b>Description</b> Demo frame showing the configuration panel with an export button <br>
 *
 *
 */
public class MainClass {

	public static void main(String[] args) {  
		final JFrame main = new JFrame( " " );
		main.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE ); // Exit the program when the frame is closed
		FlowLayout layout = new FlowLayout();
		layout.setAlignment( FlowLayout.LEFT );
		JPanel panel = new JPanel(layout);

		JButton but1= new JButton("Export");
		panel.add(but1);

		main.add(panel, BorderLayout.NORTH);
		IConfigurePanel cfgpanel = new ConfigPanel();
		
		try {
			// If building the panel fails, the stack trace is printed and the frame still opens
			// with only the button bar.
			main.add(cfgpanel.configPanel("Single"));
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		MyLog.getLogger(MainClass.class).info("info................................");
		MyLog.getLogger(MainClass.class).warning("warning.............................");
		MyLog.getLogger(MainClass.class).severe("serve.............................");

		main.setLocation( 200, 200 );		
		main.pack();
		main.setVisible( true );

		// Registering the listener after the frame is shown still works, because clicks are
		// handled on the event thread once it is attached.
		but1.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) {				
				try {
					// The zip path is the program's first argument, if it was given one.
					// Export errors are printed, and the dialog below opens either way.
					cfgpanel.generateConfigure(args.length > 0 ? args[0] : "d:\\test\\0k\\a.zip");
				}catch (FileNotFoundException e1) {
					// Each failure type prints its own fixed message followed by the exception
					// text, without stopping the program.
					System.out.println("\u93c2\u56e6\u6b22\u5a0c\u2103\u6e41\u9359\u6220\u5e47");
					System.out.println(e1.toString());
				}catch (InvalidPreferencesFormatException e1) {
					System.out.println("\u6748\u64b3\u53c6\u5bee\u509a\u7236");
					System.out.println(e1.toString());
				}
				// createDialog returns a modal dialog, so setVisible(true) blocks until the user
				// closes it.
				JOptionPane pane = new JOptionPane(null, JOptionPane.PLAIN_MESSAGE);
	            JDialog dialog = pane.createDialog(null,"ssssssss");
	            dialog.setVisible(true);
				// getValue is an Integer when a button of the pane was pressed; that branch hides
				// the dialog again.
				if (pane.getValue() instanceof Integer)
                {
                    dialog.setVisible(false);
                }
			}  
		}); 
	}	
		
	}
