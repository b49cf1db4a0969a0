/*
 * A plain holder pairing a word id with its insertion time.
 */
package com.zenbeto.huimiao.bean;

public class WrongWordBean {
	public long wordId;
	public String insertTime;

	public WrongWordBean(long wordId, String insertTime) {
		super();
		this.wordId = wordId;
		this.insertTime = insertTime;
	}

}
