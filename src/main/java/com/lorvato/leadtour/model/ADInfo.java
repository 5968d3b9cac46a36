/*
 * Plain bean for one advertisement: a photo string, a URL string and the isDomesticVisit boolean,
 * read and written through getters and setters with no checks. The flag is false until set.
 */
package com.lorvato.leadtour.model;

/**
 * 广告信息Bean
 * 
 */
public class ADInfo {
	boolean isDomesticVisit;
	String bannerPhoto;
	String url;
	public boolean isDomesticVisit() {
		return isDomesticVisit;
	}
	public void setDomesticVisit(boolean domesticVisit) {
		isDomesticVisit = domesticVisit;
	}
	public String getBannerPhoto() {
		return bannerPhoto;
	}
	public void setBannerPhoto(String bannerPhoto) {
		this.bannerPhoto = bannerPhoto;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
