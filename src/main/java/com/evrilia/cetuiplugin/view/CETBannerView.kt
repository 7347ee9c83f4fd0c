/*
 * Declares CETBannerView as a class with no members or behavior.
 */
package com.evrilia.cetuiplugin.view

class CETBannerView
