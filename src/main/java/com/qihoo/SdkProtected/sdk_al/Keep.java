package com.qihoo.SdkProtected.sdk_al;

/**
 * Marker annotation with no members and default CLASS retention.
 */
@interface Keep {}
