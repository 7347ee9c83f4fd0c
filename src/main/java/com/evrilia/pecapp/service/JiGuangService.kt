/*
 * Adds nothing to CETBaseService; it only gives that service a class in this package.
 */
package com.evrilia.pecapp.service

import com.evrilia.cetanalytics.service.CETBaseService

class JiGuangService:CETBaseService()
