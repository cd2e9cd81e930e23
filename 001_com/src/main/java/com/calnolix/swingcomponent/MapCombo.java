/*
 * Builds a panel with two combo boxes that list the same customer names from a name-to-customer
 * map, and prints the chosen customer whenever either selection changes. Both boxes are filled by
 * iterating the same map key set, so they show the names in the same order, which follows hashing
 * rather than array order. Each listener resolves the selected name back to its Customer2 through
 * the shared lookup map, which is why that map is final for the anonymous classes.
 */
package com.calnolix.swingcomponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class MapCombo {
	  private JPanel createPanel() {
		  final Map lookup;
		  Customer2[] cStore = new Customer2[4];
		  cStore[0] = new Customer2("Helen", "Oregon",12);
		  cStore[1] = new Customer2("Paul", "Idaho",99);
		  cStore[2] = new Customer2("Sue", "Texas",22);
		  cStore[3] = new Customer2("Oscar", "Utah",42);
		  lookup = new HashMap();
		    for(int i = 0; i < cStore.length; i++)
		    {
		      // Names are the keys, so a second customer with the same name would replace the
		      // first.
		      lookup.put(cStore[i].name, cStore[i]);
		    }
		    JComboBox combo = new JComboBox();
		    Set keys = lookup.keySet();
		    Iterator iterator = keys.iterator();
		    while(iterator.hasNext())
		    {
		      String key = (String)iterator.next();
		      combo.addItem(key);
		    }
		    combo.addActionListener(
		      new ActionListener() {
		        public final void actionPerformed(ActionEvent evt){
		          JComboBox combo = (JComboBox)evt.getSource();
		          String key = (String)combo.getSelectedItem();
		          Customer2 customer = (Customer2)lookup.get(key);
		          // The empty string makes the expression a string concatenation, so the index is
		          // appended right after the customer's text.
		          System.out.println(customer + "" + combo.getSelectedIndex());
		        }
		      }
		    );
		    
		    KeyValJComboBox keyValCombo = new KeyValJComboBox(new KeyValueComboBoxModel());
		    Iterator keyIterator = keys.iterator();
		    while ( keyIterator.hasNext() )
		    {
		      String key = (String)keyIterator.next();
		      Customer2 customer = (Customer2)lookup.get(key);
		      // The id is passed to addItemKey immediately before its name is added, once for each
		      // name.
		      keyValCombo.addItemKey(new Integer(customer.idNumber));
		      keyValCombo.addItem(key);
		    }
		    
		    keyValCombo.addActionListener(
		      new ActionListener() {
		        public final void actionPerformed(ActionEvent evt){
		          KeyValJComboBox combo = (KeyValJComboBox)evt.getSource();
		          String key = (String)combo.getSelectedItem();
		          Customer2 customer = (Customer2)lookup.get(key);
		          System.out.println(customer + "" + combo.getSelectedItemKey());
		        }
		      });
		    JPanel jPanel = new JPanel();
		    jPanel.add(combo);
		    jPanel.add(keyValCombo);
		    return jPanel;
	  }
	  public static void main(String[] args) {
		    JFrame frame = new JFrame();
		    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new MapCombo().createPanel());
			frame.setSize(200, 100);
		    frame.setVisible(true);
		  }// end of main method

}
