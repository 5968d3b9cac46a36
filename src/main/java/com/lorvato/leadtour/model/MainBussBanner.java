/*
 * Holds two lists from one response: banner entries, each with a link, a photo and a flag, and
 * store regions describing a city by id, names, photos and categories. Both lists are public
 * fields as well as accessor pairs, so callers may bypass the setters. The inner classes are
 * non-static, so each instance belongs to an enclosing MainBussBanner, and Java serialization of
 * one also writes that enclosing object.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频图片轮播对象
 */
public class MainBussBanner implements Serializable{
    /**
     * Public and also reachable through the getters. Both lists are null until set, so check for
     * null before iterating.
     */
    public List<BannerInfo> banners;
    public List<StoreRegion> storeRegions;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<StoreRegion> getStoreRegions() {
        return storeRegions;
    }

    public void setStoreRegions(List<StoreRegion> storeRegions) {
        this.storeRegions = storeRegions;
    }

    /**
     * isDomesticVisit here is a String, unlike the boolean in ADInfo, so callers compare its text.
     */
    public class BannerInfo implements Serializable {
        String url;
        String isDomesticVisit;
        String bannerPhoto;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsDomesticVisit() {
            return isDomesticVisit;
        }

        public void setIsDomesticVisit(String isDomesticVisit) {
            this.isDomesticVisit = isDomesticVisit;
        }

        public String getBannerPhoto() {
            return bannerPhoto;
        }

        public void setBannerPhoto(String bannerPhoto) {
            this.bannerPhoto = bannerPhoto;
        }
    }

    /**
     * 获取的城市信息
     */
    public class StoreRegion implements Serializable {
        String cityId;
        String bannerPhoto;
        String regionPhoto;
        String cityNameCn;
        String cityNameEn;
        String categories;

        public String getBannerPhoto() {
            return bannerPhoto;
        }

        public void setBannerPhoto(String bannerPhoto) {
            this.bannerPhoto = bannerPhoto;
        }

        public String getRegionPhoto() {
            return regionPhoto;
        }

        public void setRegionPhoto(String regionPhoto) {
            this.regionPhoto = regionPhoto;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public String getCityNameCn() {
            return cityNameCn;
        }

        public void setCityNameCn(String cityNameCn) {
            this.cityNameCn = cityNameCn;
        }

        public String getCityNameEn() {
            return cityNameEn;
        }

        public void setCityNameEn(String cityNameEn) {
            this.cityNameEn = cityNameEn;
        }
    }
}
