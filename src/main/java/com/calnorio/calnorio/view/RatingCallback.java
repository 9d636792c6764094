/*
 * Receives the star value the user chose, once the server accepts a rating.
 */
package com.calnorio.calnorio.view;

//ratingbar内部选择结果展示
public interface RatingCallback{
	public void ratingCallBack(float ratingNum);
}
