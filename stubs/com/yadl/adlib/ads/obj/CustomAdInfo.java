package com.yadl.adlib.ads.obj;

/** Stand-in for the ad service's description of a played ad: callers read nothing of it. */
public class CustomAdInfo {
}
