/*
 * One routing entry for an ad: type, count, weight, publisher and placement ids and a vendor, with
 * plain getters and setters. Its natural order is by weight, highest first, so sorting a list of
 * entries puts the heaviest one at the front.
 */
package com.ralnevio.bundle.bean;

import com.ralnevio.bundle.logic.AdWrapper;

public class AdRouter implements Comparable<AdRouter> {

	public int adType;
	/**
	 * Defaults to 1 when never set.
	 */
	public int adCount = 1;
	public int weight;
	
	public String publishId;
	public String placementId;
	public String chancePlacementId;
	
	public AdWrapper.AdVendor adVendor;
	
	@Override
	public int compareTo(AdRouter adrouter) {
		if (adrouter.weight > this.weight){
			return 1;
		}else if (adrouter.weight < this.weight){
			return -1;
		}else{
			return 0;
		}
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getAdCount() {
		return adCount;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getPublishId() {
		return publishId;
	}

	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}

	public String getPlacementId() {
		return placementId;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public String getChancePlacementId() {
		return chancePlacementId;
	}

	public void setChancePlacementId(String chancePlacementId) {
		this.chancePlacementId = chancePlacementId;
	}

	public AdWrapper.AdVendor getAdVendor() {
		return adVendor;
	}

	public void setAdVendor(AdWrapper.AdVendor adVendor) {
		this.adVendor = adVendor;
	}
	
}
