/*
 * Caches child view lookups in a SparseArray stored as the row view's tag, so repeated calls for
 * the same id skip findViewById.
 */
package com.calnorio.calnorio.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	    @SuppressWarnings("unchecked")
		public static <T extends View> T getViewID(View view,int id){
	    	// The tag must be null or a SparseArray, since any other tag fails this cast.
	    	SparseArray<View> array = (SparseArray<View>) view.getTag();
	    	if(array == null){
	    		array = new SparseArray<View>();
	    		view.setTag(array);
	    	}
	    	
	    	View rtView = array.get(id);    
	    	// An id that is not found caches null, so the next call looks it up again.
	    	if(rtView == null){
	    		rtView = view.findViewById(id);
	    		array.put(id, rtView);
	    	}
	    	return (T) rtView;
	 }
}
