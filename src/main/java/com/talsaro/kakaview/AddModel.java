/*
 * Plain data holder for one advertised app: name, download and icon addresses, texts, type, size,
 * interstitial image and the exit-dialog tick. introduction_images is an array, while
 * chaping_images holds a single String.
 */
package com.talsaro.kakaview;

/**
 * 一条广告（应用推荐）
 */
public class AddModel {
	private String name;
	private String apk_url;
	private String icon_url;
	private String summary;
	private String introduction;
	private String[] introduction_images;
	private String type;
	private int size;
	private String chaping_images;
	/**
	 * Default false, so an ad starts unticked until setDown changes it.
	 */
	private boolean down;// 退出时是否勾选下载

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApk_url() {
		return apk_url;
	}

	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIntroduction_images(String[] introduction_images) {
		this.introduction_images = introduction_images;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getChaping_images() {
		return chaping_images;
	}

	public void setChaping_images(String chaping_images) {
		this.chaping_images = chaping_images;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}
