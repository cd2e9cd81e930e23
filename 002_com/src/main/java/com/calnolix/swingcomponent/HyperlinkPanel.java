/*
 * Shows one link-styled button in a frame. Clicking the button beeps and, where the desktop API is
 * available, opens a fixed web address in the default browser. main hands createAndShowGUI to the
 * event-dispatch thread, which applies the system look and feel before it builds and shows the
 * frame.
 */
package com.calnolix.swingcomponent;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class HyperlinkPanel extends JPanel 
{
	public HyperlinkButton getBtnCalnolix() {
		return btnCalnolix;
	}
	public void setBtnCalnolix(HyperlinkButton btnCalnolix) {
		this.btnCalnolix = btnCalnolix;
	}
	
	/**
	 * Built from the static action, which is initialized when the class loads and before any
	 * instance exists, so the button's text is the action's name.
	 */
	HyperlinkButton btnCalnolix= new HyperlinkButton(browseAction);
	
	private static final Action browseAction = new AbstractAction("http://www.company.example/") 
	{
        
    	public void actionPerformed(ActionEvent ae)
    	{
    		Toolkit.getDefaultToolkit().beep();
    		// Without desktop support the click only beeps. Browse and URI errors are printed and
    		// the click ends there.
    		if (!Desktop.isDesktopSupported()) 
			{
				return;
			}

			Desktop desktop = Desktop.getDesktop();
			try {
				desktop.browse(new URI("http://www.company.example/"));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
    	}     
    };
        
                
    public static void main(String [] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    public
    static void createAndShowGUI() {
        try {
            // If this fails, the error is printed and the default look and feel stays in use.
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        	e.printStackTrace();
        }

        JFrame frame = new JFrame("HyperlinkLabel");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The panel starts empty; the button is added from outside through its getter.
        HyperlinkPanel newContentPane = new HyperlinkPanel();
        newContentPane.add(newContentPane.getBtnCalnolix());
        frame.getContentPane().add(newContentPane);

        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
