/*
 * Immutable pair of English and Chinese titles for one catalog row, built from one
 * "English|Chinese" index line.
 */
package com.pritanex.apps.siliuji.model;

/**
 * 课文目录中的一项：英文标题和中文标题
 */
public class CatalogModel {

	private String english;
	private String chinese;

	public CatalogModel(String english, String chinese) {
		this.english = english;
		this.chinese = chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getChinese() {
		return chinese;
	}
}
