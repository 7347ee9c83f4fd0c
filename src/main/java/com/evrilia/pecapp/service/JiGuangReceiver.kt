/*
 * Adds nothing to CETBaseReceiver; it only gives that receiver a class in this package.
 */
package com.evrilia.pecapp.service

import com.evrilia.cetanalytics.service.CETBaseReceiver

class JiGuangReceiver:CETBaseReceiver()
