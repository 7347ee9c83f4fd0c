package com.evrilia.pecapp.service

import cn.jpush.android.service.JPushMessageReceiver

class JiGuangReceiver:JPushMessageReceiver()
