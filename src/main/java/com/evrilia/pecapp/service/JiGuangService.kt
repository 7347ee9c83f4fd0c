package com.evrilia.pecapp.service

import cn.jpush.android.service.JCommonService

class JiGuangService:JCommonService()
