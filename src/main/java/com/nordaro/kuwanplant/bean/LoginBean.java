/*
 * Holds only a package-private state int, with no accessors.
 */
package com.nordaro.kuwanplant.bean;

public class LoginBean {
	int state;
}
