package com.example.myapp

/**
 * ParamActivity shows Yandex ads when this is 0, or when it is 1 and adsRegion is 2; otherwise it
 * shows Google ads.
 */
var yaShower:Int = -1
/**
 * ParamActivity sets this to 1 after an interstitial is shown, and then loads or shows no more.
 */
var adsCounter:Int = 0
var adsRegion:Int = 1
var displWidth:Int = 300

var pageAndCss:String = ""
var YA_banner_50:String = ""
var YA_banner_big:String = ""
var YA_banner_interstitial:String = ""
