/*
 * Mutable holder that the XML parser fills with pronunciation and audio text; each field stays
 * null when its tag is missing.
 */
package com.pritanex.apps.siliuji.model;

/**
 * 在线查词结果：音标和发音地址
 */
public class WordModel {

	private String pron;
	private String audio;

	public String getPron() {
		return pron;
	}

	public void setPron(String pron) {
		this.pron = pron;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}
