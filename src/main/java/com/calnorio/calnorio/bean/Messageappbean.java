/*
 * Describes one message with sender and receiver ids, a nested Receiver, priority, type, target,
 * and both a postdate string and a long timestamp.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Messageappbean implements Serializable{

	public int id;
	public String content;
	public String target_value;
	public String title;
	public int receiver_id;
	public String postdate;
	public int priority;
	public String target_type;
	public Receiver receiver;
	public long timestamp;
	public int message_type;
	public int sender_id;
	public String for_me;
}
