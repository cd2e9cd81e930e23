/*
 * Combo box model that keeps display items and their keys in two parallel vectors matched by
 * position, so the key for item i is the key at index i. Items go in through the
 * MutableComboBoxModel methods, which fire list events. Keys go in through addKeyElement, which
 * fires none. The selected item and the selected key are held separately, and only item selection
 * notifies listeners. removeElementAt leaves keyObjects unchanged, so to keep positions aligned
 * removeKeyElement must run first, while the item is still present.
 */
package com.calnolix.swingcomponent;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

@SuppressWarnings("serial")
public class KeyValueComboBoxModel

	extends AbstractListModel
	implements Serializable, MutableComboBoxModel {
    /**
     * Display items; the position of each item is also the position of its key in keyObjects.
     */
    Vector objects;
    Vector keyObjects;
    Object selectedObject;
    Object seletedKeyObject;

    public KeyValueComboBoxModel() {
        objects = new Vector();
        keyObjects = new Vector();
    }

    /**
     * The items come without keys; keys are added afterwards with addKeyElement.
     */
    public KeyValueComboBoxModel(Object[] items) {
        objects = new Vector();
        keyObjects = new Vector();
        objects.ensureCapacity(items.length);
        int i = 0;
        int c = items.length;

        while (i < c) {
            objects.addElement(items[i]);
            i++;
        }

        if (getSize() > 0) {
            selectedObject = getElementAt(0);
            // keyObjects is still empty here, so the selected key starts as null.
            seletedKeyObject = getKeyElementAt(0);
        }
    }

    /**
     * Uses the caller's Vector itself, so changes made to it outside the model show up here
     * without firing any events; keys are added afterwards with addKeyElement.
     */
    public KeyValueComboBoxModel(Vector v) {
        objects = v;
        keyObjects = new Vector();

        if (getSize() > 0) {
            selectedObject = getElementAt(0);
        }
    }

    public void setSelectedItem(Object anObject) {
        // Acts only on a real change, compared with equals; reselecting the current item, or null
        // when nothing is selected, does nothing.
        if (((selectedObject != null) && !selectedObject.equals(anObject)) ||
                ((selectedObject == null) && (anObject != null))) {
            selectedObject = anObject;
            // The index pair -1,-1 is the combo box convention for a selection change rather than
            // a change to the items.
            fireContentsChanged(this, -1, -1);
        }
    }
    
    public void setSeletedKeyItem(Object anObject){
    	// A key is taken only while none is selected; later calls with another key are ignored and
    	// fire no event.
    	if((seletedKeyObject==null) && (anObject !=null)){
    		seletedKeyObject=anObject;
    		
    	}
    	
    }

    // implements javax.swing.ComboBoxModel
    public Object getSelectedItem() {
        return selectedObject;
    }

    // implements javax.swing.ListModel
    public int getSize() {
        return objects.size();
    }

    // implements javax.swing.ListModel
    public Object getElementAt(int index) {
        if ((index >= 0) && (index < objects.size())) {
            return objects.elementAt(index);
        } else {
            return null;
        }
    }
    
    public Object getKeyElementAt(int index) {
        // An item whose key has not been added yet has no key.
        if ((index >= 0) && (index < keyObjects.size())) {
            return keyObjects.elementAt(index);
        } else {
            return null;
        }
    }
    

    /**
     * Returns the index of the specified object.
     *
     * @param anObject
     *            the object
     * @return an int representing the index of the object
     */
    public int getIndexOf(Object anObject) {
        return objects.indexOf(anObject);
    }

    // implements javax.swing.MutableComboBoxModel
    public void addElement(Object anObject) {
        objects.addElement(anObject);
        fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);

        if ((objects.size() == 1) && (selectedObject == null) &&
                (anObject != null)) {
            setSelectedItem(anObject);
        }
    }
    
    public void addKeyElement(Object anObject) {
        keyObjects.addElement(anObject);

        // Tests the item list and item selection, not the keys: the key becomes selected only when
        // exactly one item exists and no item is selected.
        if ((objects.size() == 1) && (selectedObject == null) &&
                (anObject != null)) {
            setSeletedKeyItem(anObject);
        }
    }
    
    public void removeKeyElement(Object anObject) {
    	// Finds the position among the items, not the keys. Example: if the item sits at index 2,
    	// the key at index 2 is dropped.
    	int index = objects.indexOf(anObject);

        if (index != -1) {
            keyObjects.removeElementAt(index);
        }
        
    }

    // implements javax.swing.MutableComboBoxModel
    public void insertElementAt(Object anObject, int index) {
        objects.insertElementAt(anObject, index);
        fireIntervalAdded(this, index, index);
    }

    // implements javax.swing.MutableComboBoxModel
    public void removeElementAt(int index) {
        // Compared by identity. When the selected item is removed, selection moves to the previous
        // item, or to the next one from index 0, or to null if it was the only item. Example:
        // removing selected index 0 from [a,b,c] selects b.
        if (getElementAt(index) == selectedObject) {
            if (index == 0) {
                setSelectedItem((getSize() == 1) ? null : getElementAt(index +
                        1));
            } else {
                setSelectedItem(getElementAt(index - 1));
            }
        }

        objects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    // implements javax.swing.MutableComboBoxModel
    public void removeElement(Object anObject) {
        int index = objects.indexOf(anObject);

        if (index != -1) {
            removeElementAt(index);
        }
    }

    public void removeAllElements() {
        if (objects.size() > 0) {
            int firstIndex = 0;
            int lastIndex = objects.size() - 1;
            objects.removeAllElements();
            selectedObject = null;
            // seletedKeyObject is not cleared on this branch.
            keyObjects.removeAllElements();
            // The range is computed before the vector is emptied, so one event covers the old
            // positions 0 to size-1.
            fireIntervalRemoved(this, firstIndex, lastIndex);
        } else {
            selectedObject = null;
            seletedKeyObject=null;
        }
    }
    
    public Object getSelectedKeyItemAt(int index){
    	if(keyObjects.size()>0){
    		// Gives the same result as getKeyElementAt: null for an empty key list or an index
    		// outside 0..size-1.
    		if((index<=keyObjects.size()-1)&& index>=0){
    			return keyObjects.elementAt(index);
    		}else{
				return null;
			}
    	}else
    		return null;
    }
}
