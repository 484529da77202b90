/*
 * Describes a game-center entry: its GameCenterType, an update flag, and a URL that getUrl extends
 * with a source tag.
 */
package com.garlelio.sdk.bean;

public class FloatViewInfo {
	
	/**参数的KEY值*/
	private final static String ST_KEY = "lpsust";
	
	private GameCenterType mType = null; //类型
	private String mUrl = null; //入口链接
	private boolean mbUpdate = false; //更新标识
	private String mStData = null; 
	
	public void setUpate(boolean isUpate) {
		mbUpdate = isUpate;
	}
	
	public boolean isUpdate() {
		return mbUpdate;
	}
	
	public void setDataType(GameCenterType type) {
		mType = type;
	}
	
	public GameCenterType getDataType() {
		return mType;
	}
	
	/***
	 * 设置来源标识
	 */
	public void setStData(String value) {
		mStData = value;
	}
	
	public void setUrl(String url) {
		mUrl = url;
	}
	
	public String getUrl(){
		String url = mUrl;
		// Appends only when both values are set, always with '&': url "a?x=1" with mStData "7"
		// gives "a?x=1&lpsust=7", and a null mStData returns mUrl unchanged.
		if(url != null && mStData != null) {
			url += "&" + ST_KEY + "=" + mStData;
		}
		return url;
	}
	
	/**
	 * 方式类型： <br>
	 *   论坛、攻略、礼包
	 */
	public enum GameCenterType {
		FORUM, STRATEGY, GIFTPACKAGE
	} 

}
