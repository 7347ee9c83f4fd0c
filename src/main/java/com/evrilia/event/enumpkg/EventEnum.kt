/*
 * Holds two fixed lookup tables of EventBean entries in a companion object, so every caller reads
 * the same two lists without creating an instance, and changing an entry's isChoose flag is seen
 * by every reader of that list.
 */
package com.evrilia.event.enumpkg

import com.evrilia.event.R

class EventEnum {

    companion object{
        /**
         * Each level entry pairs a label and id with a color resource; the entry with id 0 comes
         * last, so list position does not follow id order (index 4 holds id 0).
         */
        val eventLevelList = ArrayList<EventBean>().apply {
            add(EventBean("事故",1,R.color.happen_color))
            add(EventBean("报警",2,R.color.report_color))
            add(EventBean("一般",3,R.color.common_color))
            add(EventBean("预警",4,R.color.pre_color))
            add(EventBean("其他",0,R.color.other_color))
        }

        /**
         * Type entries keep the default color 0 and isChoose false; ids run 1 to 28 in list order,
         * so here index equals id minus 1 (index 0 holds id 1, index 27 holds id 28).
         */
        val eventTypeList =
            arrayListOf<EventBean>(
                EventBean("装置越限",1),
                EventBean("装置越限返回",2),
                EventBean("开关闭合",3),
                EventBean("开关打开",4),
                EventBean("主机越限",5),
                EventBean("主机越限返回",6),
                EventBean("装置事件",7),
                EventBean("遥控事件",8),
                EventBean("系统整定",9),
                EventBean("装置定值越限触发",10),
                EventBean("设备投退",11),
                EventBean("驱动投退",12),
                EventBean("前台启动退出",13),
                EventBean("手动修改历史记录",14),
                EventBean("设备通信",15),
                EventBean("越限最值",16),
                EventBean("电压瞬变",17),
                EventBean("电压变动",18),
                EventBean("电压变动故障方向判断",19),
                EventBean("SEL保护系列事件",20),
                EventBean("子站系统通信",21),
                EventBean("数据库访问",22),
                EventBean("PQDIF文件相关",23),
                EventBean("PQDIF命令相关",24),
                EventBean("通信口相关",25),
                EventBean("命令处理(Dserver转发)",26),
                EventBean("调用dll",27),
                EventBean("追补数据结束",28)
            )

    }
}
