/*
 * Holds a state code, a timeCoincidence number and one Info record with user, slideshow, push,
 * payment and message fields. The three outer fields and several Info fields are public, so code
 * can read or write them directly as well as through the accessors. No accessor adds any check or
 * conversion.
 */
package com.nordaro.kuwanplant.bean;

public class Bean {
	public int state;
	public Info info;
	public int timeCoincidence;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}
	public int getTimeCoincidence() {
		return timeCoincidence;
	}

	public void setTimeCoincidence(int timeCoincidence) {
		this.timeCoincidence = timeCoincidence;
	}

	/**
	 * Info is an inner class rather than a static one, so each instance is tied to an enclosing
	 * Bean and must be created through one, as in bean.new Info().
	 */
	public class Info  {
		private String username;
		private String token;
		private String picture;
		private int usertype;
		private String phone;
		public String slideshowId;
		public String slideshowUrlName;
		public String slideshowUrl;
		public String pushHerf;
		/**
		 * The field name starts with a capital letter, while its accessors are getContent and
		 * setContent.
		 */
		public String Content;
		/**
		 * points is private and dynamic is public; both default to 0 until set.
		 */
		private int points;
		public int dynamic;
		public String appAlipay;
		public String aliAppPay;

		public String getAliAppPay() {
			return aliAppPay;
		}

		public void setAliAppPay(String aliAppPay) {
			this.aliAppPay = aliAppPay;
		}

		public String getAppAlipay() {
			return appAlipay;
		}

		public void setAppAlipay(String appAlipay) {
			this.appAlipay = appAlipay;
		}

		/**
		 * This field is declared among the methods, but it belongs to Info like the others;
		 * getMessage and setMessage reach it.
		 */
		public String message;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public int getDynamic() {
			return dynamic;
		}

		public void setDynamic(int dynamic) {
			this.dynamic = dynamic;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public  String getSlideshowId() {
			return slideshowId;
		}

		public void setSlideshowId(String slideshowId) {
			this.slideshowId = slideshowId;
		}

		public String getSlideshowUrlName() {
			return slideshowUrlName;
		}

		public void setSlideshowUrlName(String slideshowUrlName) {
			this.slideshowUrlName = slideshowUrlName;
		}

		public String getSlideshowUrl() {
			return slideshowUrl;
		}

		public void setSlideshowUrl(String slideshowUrl) {
			this.slideshowUrl = slideshowUrl;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			this.Content = content;
		}

		public String getPushHerf() {
			return pushHerf;
		}

		public void setPushHerf(String pushHerf) {
			this.pushHerf = pushHerf;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public int getUsertype() {
			return usertype;
		}

		public void setUsertype(int usertype) {
			this.usertype = usertype;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
