/*
 * Lazily creates one shared MyModalFrame behind a singleton; the first getModalFrame call builds
 * it from that call's frame, and later calls return it unchanged.
 */
package com.calnolix.controller.training;

import com.calnolix.component.MyModalFrame;

import javax.swing.JFrame;

final class ModalFrameHolder{
	
	private MyModalFrame modalFrame;
	
	public final MyModalFrame getModalFrame(JFrame mainFrame){
		if(modalFrame==null){
			modalFrame = new MyModalFrame(mainFrame,true);
		}
		return modalFrame;
	}
	
    private static ModalFrameHolder instance = null;
    
    public static ModalFrameHolder getInstance(){
    	if(instance==null)
    		instance = new ModalFrameHolder();
    	return instance;
    }
    
    
}
