package com.nordaro.kuwanplant.activity.fragment;

/**
 * Answer of worker/circle.do: the app reads no field of it, only whether the call succeeded.
 */
public class CircleBean {
}
